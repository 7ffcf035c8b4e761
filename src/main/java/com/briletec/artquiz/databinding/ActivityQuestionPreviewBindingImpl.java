/*
 * Binds a QuestionModel to the question preview screen: its title goes to tvTitle, its painting's
 * image URL to ivPicture, and its preview answers list to the answers RecyclerView. setModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and
 * clears those bits under a lock, reads the model once and writes all three views. No model field
 * is observed, so the views change only after another setModel or invalidateAll.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ActivityQuestionPreviewBindingImpl extends ActivityQuestionPreviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation. The initial -1 sets every bit
     * until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are found by id and never written. Slot 0 is the root coordinator and slots
        // 1 to 3 are the three bound views.
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.v_bottom, 6);
    }

    public ActivityQuestionPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 7 slots cover the indices 0 to 6 used by the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityQuestionPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                               View root,
                                               Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[4],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
                (com.briletec.ui.controls.ImageViewEx) bindings[2],
                (androidx.recyclerview.widget.RecyclerView) bindings[3],
                (com.google.android.material.appbar.MaterialToolbar) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[1],
                (android.widget.FrameLayout) bindings[6]);
        this.coordinator.setTag(null);
        this.ivPicture.setTag(null);
        this.rvAnswers.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the title, image and list are set, to null if no model has
        // been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 bit, which is harmless because executeBindings treats
            // both bits alike through the 0x3 mask.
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
        // Only variable id 3 maps to setModel; any other id returns false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.model.battles.QuestionModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.model.battles.QuestionModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (count 0), so this always returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock lets a setModel made during this pass set a new bit instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briletec.artquiz.model.battles.QuestionModel model = mModel;
        java.util.List<com.briletec.artquiz.model.battles.BattleAnswerModel> modelPreviewAnswers = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelTitle = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelPaintingImageUrl = null;
        com.briletec.artquiz.model.PaintingModel modelPainting = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (model != null) {
                // read model.previewAnswers
                modelPreviewAnswers = model.getPreviewAnswers();
                // read model.title
                androidxDatabindingViewDataBindingSafeUnboxModelTitle = model.getTitle();
                // read model.painting
                modelPainting = model.getPainting();
            }


            // Checked separately because painting can be null even when model is not, and then the
            // URL stays null. For example, a model with a title but no painting sets the title and
            // passes null to ivPicture.
            if (modelPainting != null) {
                androidxDatabindingViewDataBindingSafeUnboxModelPaintingImageUrl = modelPainting.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This image adapter comes from the app's own adapters, not the shared one used by the
            // puzzle screens, and takes only a URL.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setImageViewResource(this.ivPicture, androidxDatabindingViewDataBindingSafeUnboxModelPaintingImageUrl);
            // A null model passes a null list to setItems.
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvAnswers, modelPreviewAnswers);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, androidxDatabindingViewDataBindingSafeUnboxModelTitle);
        }
    }

}
