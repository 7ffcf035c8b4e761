/*
 * Binds a CategoryPictureViewModel to a picture card: the image URL goes to ivImage, the author
 * name to tvName, and a gradient drawable to the view behind the name. Seven views are mapped.
 * Index 0 is the root, 1 to 3 receive data, and 4 to 6 are id-only. Dirty bit 0x1 marks a new view
 * model and 0x2 a full invalidation. executeBindings reads and clears both under the instance lock
 * and rewrites all three views when either bit is set.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ItemCategoryPictureBindingImpl extends ItemCategoryPictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 4);
        sViewsWithIds.put(R.id.btn_left, 5);
        // The id-only views take indexes 4 to 6, after the four tagged views, so mapBindings is
        // given a size of 7.
        sViewsWithIds.put(R.id.btn_right, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept privately because only this binding writes to it: this view's background gets the name
     * gradient.
     */
    @NonNull
    private final android.view.View mboundView2;

    public ItemCategoryPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCategoryPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btn_left, btn_right and card_view (indexes 5, 6 and 4) are handed to the superclass,
        // although nothing here writes to them.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2 and queues the first pass, replacing the all-ones initial value.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.CategoryPictureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.CategoryPictureViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // Listeners on the model property hear of the change before the card is redrawn in
        // executeBindings.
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
            // A model set after this snapshot sets a new bit and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelImageUrl = null;
        java.lang.String modelAuthorName = null;
        android.graphics.drawable.Drawable modelNameBackGradient = null;
        com.briletec.artquiz.viewmodels.CategoryPictureViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the URL, gradient and author name all stay null, and those
                // nulls are written to the views.
                if (model != null) {
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.nameBackGradient
                    modelNameBackGradient = model.getNameBackGradient();
                    // read model.authorName
                    modelAuthorName = model.getAuthorName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the URL is given; every optional argument of setImageViewResource is null,
            // unlike the placeholder and scale types used by other items.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivImage, modelImageUrl, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, modelNameBackGradient);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelAuthorName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
