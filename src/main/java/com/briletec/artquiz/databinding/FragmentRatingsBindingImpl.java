/*
 * Maps fragment_ratings into four slots. Whenever the model or a full refresh is dirty, it passes
 * the model's items and the model itself to BindingAdapterKt.setItems for the RecyclerView.
 * setModel and invalidateAll only record a dirty bit and request a rebind; executeBindings later
 * clears the bits under the lock and makes the single view update. The swipe-refresh layout and
 * the progress view are only handed to the parent.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for one ratings page: the model is the list header (the season) and its rows fill the
 * list.
 */
public class FragmentRatingsBindingImpl extends FragmentRatingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rv_items is reached through its binding tag as slot 1, so the id map starts at 2; the 4
        // passed to mapBindings is the highest slot plus one.
        sViewsWithIds.put(R.id.srl_items, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentRatingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRatingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briletec.ui.controls.ProgressView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvItems.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh and shares the 0x3 mask with the model bit 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3, the model, is accepted; other ids return false without touching the binding.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.RatingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.RatingsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending 0x2, so after invalidateAll and then setModel the flags are 0x3
            // and one rebind covers both.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.Object> modelItems = null;
        com.briletec.artquiz.viewmodels.RatingsViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, modelItems stays null, and setItems receives null for both
                // the list and the model.
                if (model != null) {
                    // read model.items
                    modelItems = model.getItems();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The list and the model come from the same read of mModel, so the adapter never gets
            // rows from one model paired with another.
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelItems, model, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
