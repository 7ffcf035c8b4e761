/*
 * Drives the daily picture screen from a DailyPictureViewModel. The constructor fills twenty-six
 * view slots, passes them to the base class in its parameter order and marks everything dirty.
 * setModel stores the model and sets a dirty bit, and the next executeBindings pass reads eighteen
 * model properties in one block, then pushes them all to views through adapter calls. Dirty bits
 * live in one long, guarded by synchronizing on this, and shared by invalidateAll, setModel,
 * hasPendingBindings and executeBindings. Any dirty bit rebinds every view, since both flags fall
 * within the same 0x3 mask.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public class ActivityDailyPictureBindingImpl extends ActivityDailyPictureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 16–25 are views found only by id. Slots 0–15 are located by their binding tags,
        // and those sixteen are exactly the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_back, 16);
        sViewsWithIds.put(R.id.v_circle, 17);
        sViewsWithIds.put(R.id.frame_settings, 18);
        sViewsWithIds.put(R.id.scroll_view, 19);
        sViewsWithIds.put(R.id.anchor_top, 20);
        sViewsWithIds.put(R.id.anchor_bottom, 21);
        sViewsWithIds.put(R.id.btn_share, 22);
        sViewsWithIds.put(R.id.iv_ar, 23);
        sViewsWithIds.put(R.id.tv_ar, 24);
        sViewsWithIds.put(R.id.iv_progress, 25);
    }

    public ActivityDailyPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-six slots: the highest index, 25, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityDailyPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // anchorBottom is slot 21 and anchorTop is slot 20. Changing one side without the other
        // hands the wrong view to a field, and a type mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[20]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.briletec.artquiz.controls.ScrollViewCompat) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[15]
            , (android.view.View) bindings[17]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        // Clears the tags that located the tagged views during mapping, then tags the root and
        // requests the first full pass.
        this.btnAr.setTag(null);
        this.btnBack.setTag(null);
        this.btnLeft.setTag(null);
        this.btnLike.setTag(null);
        this.btnRight.setTag(null);
        this.btnSettings.setTag(null);
        this.cardPicture.setTag(null);
        this.coordinator.setTag(null);
        this.ivPicture.setTag(null);
        this.ivResize.setTag(null);
        this.tvTitle.setTag(null);
        this.vBottomGradient.setTag(null);
        this.vGradient.setTag(null);
        this.vLight.setTag(null);
        this.vShadow.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of the refresh bit; executeBindings handles it like a model
                // change.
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
        // Any id other than 3 returns false with nothing changed.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.DailyPictureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.DailyPictureViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the lock so a concurrent executeBindings cannot clear it unseen;
            // requestRebind below schedules the pass instead of binding now.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so nothing inside the model is observed and this
        // always reports no change. Changed model properties appear only after setModel or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear: a bit set while this pass runs survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the model is null: booleans false, colors 0,
        // references null. They are still pushed by every call below.
        boolean modelHasAr4 = false;
        int modelTextColor12 = 0;
        java.lang.String modelRightText = null;
        boolean modelHasRight2 = false;
        android.graphics.drawable.GradientDrawable modelBottomGradient = null;
        java.util.List<com.briletec.artquiz.viewmodels.PictureDescrViewModel> modelHistory = null;
        boolean modelEnableMatrixAnim = false;
        boolean modelHasPicture7 = false;
        android.graphics.drawable.GradientDrawable modelTopGradient = null;
        java.lang.String modelTitle = null;
        java.lang.String modelLeftText = null;
        int modelContrastColor10 = 0;
        android.graphics.Matrix modelMatrix = null;
        com.briletec.artquiz.drawables.LightDrawable modelLight = null;
        int modelBackgroundColor9 = 0;
        android.graphics.drawable.Drawable modelImage = null;
        boolean modelHasLike3 = false;
        boolean modelHasLeft4 = false;
        com.briletec.artquiz.viewmodels.DailyPictureViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // All eighteen getters are read in one block, so a single pass sees one consistent
                // set of values from the same model object.
                if (model != null) {
                    // read model.hasLike
                    modelHasLike3 = model.getHasLike();
                    // read model.hasAr
                    modelHasAr4 = model.getHasAr();
                    // read model.image
                    modelImage = model.getImage();
                    // read model.rightText
                    modelRightText = model.getRightText();
                    // read model.bottomGradient
                    modelBottomGradient = model.getBottomGradient();
                    // read model.hasRight
                    modelHasRight2 = model.getHasRight();
                    // read model.history
                    modelHistory = model.getHistory();
                    // read model.matrix
                    modelMatrix = model.getMatrix();
                    // read model.hasLeft
                    modelHasLeft4 = model.getHasLeft();
                    // read model.topGradient
                    modelTopGradient = model.getTopGradient();
                    // read model.contrastColor
                    modelContrastColor10 = model.getContrastColor();
                    // read model.leftText
                    modelLeftText = model.getLeftText();
                    // read model.light
                    modelLight = model.getLight();
                    // read model.backgroundColor
                    modelBackgroundColor9 = model.getBackgroundColor();
                    // read model.hasPicture
                    modelHasPicture7 = model.getHasPicture();
                    // read model.enableMatrixAnim
                    modelEnableMatrixAnim = model.getEnableMatrixAnim();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.textColor
                    modelTextColor12 = model.getTextColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The AR button uses a fade adapter, while the left and right buttons use
            // setVisibility and the like button uses setPresence. Each call gets its own flag from
            // the model.
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.btnAr, modelHasAr4, null, null);
            // textColor tints both the back and settings icons, while the title text below uses
            // contrastColor instead.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setImageTint(this.btnBack, modelTextColor12);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLeft, modelLeftText);
            com.briletec.databinding.BindingAdapterKt.setVisibility(this.btnLeft, modelHasLeft4);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.btnLike, modelHasLike3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnRight, modelRightText);
            com.briletec.databinding.BindingAdapterKt.setVisibility(this.btnRight, modelHasRight2);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setImageTint(this.btnSettings, modelTextColor12);
            // hasPicture drives three views: card clickability here, the resize icon's fade
            // visibility and the shadow's presence further down. For example, hasPicture false
            // makes the card unclickable and passes false to both adapters.
            this.cardPicture.setClickable(modelHasPicture7);
            com.briletec.databinding.AnimBindingAdapterKt.setFadeBackgroundColor(this.coordinator, modelBackgroundColor9, null, null);
            // The image is set before the matrix call on the same view. enableMatrixAnim and the
            // fixed 10000L travel with the matrix, not with the image.
            com.briletec.databinding.AnimBindingAdapterKt.srcStartAnim(this.ivPicture, modelImage);
            com.briletec.databinding.AnimBindingAdapterKt.setAnimateImageMatrix(this.ivPicture, modelMatrix, modelEnableMatrixAnim, 10000L);
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.ivResize, modelHasPicture7, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
            this.tvTitle.setTextColor(modelContrastColor10);
            // The bottom and top gradient drawables become backgrounds of two separate frames; a
            // null model passes null to both.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vBottomGradient, modelBottomGradient);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vGradient, modelTopGradient);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.vLight, modelLight);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.vShadow, modelHasPicture7);
            // history feeds the pager, and the two extra arguments are passed as null.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setItems(this.viewPager, modelHistory, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
