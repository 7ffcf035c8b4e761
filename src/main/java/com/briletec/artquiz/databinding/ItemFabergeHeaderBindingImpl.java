/*
 * Binds a FabergeHeaderViewModel to a ConstraintLayout header that shows one bound value, the
 * count in tvMyFaberge. Two other views, an image and a header text, are found by id through
 * sViewsWithIds and passed to the superclass, but they are never updated. setModel stores the
 * model, marks bit 0 and requests a rebind. executeBindings then clears the flags under the lock
 * and writes model.count, or null without a model, into tvMyFaberge.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

@SuppressWarnings("unchecked")
public class ItemFabergeHeaderBindingImpl extends ItemFabergeHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the image id to slot 2 and the header text id to slot 3, so mapBindings locates
        // these unbound views by id.
        sViewsWithIds.put(R.id.iv_faberge, 2);
        sViewsWithIds.put(R.id.tv_header, 3);
    }

    /**
     * Bit 0 marks a new model and bit 1 a full invalidation. The start value -1 makes everything
     * dirty, and every access is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFabergeHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: 0 is the root layout, 1 is tvMyFaberge, and 2 and 3 are the views found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemFabergeHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root and tvMyFaberge have their tags cleared here, since they are the views
        // this class binds.
        this.mboundView0.setTag(null);
        this.tvMyFaberge.setTag(null);
        this.setRootTag(root);
        // Runs an initial pass, which sets null text when no model is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2, replacing pending bits. The 0x3 mask still matches, so the count text is
            // rewritten.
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
        // Accepts only id 3 and returns false for others. A value of another type throws
        // ClassCastException.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.FabergeHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.FabergeHeaderViewModel Model) {
        // A null model is accepted and leads to null text on the next pass.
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
            // Zeroing the flags inside the lock lets a setModel made during the update request a
            // fresh pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelCount = null;
        com.briletec.artquiz.viewmodels.FabergeHeaderViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model, modelCount remains null.
                if (model != null) {
                    // read model.count
                    modelCount = model.getCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This is the only view write in this binding: either dirty bit sets tvMyFaberge's
            // text to the count string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyFaberge, modelCount);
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
