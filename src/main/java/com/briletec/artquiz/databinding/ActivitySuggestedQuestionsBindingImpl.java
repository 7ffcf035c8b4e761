/*
 * Binds the suggested-questions screen: the root coordinator and the items RecyclerView are found
 * by layout tag, the app bar, toolbar and swipe-refresh layout by id, all into a 5-slot array.
 * Whenever the model is set or everything is invalidated, executeBindings reads the model's item
 * list and hands it to the RecyclerView through a project binding adapter.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ActivitySuggestedQuestionsBindingImpl extends ActivitySuggestedQuestionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2–4 are id-only views; slot 0 is the root and slot 1 the tagged items list.
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.srl_items, 4);
    }

    public ActivitySuggestedQuestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySuggestedQuestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        this.coordinator.setTag(null);
        // Cleared like the coordinator's tag, because the list was also located by its layout tag.
        this.rvItems.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full rebind; it passes the 0x3 check just as the 0x1 bit from
                // setModel does.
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
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.SuggestedQuestionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.SuggestedQuestionsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marks the model dirty before scheduling the rebind; later changes inside the model
            // are not observed, so a new item list shows only after setModel or invalidateAll is
            // called again.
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
            // Read and cleared under the lock so bits set during this pass schedule another pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.items
        java.util.List<com.briletec.artquiz.viewmodels.MyQuestionViewModel> modelItems = null;
        // model
        com.briletec.artquiz.viewmodels.SuggestedQuestionsViewModel model = mModel;


        // Example: setModel(null) leaves dirtyFlags at 0x1, the check passes, the null test fails,
        // and setItems receives a null list.
        if ((dirtyFlags & 0x3L) != 0) {
                modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                    modelItems = model.getItems();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on every pass that touches the model, even when the list reference is the same
            // as last time.
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelItems);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
