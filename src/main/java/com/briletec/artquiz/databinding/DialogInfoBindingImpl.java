/*
 * Connects the info dialog's texts, icon and buttons to an InfoDialogModel. The constructor maps
 * the views, clears the bound views' tags and schedules a first bind. setModel and invalidateAll
 * set bits in mDirtyFlags under the lock and request a rebind. executeBindings takes and clears
 * the bits, reads every property of the model at once, and pushes the texts, visibilities, icon
 * and the choice between the plain and primary OK button into the views.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for the info dialog: every text, the icon and which buttons show come from the
 * InfoDialogModel of the dialog type.
 */
public class DialogInfoBindingImpl extends DialogInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_border, 7);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits are set at first; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no observable fields are watched, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.briletec.artquiz.controls.GradientButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.btnCancel.setTag(null);
        this.btnOk.setTag(null);
        this.btnPrimaryOk.setTag(null);
        this.ivPic.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x1 and 0x2 both lead to the same full update under
            // the 0x3 mask.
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
        // 3 is the model variable's id; any other id returns false and sets nothing.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.model.InfoDialogModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.model.InfoDialogModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the lock that executeBindings also takes, so a change during a pass keeps
            // its bit for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object modelIcon = null;
        java.lang.String modelDialogTitle = null;
        // The visibility locals default to 0, which is View.VISIBLE, so with a null model the
        // title, description and cancel button stay visible.
        int modelTitleVisibility = 0;
        java.lang.String modelDialogDesc = null;
        int modelDescVisibility = 0;
        java.lang.CharSequence modelOkText = null;
        boolean modelIsPrimaryOk = false;
        java.lang.String modelCancelText = null;
        int modelCancelVisibility = 0;
        // Holds the negation of isPrimaryOk and is computed even for a null model: isPrimaryOk
        // then stays false, this becomes true, and the plain OK button is the one made present.
        boolean modelIsPrimaryOkBoolean = false;
        com.briletec.artquiz.model.InfoDialogModel model = mModel;

        // Either dirty bit causes every property to be read again; there is no per-property
        // tracking.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.icon
                    modelIcon = model.getIcon();
                    // read model.dialogTitle
                    modelDialogTitle = model.getDialogTitle();
                    // read model.titleVisibility
                    modelTitleVisibility = model.getTitleVisibility();
                    // read model.dialogDesc
                    modelDialogDesc = model.getDialogDesc();
                    // read model.descVisibility
                    modelDescVisibility = model.getDescVisibility();
                    // read model.okText
                    modelOkText = model.getOkText();
                    // read model.primaryOk
                    modelIsPrimaryOk = model.isPrimaryOk();
                    // read model.cancelText
                    modelCancelText = model.getCancelText();
                    // read model.cancelVisibility
                    modelCancelVisibility = model.getCancelVisibility();
                }
                // read !model.isPrimaryOk
                modelIsPrimaryOkBoolean = !modelIsPrimaryOk;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The cancel button's text and visibility both come from the model, so a null text
            // alone does not hide it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCancel, modelCancelText);
            this.btnCancel.setVisibility(modelCancelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnOk, modelOkText);
            // The two OK buttons get opposite presence values: with primaryOk true, btnPrimaryOk
            // gets true and btnOk false, and the reverse when it is false.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.btnOk, modelIsPrimaryOkBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPrimaryOk, modelOkText);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.btnPrimaryOk, modelIsPrimaryOk);
            // Only the icon and the FIT_CENTER scale type are given; every other argument of this
            // adapter is null.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivPic, modelIcon, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, modelDialogDesc);
            // Text and visibility are set separately, so a visibility of 0 with a null text still
            // shows an empty view.
            this.tvDesc.setVisibility(modelDescVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelDialogTitle);
            this.tvTitle.setVisibility(modelTitleVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
