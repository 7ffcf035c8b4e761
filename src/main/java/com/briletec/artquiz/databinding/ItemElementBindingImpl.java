/*
 * Binds an ElementViewModel to a ConstraintLayout root that contains one image view, btnImage.
 * setModel stores the model, sets dirty bit 0 and requests a rebind. executeBindings then copies
 * and clears the flags under the lock, reads image and visible, and hands them to two adapter
 * functions that update btnImage. The constructor maps both views, clears their tags and calls
 * invalidateAll, so an initial pass always runs.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ItemElementBindingImpl extends ItemElementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0 (0x1) is a new model and bit 1 (0x2) is a full invalidation. It starts as -1, which
     * means everything is dirty, and is only touched under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses two slots: index 0 is the root ConstraintLayout and index 1 is btnImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );

        this.btnImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Ensures the first executeBindings runs even if setModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2, replacing pending bits. Both image and visibility are rewritten on the
            // next pass.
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
        // Only id 3 is accepted, and any other id returns false. The cast fails for a value that
        // is not an ElementViewModel.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.ElementViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.ElementViewModel Model) {
        // The model is stored before the bit is set, so the next pass reads the new instance. A
        // null model is accepted.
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
            // Reading and clearing the flags together under the lock keeps a concurrent setModel
            // from being dropped.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelImage = null;
        // These are the values used with a null model: btnImage gets a null image and visible
        // false.
        boolean modelVisible = false;
        com.briletec.artquiz.viewmodels.ElementViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.image
                    modelImage = model.getImage();
                    // read model.visible
                    modelVisible = model.getVisible();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image is applied before visibility within the same pass, and both are driven by
            // the one 0x3 check.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.btnImage, modelImage);
            com.briletec.databinding.BindingAdapterKt.setVisibility(this.btnImage, modelVisible);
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
