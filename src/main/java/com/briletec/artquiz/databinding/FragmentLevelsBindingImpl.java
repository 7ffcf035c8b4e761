/*
 * Implements FragmentLevelsBinding by locating the layout's thirteen views and copying
 * LevelsViewModel values into them whenever a dirty flag is set. setModel and invalidateAll raise
 * a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object's lock, reads each model and category property once, and writes them to the
 * views. Both flags fall under one mask, so any change, including setting a null model, refreshes
 * every bound view.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class FragmentLevelsBindingImpl extends FragmentLevelsBinding  {

    /**
     * No included layouts are mapped, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the three views found only by id into slots 10, 11 and 12 of the bindings array,
        // after the ten tagged views in slots 0 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 10);
        sViewsWithIds.put(R.id.cv_award, 11);
        sViewsWithIds.put(R.id.progress_view, 12);
    }

    public FragmentLevelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 13 slots: ten views carrying
        // binding tags plus the three listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLevelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are watched. The casts
        // follow slot order, so slot 0, the CoordinatorLayout, is the root.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.briletec.artquiz.controls.GradientButton) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[11]
            , (com.briletec.artquiz.controls.AwardImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.briletec.artquiz.controls.LevelsView) bindings[2]
            , (com.briletec.ui.controls.ProgressView) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags mapBindings used to find slots 0 to 9; the three id-only views in slots
        // 10 to 12 are left alone.
        this.btnPlay.setTag(null);
        this.coordinator.setTag(null);
        this.ivAward.setTag(null);
        this.ivHeader.setTag(null);
        this.levelsView.setTag(null);
        this.toolbar.setTag(null);
        this.tvCompletedLevels.setTag(null);
        this.tvDesc.setTag(null);
        this.tvDone.setTag(null);
        this.tvGoal.setTag(null);
        // Links this binding to the root view so DataBindingUtil can find it again from that view.
        setRootTag(root);
        // Forces a first pass while mModel is still null, so the views start from the defaults
        // traced in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting all-ones value with 0x2 alone, which still falls inside
                // the 0x3 mask and so refreshes every view.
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
        // Only id 3, the model, is known to this layout; any other id returns false so the caller
        // learns the variable was not taken.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.LevelsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.LevelsViewModel Model) {
        // The model is stored before the flag is raised, so a pass started by the flag reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the Bindable model property; the 3 here must match the id that
        // setVariable accepts.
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
        // Copying and clearing the flags under the lock means a setModel arriving during this pass
        // raises a fresh bit and a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mModel once, so the whole pass works from one model even if setModel runs
        // meanwhile.
        com.briletec.artquiz.viewmodels.LevelsViewModel model = mModel;
        java.lang.String modelCategoryName = null;
        int modelHasNoData = 0;
        java.lang.String modelLevelDescr = null;
        int modelCategoryColorAccent = 0;
        int modelCategoryColorPrimary = 0;
        int modelCategoryCategoryColor = 0;
        boolean modelHasDone = false;
        java.lang.String modelGoalText = null;
        java.lang.String modelCompletedLevelsText = null;
        boolean modelHasLevelDescr = false;
        long modelCachePeriodMillisJavaLangObjectNullLong0 = 0;
        int modelGoalTextColor = 0;
        java.lang.Object modelAwardImage = null;
        com.briletec.artquiz.model.CategoryDetails modelCategory = null;
        boolean notModelHasNoData = false;
        java.lang.Object modelHeaderImage = null;

        // After setModel, dirtyFlags is 0x1 and 0x1 & 0x3 is 0x1; after invalidateAll it is 0x2
        // and 0x2 & 0x3 is 0x2; either way the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: null strings and images, colour
                // 0, false booleans, and hasNoData 0.
                if (model != null) {
                    // read model.hasDone
                    modelHasDone = model.getHasDone();
                    // read model.hasLevelDescr
                    modelHasLevelDescr = model.getHasLevelDescr();
                    // read model.awardImage
                    modelAwardImage = model.getAwardImage();
                    // read model.category
                    modelCategory = model.getCategory();
                    // read model.goalTextColor
                    modelGoalTextColor = model.getGoalTextColor();
                    // read model.cachePeriodMillis
                    modelCachePeriodMillisJavaLangObjectNullLong0 = model.getCachePeriodMillis();
                    // read model.headerImage
                    modelHeaderImage = model.getHeaderImage();
                    // read model.levelDescr
                    modelLevelDescr = model.getLevelDescr();
                    // read model.goalText
                    modelGoalText = model.getGoalText();
                    // read model.completedLevelsText
                    modelCompletedLevelsText = model.getCompletedLevelsText();
                    // read model.hasNoData
                    modelHasNoData = model.getHasNoData()
 ? 1 : 0
;
                }


                // A null category leaves the toolbar title null and the primary, accent and
                // category colours at 0.
                if (modelCategory != null) {
                    // read model.category.colorAccent
                    modelCategoryColorAccent = modelCategory.getColorAccent();
                    // read model.category.colorPrimary
                    modelCategoryColorPrimary = modelCategory.getColorPrimary();
                    // read model.category.categoryColor
                    modelCategoryCategoryColor = modelCategory.getCategoryColor();
                    // read model.category.name
                    modelCategoryName = modelCategory.getName();
                }
                // read !model.hasNoData
                notModelHasNoData = modelHasNoData == 0;
        }
        // Because a null model leaves hasNoData at 0, notModelHasNoData comes out true, so the
        // Play button is enabled, levelsView is present and the completed-levels text is visible.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPlay.setEnabled(notModelHasNoData);
            // Both gradient colours come from the category and are 0 when there is none.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setGradientColors(this.btnPlay, modelCategoryColorPrimary, modelCategoryColorAccent);
            // Gives the image adapter the award image, a drawable resolved from ic_award_default
            // on every pass, Cache.STATIC and the model's cache period; the header call below
            // reuses the same cache period.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivAward, modelAwardImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivAward.getContext(), R.drawable.ic_award_default), null, null, null, null, null, null, null, com.briletec.requests.data.Cache.STATIC, modelCachePeriodMillisJavaLangObjectNullLong0, null, null, null, null, null, null, null, null, null, null);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivHeader, modelHeaderImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivHeader.getContext(), R.drawable.rect_gray_top_round_3), null, null, null, null, null, null, null, com.briletec.requests.data.Cache.STATIC, modelCachePeriodMillisJavaLangObjectNullLong0, null, null, null, null, null, null, null, null, null, null);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.levelsView, notModelHasNoData);
            this.toolbar.setTitle(modelCategoryName);
            // The category colour also tints tvCompletedLevels below, so both change together.
            this.toolbar.setTitleTextColor(modelCategoryCategoryColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompletedLevels, modelCompletedLevelsText);
            this.tvCompletedLevels.setTextColor(modelCategoryCategoryColor);
            com.briletec.databinding.BindingAdapterKt.setVisibility(this.tvCompletedLevels, notModelHasNoData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, modelLevelDescr);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvDesc, modelHasLevelDescr);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvDone, modelHasDone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoal, modelGoalText);
            // Unlike the other text colours, the goal colour comes straight from the model rather
            // than from the category.
            this.tvGoal.setTextColor(modelGoalTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
