/*
 * Binds a PuzzleHistoryViewModel onto a puzzle tile with a picture, a name, lock and completion
 * icons, a glare animation and a light background. setModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits, reads eight model
 * values and applies them to the six bound views in one pass. Six more layout views (four anchors,
 * the history button and a guideline) are only looked up, never bound.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public class ItemPuzzleHistoryBindingImpl extends ItemPuzzleHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 12 go to the four anchors, the history button and the guideline. These carry
        // ids but take no model values.
        sViewsWithIds.put(R.id.top_anchor, 7);
        sViewsWithIds.put(R.id.bottom_anchor, 8);
        sViewsWithIds.put(R.id.left_anchor, 9);
        sViewsWithIds.put(R.id.right_anchor, 10);
        sViewsWithIds.put(R.id.btn_history, 11);
        sViewsWithIds.put(R.id.guideline, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemPuzzleHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are the root at 0, the six bound views at 1 to 6, and the registered views
        // at 7 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemPuzzleHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[1]
        );
        // Each bound view loses the marker tag that mapBindings used to locate it.
        this.icComplete.setTag(null);
        this.ivGlare.setTag(null);
        this.ivLock.setTag(null);
        this.ivPic.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        this.vLight.setTag(null);
        // root tag
        setRootTag(root);
        // The first pass runs with no model. The icons get false, the cache period 0L and the name
        // color 0, which is transparent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is inside the 0x3 mask, so invalidating refreshes the whole tile.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean result = true;
        // Only id 3 is accepted; any other id returns false without touching the model.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel) variable);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock shared with executeBindings, so it survives a flag
            // swap happening at the same moment.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the model is observed. A newly unlocked or completed puzzle shows only
        // after setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together, so requests arriving during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelHasCheck = false;
        java.lang.String modelImageUrl = null;
        com.briletec.artquiz.drawables.LightDrawable modelLightDrawable = null;
        java.lang.String modelName = null;
        boolean modelShowGlare = false;
        boolean modelHasLock = false;
        long modelCachePeriodMillis = 0L;
        int modelNameColor = 0;
        com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves hasCheck, showGlare and hasLock false, the texts and
                // drawable null, the cache period 0L and the color 0.
                if (model != null) {
                    // read model.hasCheck
                    modelHasCheck = model.getHasCheck();
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.lightDrawable
                    modelLightDrawable = model.getLightDrawable();
                    // read model.name
                    modelName = model.getName();
                    // read model.showGlare
                    modelShowGlare = model.getShowGlare();
                    // read model.hasLock
                    modelHasLock = model.getHasLock();
                    // read model.cachePeriodMillis
                    modelCachePeriodMillis = model.getCachePeriodMillis();
                    // read model.nameColor
                    modelNameColor = model.getNameColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setPresence(this.icComplete, modelHasCheck);
            // Both this call and the fade below key the same glare view on showGlare; startAnim
            // also receives 400L as its last argument.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.startAnim(this.ivGlare, modelShowGlare, null, 400L);
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.ivGlare, modelShowGlare, null, null);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivLock, modelHasLock);
            // Loads imageUrl with ic_category_default at the drawable position, CENTER_CROP in
            // both scale-type positions, Integer 1, and the model's cachePeriodMillis boxed as a
            // Long, with null for all other options.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivPic, modelImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPic.getContext(), R.drawable.ic_category_default), android.widget.ImageView.ScaleType.CENTER_CROP, android.widget.ImageView.ScaleType.CENTER_CROP, null, null, null, null, java.lang.Integer.valueOf(1), null, java.lang.Long.valueOf(modelCachePeriodMillis), null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
            // nameColor is a raw color int, so the 0 from a null model gives transparent text.
            this.tvName.setTextColor(modelNameColor);
            // The model's LightDrawable becomes vLight's background; with a null model the
            // background is set to null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vLight, modelLightDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
