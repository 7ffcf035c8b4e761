/*
 * Binds a FabergeViewModel to a FrameLayout item that holds btnItem, an image, a background image
 * and five text views. A static id table lets mapBindings find the barrier, which carries no bound
 * value, at slot 9. setModel stores the model, sets dirty bit 0 and requests a rebind. When either
 * dirty bit is set, executeBindings reads twelve model properties and applies them in one pass:
 * clickability on btnItem, a cached image on ivImage, a background drawable, text, color, size,
 * font and background on the price and count views, and presence on the popular and profit labels.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

@SuppressWarnings("unchecked")
public class ItemFabergeBindingImpl extends ItemFabergeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the barrier's id to slot 9 so mapBindings can find it by id. The barrier is passed
        // to the superclass, but this class never clears its tag or updates it.
        sViewsWithIds.put(R.id.barrier, 9);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;

    public ItemFabergeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses ten slots. Slot 0 is the FrameLayout root, slot 2 is the background image view,
        // slot 9 is the barrier, and the others are the views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemFabergeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched. The eight views follow
        // in the superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            );

        this.btnItem.setTag(null);
        this.ivImage.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Held as a private field because executeBindings sets the model's background drawable on
        // this view.
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCount.setTag(null);
        this.tvFaberge.setTag(null);
        this.tvPopular.setTag(null);
        this.tvPrice.setTag(null);
        this.tvProfit.setTag(null);
        this.setRootTag(root);
        // Forces the first pass, so every view gets at least the default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2, replacing pending bits, so all twelve properties are read and applied
            // again.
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
        // Only id 3 is handled, and other ids return false. A value that is not a FabergeViewModel
        // throws at the cast.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.FabergeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.FabergeViewModel Model) {
        // A null model is accepted. The following pass then applies the defaults set up in
        // executeBindings.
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
            // The flags are copied and zeroed under the lock, so a setModel arriving during the
            // view updates schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelImage = null;
        android.graphics.drawable.Drawable modelPriceBackground = null;
        int modelCountColor = 0;
        // Boxed Integer, so it stays null with no model and setFontCompat receives null rather
        // than 0.
        java.lang.Integer modelPriceFontId = null;
        android.graphics.drawable.Drawable modelBackground = null;
        int modelPriceColor = 0;
        float modelPriceTextSize = 0f;
        java.lang.String modelCount = null;
        boolean modelEnabled = false;
        boolean modelProfit = false;
        java.lang.String modelPrice = null;
        boolean modelPopular = false;
        com.briletec.artquiz.viewmodels.FabergeViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // Every property is read only when a model exists. Otherwise the defaults above
                // remain: 0 colors, 0f text size, false flags and null strings and drawables.
                if (model != null) {
                    // read model.image
                    modelImage = model.getImage();
                    // read model.priceBackground
                    modelPriceBackground = model.getPriceBackground();
                    // read model.countColor
                    modelCountColor = model.getCountColor();
                    // read model.priceFontId
                    modelPriceFontId = model.getPriceFontId();
                    // read model.background
                    modelBackground = model.getBackground();
                    // read model.priceColor
                    modelPriceColor = model.getPriceColor();
                    // read model.priceTextSize
                    modelPriceTextSize = model.getPriceTextSize();
                    // read model.count
                    modelCount = model.getCount();
                    // read model.enabled
                    modelEnabled = model.getEnabled();
                    // read model.profit
                    modelProfit = model.isProfit();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.popular
                    modelPopular = model.isPopular();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // btnItem is clickable only while enabled is true, so a null model leaves it
            // unclickable.
            this.btnItem.setClickable(modelEnabled);
            // Passes FIT_CENTER and Cache.STATIC, with null for every other option. modelImage is
            // a String here, whereas the next call gives mboundView2 a Drawable.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivImage, modelImage, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, null, com.briletec.requests.data.Cache.STATIC, null, null, null, null, null, null, null, null, null, null, null);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView2, modelBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, modelCount);
            this.tvCount.setTextColor(modelCountColor);
            // tvFaberge has no value of its own and shares countColor with tvCount, so the two
            // views always show the same color.
            this.tvFaberge.setTextColor(modelCountColor);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvPopular, modelPopular);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvPrice, modelPriceBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, modelPrice);
            this.tvPrice.setTextColor(modelPriceColor);
            // The text size comes from priceTextSize as a float. With no model it is 0f.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvPrice, modelPriceTextSize);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setFontCompat(this.tvPrice, modelPriceFontId);
            // Presence follows isProfit, just as tvPopular's presence follows isPopular above.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvProfit, modelProfit);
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
