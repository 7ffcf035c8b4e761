/*
 * Binds a PuzzleHistoryPathViewModel to the puzzle history screen: the model's background drawable
 * goes to both the root coordinator and the progress view, and its back and path images go to two
 * image views. Setting the model or calling invalidateAll sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the same lock and pushes the
 * current model values to the views. The model has no observed fields, so the views change only
 * after setModel or invalidateAll.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ActivityPuzzleHistoryBindingImpl extends ActivityPuzzleHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation. Starting at -1 sets every bit
     * until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Id lookups fill slots 4 to 8 of the bindings array, and none of those views is written
        // by executeBindings. Slot 0 is the root coordinator and slots 1 to 3 are the bound image
        // and progress views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_shadow, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.frame, 6);
        sViewsWithIds.put(R.id.frame_back, 7);
        sViewsWithIds.put(R.id.btn_back, 8);
    }

    public ActivityPuzzleHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 9 slots cover the indices 0 to 8 used by the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityPuzzleHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                             View root,
                                             Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatImageView) bindings[8],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
                (android.widget.FrameLayout) bindings[6],
                (android.widget.FrameLayout) bindings[7],
                (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (androidx.appcompat.widget.AppCompatImageView) bindings[2],
                (com.briletec.ui.controls.ProgressView) bindings[3],
                (androidx.core.widget.NestedScrollView) bindings[5],
                (android.view.View) bindings[4]);
        // Clears the tags on the root and the views this binding writes to, after mapBindings has
        // read them.
        this.coordinator.setTag(null);
        this.ivBack.setTag(null);
        this.ivPath.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views are filled even if setModel is never called; with
        // no model they receive null drawables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. This changes nothing
            // because executeBindings tests both bits with the same 0x3 mask.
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
        // Only variable id 3 is accepted, the same id setModel notifies. Any other id returns
        // false and leaves the binding unchanged.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PuzzleHistoryPathViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.PuzzleHistoryPathViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is observed and every change report returns
        // false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and clear happen under the lock, so a setModel that arrives during the bind
            // sets a fresh bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briletec.artquiz.viewmodels.PuzzleHistoryPathViewModel model = mModel;
        android.graphics.drawable.Drawable androidxAppCompatDrawableModelBackgroundColorDrawable = null;
        android.graphics.drawable.Drawable androidxAppCompatDrawableModelBackImageDrawable = null;
        android.graphics.drawable.Drawable androidxAppCompatDrawableModelPathImageDrawable = null;

        // Either bit triggers the reads. If model is null, all three drawables stay null and are
        // passed on as null below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.background
                androidxAppCompatDrawableModelBackgroundColorDrawable = model.getBackground();
                // read model.backImage
                androidxAppCompatDrawableModelBackImageDrawable = model.getBackImage();
                // read model.pathImage
                androidxAppCompatDrawableModelPathImageDrawable = model.getPathImage();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same background drawable object is applied to both the coordinator and the
            // progress view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.coordinator, androidxAppCompatDrawableModelBackgroundColorDrawable);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivBack, androidxAppCompatDrawableModelBackImageDrawable);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivPath, androidxAppCompatDrawableModelPathImageDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.progress, androidxAppCompatDrawableModelBackgroundColorDrawable);
        }
    }

}
