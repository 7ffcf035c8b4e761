/*
 * Binds the completed-level screen layout to a PuzzleCompletedLevelViewModel. Sixteen views are
 * mapped: eight tagged views that take model values and eight found by id. Setting the model or
 * invalidating sets a dirty bit and schedules a rebind, and executeBindings then reads seven model
 * properties in one step. It writes them to the picture, progress view, toolbar and four text
 * views. As in the other screens, titleColor tints the toolbar title and arrow, the progress view
 * and the image description text together.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import com.briletec.artquiz.R;

public class ActivityPuzzleCompletedLevelBindingImpl extends ActivityPuzzleCompletedLevelBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 15 go to views found only by id; slots 0 to 7 come from binding tags.
        sViewsWithIds.put(R.id.appbar, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.card_picture, 10);
        sViewsWithIds.put(R.id.iv_puzzle, 11);
        sViewsWithIds.put(R.id.barrier, 12);
        sViewsWithIds.put(R.id.anchor, 13);
        sViewsWithIds.put(R.id.btn_play, 14);
        sViewsWithIds.put(R.id.iv_resize, 15);
    }
    private long mDirtyFlags = -1L;
    public ActivityPuzzleCompletedLevelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 slots cover indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPuzzleCompletedLevelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; e.g. anchor
        // (slot 13) comes first and tvPlay (slot 4) last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (android.view.View) bindings[14]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (com.briletec.ui.controls.ProgressView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // These eight are exactly the tagged slots 0 to 7; their tags were only needed by
        // mapBindings.
        this.coordinator.setTag(null);
        this.ivPicture.setTag(null);
        this.progress.setTag(null);
        this.toolbar.setTag(null);
        this.tvDescr.setTag(null);
        this.tvImageDescr.setTag(null);
        this.tvName.setTag(null);
        this.tvPlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x2 passes the 0x3 test in executeBindings, so the first
                // pass fills every view.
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
        // Only variable id 3, matching notifyPropertyChanged in setModel, is accepted; others
        // return false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PuzzleCompletedLevelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setModel(com.briletec.artquiz.viewmodels.PuzzleCompletedLevelViewModel Model) {
        // Assigned before flagging so the scheduled rebind reads the new model; passing null is
        // allowed and clears the views.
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
            // Taking and zeroing the flags in one locked step lets a change made during binding
            // schedule its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelDescr = null;
        java.lang.String modelName = null;
        java.lang.String modelTitle = null;
        java.lang.String modelImageDescr = null;
        java.lang.String modelPlayText = null;
        android.graphics.drawable.Drawable modelImage = null;
        int modelTitleColor = 0;
        com.briletec.artquiz.viewmodels.PuzzleCompletedLevelViewModel model = mModel;

        // With flags 0x1 (model) or 0x2 (full), the mask 0x3 is non-zero, so both cases reread
        // everything.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model skips all reads, so text values stay null, the image null and
                // titleColor 0.
                if (model != null) {
                    // read model.descr
                    modelDescr = model.getDescr();
                    // read model.name
                    modelName = model.getName();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.imageDescr
                    modelImageDescr = model.getImageDescr();
                    // read model.playText
                    modelPlayText = model.getPlayText();
                    // read model.image
                    modelImage = model.getImage();
                    // read model.titleColor
                    modelTitleColor = model.getTitleColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The picture goes through the setImageViewResource adapter as a Drawable, null when
            // there is no model.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivPicture, modelImage);
            // titleColor starts here and is reused for the toolbar title, arrow and image
            // description text below.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setProgressColor(this.progress, modelTitleColor);
            this.toolbar.setTitle(modelTitle);
            this.toolbar.setTitleTextColor(modelTitleColor);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setArrowColor(this.toolbar, modelTitleColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescr, modelDescr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvImageDescr, modelImageDescr);
            // Colored after its text is set; a null model gives color 0.
            this.tvImageDescr.setTextColor(modelTitleColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlay, modelPlayText);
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
