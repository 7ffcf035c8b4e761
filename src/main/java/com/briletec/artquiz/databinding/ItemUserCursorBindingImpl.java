/*
 * Puts the avatar drawable into the marker's image view. setAvatar stores the drawable, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll resets the flags to bit 0x2. The binding pass
 * clears the flags under the lock and, if either bit was set, hands the drawable to
 * setImageViewResource for the image view.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the player's avatar into the marker.
 */
public class ItemUserCursorBindingImpl extends ItemUserCursorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;

    public ItemUserCursorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUserCursorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        // Clears the binding tag once the image is mapped, leaving the view's tag free.
        this.mboundView1.setTag(null);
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
        // Id 1 is the only one accepted, the same id setAvatar announces. Other ids return false,
        // and a non-Drawable value throws ClassCastException.
        if (1 == variableId) {
            setAvatar((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatar(@Nullable android.graphics.drawable.Drawable Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            // The bit is set under the lock so a pass running at the same moment cannot zero it
            // unseen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        android.graphics.drawable.Drawable avatar = mAvatar;

        // For example, after setAvatar the flags are 0x1, and 0x1 & 0x3 is non-zero, so the image
        // is updated. A null avatar is passed as null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView1, avatar);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatar
        flag 1 (0x2L): null
    flag mapping end*/
}
