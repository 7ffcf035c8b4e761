/*
 * Binds a DotViewModel to a layout whose only view is an AppCompatImageView at the root. setModel
 * stores the model, sets dirty bit 0 and requests a rebind. executeBindings then copies and clears
 * the flags under the lock, reads dotPic and sets it as the image drawable. The constructor calls
 * invalidateAll, so the first pass runs even before any model is set.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ItemDotBindingImpl extends ItemDotBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0 means a new model and bit 1 means a full invalidation. It starts with every bit set
     * and is guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView0;

    public ItemDotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses a single slot: index 0 is the root image view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemDotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );

        this.mboundView0 = (androidx.appcompat.widget.AppCompatImageView) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Forces an initial pass, which sets a null drawable when no model exists yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with 2, which is still inside the 0x3 mask, so the drawable is
            // set again.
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
        // Only id 3 is handled, and other ids return false. A non-DotViewModel value throws
        // ClassCastException.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.DotViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.DotViewModel Model) {
        // Accepts null, in which case the next pass clears the image.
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
            // Clearing the flags inside the lock lets a concurrent setModel schedule a fresh pass
            // rather than being lost.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelDotPic = null;
        com.briletec.artquiz.viewmodels.DotViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, modelDotPic stays null and setImageDrawable receives null.
                if (model != null) {
                    // read model.dotPic
                    modelDotPic = model.getDotPic();
                }
        }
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
