/*
 * Maps the puzzle history layout into five slots, keeps the model in the parent's mModel and
 * refreshes the RecyclerView from it. setModel and invalidateAll only set a dirty bit and request
 * a rebind. executeBindings then swaps the bits out under the lock, reads model.getItems() and
 * hands the list to BindingAdapterKt.setItems. The other views are only exposed and never written
 * by the binding.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for the puzzle stories tab; the model's stories fill the list.
 */
public class FragmentPuzzleHistoryListBindingImpl extends FragmentPuzzleHistoryListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rv_items is absent here because it is found by its binding tag and takes slot 1, so
        // these ids start at 2.
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_music, 4);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentPuzzleHistoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentPuzzleHistoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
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
            // Bit 0x2 stands for a full refresh. executeBindings tests the mask 0x3, so either
            // this bit or a model change (0x1) rebinds the list.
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
        // 3 is the model's property id, the same value setModel passes to notifyPropertyChanged;
        // any other id leaves the binding unchanged and returns false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PuzzleHistoryListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.PuzzleHistoryListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs rather than assigns, so a pending full refresh survives: after construction and
            // setModel the flags are 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about property 3 first; the rebind requested next runs later, not inside
        // this call.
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
        java.util.List<com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel> modelItems = null;
        com.briletec.artquiz.viewmodels.PuzzleHistoryListViewModel model = mModel;

        // With a null model, modelItems stays null and setItems is still called, with null as the
        // list.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.items
                    modelItems = model.getItems();
                }
        }
        // The mask is the same as above: 0x1 alone after setModel, 0x2 alone after invalidateAll,
        // and both pass.
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelItems);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
