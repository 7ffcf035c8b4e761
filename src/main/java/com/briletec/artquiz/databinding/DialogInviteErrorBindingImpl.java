/*
 * Fills the invite error dialog from an InviteErrorViewModel. setModel stores the model and marks
 * it dirty, the base class schedules a rebind, and executeBindings then copies the title,
 * description, both button texts and two presence flags onto the views. mDirtyFlags is the state
 * shared by these calls and is guarded by synchronized(this): bit 0x1 marks a model change and bit
 * 0x2 marks a full refresh. No fields inside the model are observed, so changes made within the
 * same model object appear only after setModel or invalidateAll is called again.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the dialog shown when the invited friend does not come: texts and the wait button
 * come from the model.
 */
public class DialogInviteErrorBindingImpl extends DialogInviteErrorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;


    /**
     * Starts at -1, with every bit set, so hasPendingBindings already reports true before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DialogInviteErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for five slots. sViewsWithIds is null, so every view is found through its binding
        // tag rather than by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogInviteErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are 0 shadow (the root), 1 tvTitle, 2 tvDescr, 3 btnWait and 4 btnCancel. A
        // local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // Clears the tags that were used to locate the views during mapping, which frees each
        // view's tag for other use.
        this.btnCancel.setTag(null);
        this.btnWait.setTag(null);
        this.shadow.setTag(null);
        this.tvDescr.setTag(null);
        this.tvTitle.setTag(null);
        // Registers this binding on the root view so that DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit 0x2. Because executeBindings tests the mask 0x3, this
            // still rebinds every view, even when no model was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the model variable. Any other id leaves the binding untouched and returns
        // false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.InviteErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.InviteErrorViewModel Model) {
        // The field is written before the dirty bit is set, so a rebind triggered by that bit
        // reads the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 3 to listeners on this binding first, and only then schedules the
        // rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this path never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setModel that arrives while the
            // views are being bound sets a fresh bit and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        java.lang.String modelDescr = null;
        boolean modelHasDescr = false;
        java.lang.String modelWaitText = null;
        boolean modelHasWait = false;
        java.lang.String modelCancelText = null;
        com.briletec.artquiz.viewmodels.InviteErrorViewModel model = mModel;

        // The mask 0x3 covers both the model bit and the full-refresh bit, so either one reloads
        // all six values together.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the locals keep their defaults: null for every text and false
                // for both flags. Each view is then rebound with those empty values.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.descr
                    modelDescr = model.getDescr();
                    // read model.hasDescr
                    modelHasDescr = model.getHasDescr();
                    // read model.waitText
                    modelWaitText = model.getWaitText();
                    // read model.hasWait
                    modelHasWait = model.getHasWait();
                    // read model.cancelText
                    modelCancelText = model.getCancelText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCancel, modelCancelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnWait, modelWaitText);
            // Presence is applied after the text, so both are always written. For example, if
            // hasWait is false, btnWait still receives waitText before setPresence(false) runs.
            // What presence false does to the view is decided in BindingAdapterKt.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.btnWait, modelHasWait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescr, modelDescr);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvDescr, modelHasDescr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
