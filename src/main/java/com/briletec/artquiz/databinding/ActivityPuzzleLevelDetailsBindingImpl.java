/*
 * Binds a PuzzleLevelDetailsViewModel to the level details screen. setModel and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings then snapshots and clears the bits
 * under a lock, reads each model value once, and pushes the values to the play button, header and
 * level images, progress view, toolbar and two text views. One title color drives the progress
 * view, the toolbar title and the toolbar arrow together, while two other colors form the play
 * button gradient. No model field is observed, so the views change only after setModel or
 * invalidateAll.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ActivityPuzzleLevelDetailsBindingImpl extends ActivityPuzzleLevelDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation. The initial -1 sets all bits
     * until invalidateAll in the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 11 hold views found by id that no binding writes to. Slots 1 to 7 hold the
        // bound views and slot 0 the root coordinator.
        sViewsWithIds.put(R.id.appbar, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.card_level, 10);
        sViewsWithIds.put(R.id.tv_hint, 11);
    }

    public ActivityPuzzleLevelDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 12 slots cover the indices 0 to 11 used by the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityPuzzleLevelDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                  View root,
                                                  Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[8],
                (com.briletec.artquiz.controls.GradientButton) bindings[6],
                (com.briletec.ui.controls.AsymmetricCardView) bindings[10],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[9],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
                (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (androidx.appcompat.widget.AppCompatImageView) bindings[4],
                (com.briletec.ui.controls.ProgressView) bindings[7],
                (com.google.android.material.appbar.MaterialToolbar) bindings[1],
                (com.google.android.material.textview.MaterialTextView) bindings[5],
                (com.google.android.material.textview.MaterialTextView) bindings[11],
                (com.google.android.material.textview.MaterialTextView) bindings[2]);
        // Clears the tags on the root and every view that executeBindings writes to, after
        // mapBindings has read them.
        this.btnPlay.setTag(null);
        this.coordinator.setTag(null);
        this.ivHeader.setTag(null);
        this.ivLevel.setTag(null);
        this.progress.setTag(null);
        this.toolbar.setTag(null);
        this.tvDescr.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views get values, or the null and zero defaults, even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. Losing a pending 0x1 bit is harmless because both bits
            // pass the same 0x3 test.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, the same id setModel passes to notifyPropertyChanged.
        // Other ids return false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PuzzleLevelDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.PuzzleLevelDetailsViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (count 0), so every change report returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset happen under one lock, so a setModel that arrives during the
            // bind sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelLevelImageRatio = null;
        // The int and long locals start at 0 and the strings at null. With a null model these
        // defaults reach the views, so the colors become 0 and the cache period 0.
        int modelTitleColor = 0;
        java.lang.String modelPlayText = null;
        int modelColor2 = 0;
        java.lang.String modelLevelImageUrl = null;
        java.lang.String modelHeaderUrl = null;
        int modelColor1 = 0;
        long modelCachePeriodMillis = 0;
        java.lang.String modelTitle = null;
        java.lang.String modelDescr = null;
        com.briletec.artquiz.viewmodels.PuzzleLevelDetailsViewModel model = mModel;
        java.lang.String modelLevelName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.levelImageRatio
                modelLevelImageRatio = model.getLevelImageRatio();
                // read model.titleColor
                modelTitleColor = model.getTitleColor();
                // read model.playText
                modelPlayText = model.getPlayText();
                // read model.color2
                modelColor2 = model.getColor2();
                // read model.levelImageUrl
                modelLevelImageUrl = model.getLevelImageUrl();
                // read model.headerUrl
                modelHeaderUrl = model.getHeaderUrl();
                // read model.color1
                modelColor1 = model.getColor1();
                // read model.cachePeriodMillis
                modelCachePeriodMillis = model.getCachePeriodMillis();
                // read model.title
                modelTitle = model.getTitle();
                // read model.descr
                modelDescr = model.getDescr();
                // read model.levelName
                modelLevelName = model.getLevelName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPlay, modelPlayText);
            // The gradient is set on the same button that just received its text, with color1 and
            // color2 passed in that order.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setGradientColors(this.btnPlay, modelColor1, modelColor2);
            // Loads the header from a URL with center-crop scaling and static caching for
            // modelCachePeriodMillis. The long run of nulls leaves the adapter's other options
            // unset.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivHeader, modelHeaderUrl, null, null, android.widget.ImageView.ScaleType.CENTER_CROP, null, null, null, null, null, com.briletec.requests.data.Cache.STATIC, modelCachePeriodMillis, null, null, null, null, null, null, null, null, null, null);
            // Applies the ratio to ivLevel's layout params before its image load starts on the
            // next line.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setConstraintLayoutParams(this.ivLevel, modelLevelImageRatio);
            // Uses the same loader and cache settings as the header, but fit-center scaling shows
            // the whole level image instead of cropping it.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivLevel, modelLevelImageUrl, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, null, com.briletec.requests.data.Cache.STATIC, modelCachePeriodMillis, null, null, null, null, null, null, null, null, null, null);
            // One title color feeds the progress view, the toolbar title text and the toolbar
            // arrow; with a null model all three get 0.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setProgressColor(this.progress, modelTitleColor);
            this.toolbar.setTitle(modelTitle);
            this.toolbar.setTitleTextColor(modelTitleColor);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setArrowColor(this.toolbar, modelTitleColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescr, modelDescr);
            // tvTitle shows the level name, while the toolbar shows model.title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelLevelName);
        }
    }

}
