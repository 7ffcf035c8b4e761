/*
 * Connects the item_live_preview views to a LivePreviewViewModel through a dirty-flag long guarded
 * by synchronized(this). The constructor takes six views out of the inflated tree, nulls their
 * tags and invalidates everything. setModel sets bit 0x1 and requests a rebind. executeBindings
 * then reads and clears the flags, reads the model once, and pushes the preview drawable,
 * description, price and the visibility of price and badge into the views. The lock lets a model
 * change on one thread and a bind pass on another hand work over without dropping it.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a live wallpaper preview: the animated preview, its description, price and new badge.
 */
public class ItemLivePreviewBindingImpl extends ItemLivePreviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;

    public ItemLivePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 6 slots, one per tagged view; the indices 0
        // to 5 read below must agree with the order of those tags in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLivePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            );
        // Each captured view's tag is set to null once it is stored, so the tag no longer holds
        // the layout's binding marker.
        this.cardPreview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvNew.setTag(null);
        // Ties root to this binding, so a later bind on the same view finds it instead of mapping
        // the tree again.
        setRootTag(root);
        // Sets bit 0x2 so the first bind pass runs even if setModel is never called; with no model
        // every view gets null content and false presence.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits are replaced by 0x2, which
                // executeBindings handles the same as a model change because both lie inside mask
                // 0x3.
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
        // 3 is the model variable's id, the same id setModel reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing, and an object of
        // another type fails in the cast.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.LivePreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.LivePreviewViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Setting the bit under the same lock that executeBindings uses for its read-and-clear
            // means a change made during a running pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field inside the model is observed, so changes made within the model reach the views
        // only after setModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock lets new requests collect in mDirtyFlags while this
        // pass works from its own copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelPreview = null;
        java.lang.CharSequence modelDescr = null;
        java.lang.String modelPrice = null;
        boolean modelHasPrice = false;
        boolean modelIsNew = false;
        com.briletec.artquiz.viewmodels.LivePreviewViewModel model = mModel;

        // Mask 0x3 matches either bit: after setModel the flags are 0x1, after invalidateAll 0x2,
        // and both pass, so every value is re-read on any change.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model the locals keep their defaults, so the image and texts are set
                // to null and both presence calls get false.
                if (model != null) {
                    // read model.preview
                    modelPreview = model.getPreview();
                    // read model.descr
                    modelDescr = model.getDescr();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.hasPrice
                    modelHasPrice = model.getHasPrice();
                    // read model.new
                    modelIsNew = model.isNew();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView2, modelPreview);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelDescr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelPrice);
            // The price view's presence follows hasPrice, not whether the price string is null, so
            // a model with hasPrice false hides the price even when one is set.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.mboundView4, modelHasPrice);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvNew, modelIsNew);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
