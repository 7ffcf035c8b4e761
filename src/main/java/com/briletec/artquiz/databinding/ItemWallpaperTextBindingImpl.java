/*
 * Fills a wallpaper card from a WallpaperTextViewModel: the image from its URL with a placeholder,
 * the picture name, the author, the price text, and whether the price is present. setModel stores
 * the model, sets dirty bit 0x1 and requests a rebind, while invalidateAll resets the flags to bit
 * 0x2. The binding pass takes and clears the flags under the lock, reads the five model values
 * once, and writes them all if either bit is set. The views holding the image and the three texts
 * stay private, so only this pass writes them.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binds one wallpaper card: image, picture name, author and price.
 */
public class ItemWallpaperTextBindingImpl extends ItemWallpaperTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the card is looked up by id, in slot 5. The root, image, name, author and price
        // views are found by tag in slots 0 to 4.
        sViewsWithIds.put(R.id.btn_wallpaper, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;

    public ItemWallpaperTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, so the card's id slot of 5 fits at the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemWallpaperTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            );
        // Each bound view is cast from its slot, and its binding tag is cleared once mapped. The
        // slot order is 0 root, 1 image, 2 name, 3 author, 4 price.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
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
        // Id 3 is the only one accepted, the same id setModel announces. Other ids return false,
        // and a value of another type throws ClassCastException.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.WallpaperTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.WallpaperTextViewModel Model) {
        this.mModel = Model;
        // The bit is set under the lock so a pass running at the same moment cannot zero it
        // unseen.
        synchronized(this) {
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
        java.lang.String modelName = null;
        java.lang.String modelAuthor = null;
        java.lang.String modelPrice = null;
        boolean modelHasPrice = false;
        com.briletec.artquiz.viewmodels.WallpaperTextViewModel model = mModel;

        // Either bit triggers a full re-read. For example, after setModel the flags are 0x1, and
        // 0x1 & 0x3 is 0x1, so all five values are read again. With a null model, every string
        // stays null and hasPrice stays false.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.name
                    modelName = model.getName();
                    // read model.author
                    modelAuthor = model.getAuthor();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.hasPrice
                    modelHasPrice = model.getHasPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the URL and a placeholder drawable, resolved through AppCompatResources from
            // the image's own context on every pass. Every other parameter of the adapter receives
            // null.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView1, modelImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.placeholder), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelAuthor);
            // Price text and price presence come from separate model values, so a price string
            // paired with hasPrice false still passes false to setPresence.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelPrice);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.mboundView4, modelHasPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
