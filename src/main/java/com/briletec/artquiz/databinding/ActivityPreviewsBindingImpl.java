/*
 * Binds the previews layout to a PreviewsViewModel: the model's item list feeds the view pager
 * through a setItems adapter. setModel or invalidateAll set a dirty bit and ask for a rebind.
 * executeBindings then reads the flags under the lock, clears them and pushes the items. The
 * coordinator and pager come from layout tags (slots 0 and 1), the three buttons from their ids.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import com.briletec.artquiz.R;

public class ActivityPreviewsBindingImpl extends ActivityPreviewsBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 go to views found by id; slots 0 and 1 are filled from the layout's binding
        // tags.
        sViewsWithIds.put(R.id.btn_left, 2);
        sViewsWithIds.put(R.id.btn_right, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
    }
    private long mDirtyFlags = -1L;
    public ActivityPreviewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.coordinator.setTag(null);
        // The pager's tag was only there for mapBindings, so it is cleared like the root's.
        this.viewpager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; executeBindings tests the mask 0x3, so this
                // alone triggers a full rebind.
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
        // Id 3 is the same id setModel reports through notifyPropertyChanged; any other id is
        // refused and returns false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PreviewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setModel(com.briletec.artquiz.viewmodels.PreviewsViewModel Model) {
        // Bit 0x1 marks the model dirty; the rebind is asked for after notifying listeners of
        // property 3.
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
            // Copying and zeroing under the lock means a setModel that arrives during binding sets
            // a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        java.util.List modelItems = null;
        com.briletec.artquiz.viewmodels.PreviewsViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves modelItems null, and null is still passed to the pager, e.g.
                // after setModel(null).
                if (model != null) {
                    // read model.items
                    modelItems = model.getItems();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The two trailing nulls fill extra adapter parameters this layout does not bind.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setItems(this.viewpager, modelItems, null, null);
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
