/*
 * Binds a ProgressDot model to a layout made of a single AppCompatImageView root, showing the
 * model's dotPic drawable. setModel stores the model, marks dirty bit 0 and requests a rebind.
 * executeBindings takes and clears the flags under the instance lock, then sets the drawable, or
 * null when there is no model. The constructor ends with invalidateAll so the view is bound once
 * immediately.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ItemDotProgressBindingImpl extends ItemDotProgressBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0 is set by setModel and bit 1 by invalidateAll. The value -1 marks everything dirty
     * from the start, and the lock on this guards every access.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView0;

    public ItemDotProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped: index 0 is the root image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemDotProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );

        this.mboundView0 = (androidx.appcompat.widget.AppCompatImageView) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Triggers the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2, replacing any pending bits. The 0x3 mask in executeBindings still matches
            // it.
            mDirtyFlags = 2;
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
        // Id 3 is the only variable accepted, and other ids return false. The value must be a
        // ProgressDot or the cast throws.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.model.ProgressDot) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.model.ProgressDot Model) {
        // A null model is allowed and results in a null drawable on the next pass.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot-and-clear happens under the lock, so a setModel arriving mid-pass sets
            // new bits and requests another rebind.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelDotPic = null;
        com.briletec.artquiz.model.ProgressDot model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // When model is null, modelDotPic keeps its null default.
                if (model != null) {
                    // read model.dotPic
                    modelDotPic = model.getDotPic();
                }
        }
        // Either dirty bit leads to the drawable being set. Because there is only one view, there
        // is nothing to skip partially.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView0, modelDotPic);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
