/*
 * Fills one rating row from a RatingViewModel: the background, the number text with its colour and
 * font, the cup image, the avatar, the name with its colour, the wins, the points with their
 * colour, and the coins text. setModel records the model and sets a dirty bit. executeBindings
 * later reads every getter in one pass and writes all eight views, so a change to any single
 * property means setting the model again or calling invalidateAll. The shown adapters also decide
 * whether the cup image and the coins text are present.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binds one rating row: place or cup, avatar, name, wins, points and the Faberge reward.
 */
public class ItemRatingBindingImpl extends ItemRatingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;

    public ItemRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns eight slots: 0 is the root and 1 to 7 are the number, cup, avatar,
        // name, wins, points and coins views, in the order the constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. The model's getters are read only during executeBindings
        // and are never subscribed to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so a first bind is queued; with no model, text views get null, colours get
        // 0 and both presence flags are false.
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
        // Only variable id 3 is recognised; other ids leave the model untouched and return false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.RatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before the dirty bit is set, so the pass scheduled by requestRebind
     * always sees this model or a later one.
     */
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.RatingViewModel Model) {
        this.mModel = Model;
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
        // The flags are swapped to 0 under the lock; any setter running during the bind sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelBackground = null;
        java.lang.String modelNumber = null;
        // Primitive defaults used when the model is null: a colour of 0 is fully transparent in
        // Android's ARGB format, and the font value 0 is passed to setFontCompat boxed.
        int modelNumberColor = 0;
        int modelNumberFont = 0;
        android.graphics.drawable.Drawable modelCupImage = null;
        java.lang.String modelAvatar = null;
        java.lang.String modelName = null;
        int modelNameColor = 0;
        java.lang.String modelWinsCountFormatted = null;
        java.lang.String modelPointsFormatted = null;
        int modelPointsColor = 0;
        java.lang.String modelCoinsText = null;
        boolean modelHasFaberge = false;
        boolean modelCupImageJavaLangObjectNull = false;
        com.briletec.artquiz.viewmodels.RatingViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // All thirteen getters are read here from one model reference, so the views
                // reflect a single snapshot of the model.
                if (model != null) {
                    // read model.background
                    modelBackground = model.getBackground();
                    // read model.number
                    modelNumber = model.getNumber();
                    // read model.numberColor
                    modelNumberColor = model.getNumberColor();
                    // read model.numberFont
                    modelNumberFont = model.getNumberFont();
                    // read model.cupImage
                    modelCupImage = model.getCupImage();
                    // read model.avatar
                    modelAvatar = model.getAvatar();
                    // read model.name
                    modelName = model.getName();
                    // read model.nameColor
                    modelNameColor = model.getNameColor();
                    // read model.winsCountFormatted
                    modelWinsCountFormatted = model.getWinsCountFormatted();
                    // read model.pointsFormatted
                    modelPointsFormatted = model.getPointsFormatted();
                    // read model.pointsColor
                    modelPointsColor = model.getPointsColor();
                    // read model.coinsText
                    modelCoinsText = model.getCoinsText();
                    // read model.hasFaberge
                    modelHasFaberge = model.getHasFaberge();
                }
            // True exactly when a cup image exists. A row with a cup drawable gets true here, and
            // a row without one gets false, which drives the presence of the cup view below.
            modelCupImageJavaLangObjectNull = (modelCupImage) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, modelBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelNumber);
            // Colours are applied straight to the view with no adapter, so the model must supply a
            // resolved colour int, not a resource id.
            this.mboundView1.setTextColor(modelNumberColor);
            // The font value is boxed with Integer.valueOf before being handed to setFontCompat.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setFontCompat(this.mboundView1, java.lang.Integer.valueOf(modelNumberFont));
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView2, modelCupImage);
            // The cup view's presence follows the null check above, so rows without a cup image
            // pass false.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.mboundView2, modelCupImageJavaLangObjectNull);
            // Besides the avatar URL, a placeholder drawable is resolved from the view's context
            // on every bind and passed as the second argument; the other arguments are null.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView3, modelAvatar, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.ic_profile_placeholder), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelName);
            this.mboundView4.setTextColor(modelNameColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelWinsCountFormatted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelPointsFormatted);
            this.mboundView6.setTextColor(modelPointsColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelCoinsText);
            // The coins text is always set, but whether its view is present follows getHasFaberge.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.mboundView7, modelHasFaberge);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
