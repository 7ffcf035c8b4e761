/*
 * Fills a wallpaper card from a WallpaperViewModel: the image from its URL with a placeholder, the
 * price text, and the presence of the price and of the new label. setModel stores the model, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll resets the flags to bit 0x2. The
 * binding pass takes and clears the flags under the lock, reads all four model values once, and
 * writes them to the views if either bit is set.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binds one wallpaper card: image, price and new badge.
 */
public class ItemWallpaperBindingImpl extends ItemWallpaperBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the card is looked up by id, in slot 4. The root, image, price text and new label
        // carry bound expressions or are the root, and mapBindings finds them by tag in slots 0 to
        // 3.
        sViewsWithIds.put(R.id.btn_wallpaper, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;

    public ItemWallpaperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, so the card's id slot of 4 fits at the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card comes from slot 4 and the new label from slot 3. These positions must match
        // sViewsWithIds and the layout's tags, or the casts fail.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvNew.setTag(null);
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
        if (3 == variableId) {
            // Id 3 is the only one accepted, the same id setModel announces. Any other id returns
            // false, and a value of another type throws ClassCastException.
            setModel((com.briletec.artquiz.viewmodels.WallpaperViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.WallpaperViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock so it survives a pass that is zeroing the flags at the
            // same moment.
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
        java.lang.String modelImageUrl = null;
        java.lang.String modelPrice = null;
        boolean modelHasPrice = false;
        boolean modelIsNew = false;
        com.briletec.artquiz.viewmodels.WallpaperViewModel model = mModel;

        // Either bit triggers a full re-read. With a null model, the URL and price stay null and
        // both booleans stay false, and those defaults are still written to the views.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.hasPrice
                    modelHasPrice = model.getHasPrice();
                    // read model.new
                    modelIsNew = model.isNew();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the URL and a placeholder drawable, resolved through AppCompatResources from
            // the image's own context on every pass. Every other parameter of the adapter receives
            // null.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView1, modelImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.placeholder), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPrice);
            // The price text and the price's presence are set separately, from price and hasPrice.
            // A model with a price string but hasPrice false still passes false here.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.mboundView2, modelHasPrice);
            // The new label's presence comes only from isNew. Its text is not bound.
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
