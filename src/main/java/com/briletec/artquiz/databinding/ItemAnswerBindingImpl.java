/*
 * Fills one answer cell from an Answer. executeBindings copies the title into tvText and sets
 * btnChoice clickable to the opposite of lockAnswers. All three views are located by layout tag,
 * since no id map exists. The dirty field follows the same cycle as the other bindings: 0x1 from
 * setModel, 0x2 from invalidateAll, both cleared at the start of each pass.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one answer: its title, and the cell stays tappable until the answers are locked.
 */
public class ItemAnswerBindingImpl extends ItemAnswerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root FrameLayout in 0, tvText in 1 and btnChoice in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // btnChoice was already assigned by the superclass constructor, so its tag can be cleared
        // before mboundView0 is set.
        this.btnChoice.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id setModel reports; other ids return false without touching the model.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.model.Answer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.model.Answer Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs so a pending 0x2 from invalidateAll is kept; either bit passes the 0x3 test
            // below.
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
        java.lang.String modelTitle = null;
        // These defaults stand when the model is null; with lockAnswers false, the button ends up
        // clickable.
        boolean modelLockAnswers = false;
        boolean btnChoiceClickable = false;
        com.briletec.artquiz.model.Answer model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.lockAnswers
                    modelLockAnswers = model.getLockAnswers();
                }
            // Computed outside the null check, so a null model gives clickable true, and a model
            // with lockAnswers true gives false.
            btnChoiceClickable = !modelLockAnswers;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnChoice.setClickable(btnChoiceClickable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
