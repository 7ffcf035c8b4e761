/*
 * Binds the puzzle screen layout to a PuzzleViewModel. The constructor maps 27 views, keeping ten
 * tagged views that receive values and seventeen found by id, then schedules a full rebind. Each
 * pass of executeBindings reads every model property in one block and pushes them to the
 * background, complete button, progress view, puzzle view, both recycler views, toolbar and two
 * text views. The same titleColor value drives the toolbar text and arrow and the progress view,
 * so one model change recolors them together.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import com.briletec.artquiz.R;

public class ActivityPuzzleBindingImpl extends ActivityPuzzleBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10 to 26 belong to views found only by id; slots 0 to 9 come from binding tags,
        // and those ten views are the ones cleared below.
        sViewsWithIds.put(R.id.appbar, 10);
        sViewsWithIds.put(R.id.content, 11);
        sViewsWithIds.put(R.id.shadow, 12);
        sViewsWithIds.put(R.id.bottom_padding, 13);
        sViewsWithIds.put(R.id.selected, 14);
        sViewsWithIds.put(R.id.btn_image, 15);
        sViewsWithIds.put(R.id.card_win, 16);
        sViewsWithIds.put(R.id.v_win_shadow, 17);
        sViewsWithIds.put(R.id.tv_cong, 18);
        sViewsWithIds.put(R.id.iv_picture, 19);
        sViewsWithIds.put(R.id.card_glare, 20);
        sViewsWithIds.put(R.id.iv_glare, 21);
        sViewsWithIds.put(R.id.progress, 22);
        sViewsWithIds.put(R.id.v_foreground, 23);
        sViewsWithIds.put(R.id.frame_help, 24);
        sViewsWithIds.put(R.id.iv_hand, 25);
        sViewsWithIds.put(R.id.clear_view, 26);
    }
    private long mDirtyFlags = -1L;
    public ActivityPuzzleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 is one more than the highest slot used, 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityPuzzleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; e.g. the toolbar is slot
        // 1 but the last but six argument, so a new view must be placed in both lists
        // consistently.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[13]
            , (com.briletec.artquiz.controls.GradientButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[24]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (com.briletec.ui.controls.ProgressView) bindings[9]
            , (com.briletec.artquiz.controls.PuzzleView) bindings[3]
            , (com.briletec.artquiz.controls.RecyclerView2) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.FrameLayout) bindings[14]
            , (android.view.View) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[17]
            );
        // Only views that carried a binding tag need it cleared; id-only views never had one.
        this.background.setTag(null);
        this.btnComplete.setTag(null);
        this.coordinator.setTag(null);
        this.progressView.setTag(null);
        this.puzzleView.setTag(null);
        this.rvItems.setTag(null);
        this.rvProgress.setTag(null);
        this.toolbar.setTag(null);
        this.tvName.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; it passes the 0x3 test in executeBindings just as a
                // model change (0x1) does.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 3, the one setModel also announces; other ids return false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PuzzleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setModel(com.briletec.artquiz.viewmodels.PuzzleViewModel Model) {
        // The field is written before the flag is set, so the rebind it schedules reads the new
        // model.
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
            // Reading and clearing in one locked step keeps a concurrent setModel from being lost;
            // its bit lands after the clear.
            mDirtyFlags = 0;
        }
        java.lang.String modelDotsLabel = null;
        java.util.List<com.briletec.artquiz.viewmodels.ElementViewModel> modelElements = null;
        boolean modelHasDotsLabel = false;
        java.util.List<com.briletec.artquiz.viewmodels.DotViewModel> modelDots = null;
        java.lang.String modelDimensionRatio = null;
        boolean modelHasDots = false;
        java.lang.String modelName = null;
        java.lang.String modelTitle = null;
        boolean modelBackgroundWithAnim = false;
        int modelTitleColor = 0;
        java.lang.String modelBackgroundHash = null;
        int modelColor1 = 0;
        android.graphics.drawable.Drawable modelBackground = null;
        // Every local starts at null, false or 0; with a null model these defaults are what the
        // views receive, e.g. a toolbar title of null and colors of 0.
        com.briletec.artquiz.viewmodels.PuzzleViewModel model = mModel;
        int modelColor2 = 0;

        // Both possible bits, model (0x1) and full rebind (0x2), lead to the same work, so every
        // pass reads all fourteen properties.
        if ((dirtyFlags & 0x3L) != 0) {



                // Every getter on the model is called on every rebind, even when only one property
                // changed.
                if (model != null) {
                    // read model.dotsLabel
                    modelDotsLabel = model.getDotsLabel();
                    // read model.elements
                    modelElements = model.getElements();
                    // read model.hasDotsLabel
                    modelHasDotsLabel = model.getHasDotsLabel();
                    // read model.dots
                    modelDots = model.getDots();
                    // read model.dimensionRatio
                    modelDimensionRatio = model.getDimensionRatio();
                    // read model.hasDots
                    modelHasDots = model.getHasDots();
                    // read model.name
                    modelName = model.getName();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.backgroundWithAnim
                    modelBackgroundWithAnim = model.getBackgroundWithAnim();
                    // read model.titleColor
                    modelTitleColor = model.getTitleColor();
                    // read model.backgroundHash
                    modelBackgroundHash = model.getBackgroundHash();
                    // read model.color2
                    modelColor2 = model.getColor2();
                    // read model.color1
                    modelColor1 = model.getColor1();
                    // read model.background
                    modelBackground = model.getBackground();
                }
        }
        // The same mask as above, so views are updated exactly when the model was read or
        // deliberately left null.
        if ((dirtyFlags & 0x3L) != 0) {
            // The background adapter also gets the hash and the animate flag; the two nulls fill
            // parameters this layout does not bind.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.background, modelBackground, modelBackgroundHash, null, null, modelBackgroundWithAnim);
            // The colors are boxed because the adapter takes Integer; a null model still sends
            // Integer 0 for both.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setGradientColors(this.btnComplete, java.lang.Integer.valueOf(modelColor1), java.lang.Integer.valueOf(modelColor2));
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setProgressColor(this.progressView, modelTitleColor);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setDimensionRatio(this.puzzleView, modelDimensionRatio);
            // The element list feeds rvItems and the dot list rvProgress, each through the same
            // setItems adapter.
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelElements);
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvProgress, modelDots);
            // Visibility of rvProgress follows hasDots, set after its items; tvProgress likewise
            // follows hasDotsLabel.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.rvProgress, modelHasDots);
            this.toolbar.setTitle(modelTitle);
            // titleColor is applied three times here, to the title text and arrow, after the
            // progress view above.
            this.toolbar.setTitleTextColor(modelTitleColor);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setArrowColor(this.toolbar, modelTitleColor);
            // Uses the androidx TextViewBindingAdapter rather than setText directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, modelDotsLabel);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvProgress, modelHasDotsLabel);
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
