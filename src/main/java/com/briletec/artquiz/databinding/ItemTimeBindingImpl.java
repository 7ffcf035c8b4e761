/*
 * Shows a TimeViewModel in the time button. The model's title becomes the button text, and the
 * button stops taking taps while the model reports inProgress. setModel stores the model, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll resets the flags to bit 0x2.
 * executeBindings later takes and clears the flags under the lock, reads the model once, and
 * writes both button properties if either bit is set.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binds a time button: its time, not tappable while the choice is being saved.
 */
public class ItemTimeBindingImpl extends ItemTimeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the progress image is looked up by id, in slot 2. The button carries bound
        // expressions, so mapBindings finds it in slot 1 by its binding tag.
        sViewsWithIds.put(R.id.iv_progress, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briletec.artquiz.controls.GradientButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // Clears the binding tag used to locate the button, freeing the view's tag once it is
        // mapped.
        this.btnTime.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Id 3 is the only one accepted, the same id setModel announces. Any other id returns
        // false and leaves mModel unchanged. A value of another type throws ClassCastException at
        // the cast.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.TimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.TimeViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock so it is not lost if executeBindings is swapping the
            // flags to zero at the same moment.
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
        boolean modelInProgress = false;
        boolean btnTimeClickable = false;
        com.briletec.artquiz.viewmodels.TimeViewModel model = mModel;

        // Either bit means the model must be read again. For example, right after construction the
        // flags are 0x2, and 0x2 & 0x3 is 0x2, so the button gets its first values. With a null
        // model the title stays null and inProgress stays false, so the button is clickable with
        // empty text.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.inProgress
                    modelInProgress = model.getInProgress();
                }
            // An inProgress of true gives clickable false, so taps are ignored until a later pass
            // reads false again.
            btnTimeClickable = !modelInProgress;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnTime.setClickable(btnTimeClickable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnTime, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
