/*
 * Binds a Category to a category tile: name and name color, price, lock, completion mark, new
 * badge, decor and card images, and clickability. Seventeen views are found once. Indexes 0 to 9
 * are tagged and 10 to 16 are id-only views that are stored but never written. setModel sets dirty
 * bit 0x1 and invalidateAll sets 0x2. executeBindings reads and clears those bits under the
 * instance lock, reads twelve model properties, then writes the bound views in one pass. Both
 * image loads get the same cache period from the model.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ItemCategoryBindingImpl extends ItemCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_light, 10);
        sViewsWithIds.put(R.id.top_anchor, 11);
        sViewsWithIds.put(R.id.bottom_anchor, 12);
        sViewsWithIds.put(R.id.left_anchor, 13);
        sViewsWithIds.put(R.id.right_anchor, 14);
        sViewsWithIds.put(R.id.guideline, 15);
        // The seven id-only views take indexes 10 to 16, after the ten tagged views, which gives
        // the array size 17 passed to mapBindings.
        sViewsWithIds.put(R.id.iv_progress, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own field order, so the indexes are not sequential:
        // bottom_anchor (12) comes first and v_light (10) last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        this.btnCategory.setTag(null);
        this.icComplete.setTag(null);
        this.ivDecor.setTag(null);
        this.ivFaberge.setTag(null);
        this.ivLock.setTag(null);
        this.ivPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mboundView0 is only untagged and kept; executeBindings writes nothing to it.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvNew.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending 0x1 bit, which is harmless because 0x2 alone
                // refreshes every view.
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
            setModel((com.briletec.artquiz.model.Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.model.Category Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the binding's model property are told now, while the tile itself changes
        // only in executeBindings.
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
            // Clearing here means a model set during this pass sets a fresh bit and triggers
            // another pass.
            mDirtyFlags = 0;
        }
        boolean modelIsNew = false;
        android.graphics.drawable.Drawable modelDecorImage = null;
        java.lang.Object modelCardImage = null;
        java.lang.String modelPriceText = null;
        long modelCachePeriodMillis = 0;
        java.lang.String modelName = null;
        boolean modelInProgress = false;
        boolean btnCategoryClickable = false;
        java.lang.String modelCoinImageUrl = null;
        boolean modelHasPrice = false;
        int ivLockVisibility = 0;
        int modelNameColor = 0;
        boolean modelHasCheck = false;
        com.briletec.artquiz.model.Category model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every read is skipped, yet btnCategoryClickable is still
                // computed from the default inProgress false, so the tile is clickable.
                // lockVisibility 0 is View.VISIBLE, so the lock shows, and nameColor 0 gives
                // transparent text.
                if (model != null) {
                    // read model.isNew
                    modelIsNew = model.isNew();
                    // read model.decorImage
                    modelDecorImage = model.getDecorImage();
                    // read model.cardImage
                    modelCardImage = model.getCardImage();
                    // read model.priceText
                    modelPriceText = model.getPriceText();
                    // read model.cachePeriodMillis
                    modelCachePeriodMillis = model.getCachePeriodMillis();
                    // read model.name
                    modelName = model.getName();
                    // read model.inProgress
                    modelInProgress = model.getInProgress();
                    // read model.coinImageUrl
                    modelCoinImageUrl = model.getCoinImageUrl();
                    // read model.hasPrice
                    modelHasPrice = model.getHasPrice();
                    // read model.lockVisibility
                    ivLockVisibility = model.getLockVisibility();
                    // read model.nameColor
                    modelNameColor = model.getNameColor();
                    // read model.hasCheck
                    modelHasCheck = model.getHasCheck();
                }
            // read !model.inProgress
            btnCategoryClickable = !modelInProgress;
        }
        // Mask 0x3 covers both the model bit and the full-invalidation bit, so either one rewrites
        // all bound views.
        if ((dirtyFlags & 0x3L) != 0) {

            // The tile is clickable only while the category is not in progress: inProgress true
            // gives false here.
            this.btnCategory.setClickable(btnCategoryClickable);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.icComplete, modelHasCheck);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivDecor, modelDecorImage);
            // ivFaberge gets two adapters: setPresence from hasPrice, then an image load from the
            // coin URL using FIT_CENTER and the model's cache period.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivFaberge, modelHasPrice);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivFaberge, modelCoinImageUrl, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, 1, null, modelCachePeriodMillis, null, null, null, null, null, null, null, null, null, null);
            this.ivLock.setVisibility(ivLockVisibility);
            // cardImage is passed as a plain Object, with ic_category_default as the placeholder
            // and CENTER_CROP in both scale-type slots. The placeholder is fetched from resources
            // on every pass.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivPic, modelCardImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPic.getContext(), R.drawable.ic_category_default), android.widget.ImageView.ScaleType.CENTER_CROP, android.widget.ImageView.ScaleType.CENTER_CROP, null, null, null, true, 1, null, modelCachePeriodMillis, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
            this.tvName.setTextColor(modelNameColor);
            // The new badge uses the fade adapter rather than setPresence, passing null for its
            // two optional arguments.
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.tvNew, modelIsNew, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, modelPriceText);
            // The price text is written before its presence is set, and it is written even when
            // hasPrice is false.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvPrice, modelHasPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
