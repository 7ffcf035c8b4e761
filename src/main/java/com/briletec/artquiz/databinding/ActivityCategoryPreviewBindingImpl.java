/*
 * Binds the category preview layout to a CategoryPreviewViewModel. The constructor resolves nine
 * view slots from the inflated tree and passes them to the base class. setModel stores a model and
 * marks it dirty, and a later executeBindings pass copies the model's item list into the
 * ViewPager2. One long of dirty bits, guarded by synchronizing on this, is shared by
 * invalidateAll, setModel, hasPendingBindings and executeBindings. The other views receive no
 * values here.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public class ActivityCategoryPreviewBindingImpl extends ActivityCategoryPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by their layout id, mapped to slots 2–8 of the bindings array. Slots
        // 0 and 1 (coordinator and pager) are found through their binding tags instead, which is
        // why only those two get setTag(null) below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_header, 2);
        sViewsWithIds.put(R.id.iv_header, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tv_descr, 6);
        sViewsWithIds.put(R.id.btn_buy, 7);
        sViewsWithIds.put(R.id.iv_progress, 8);
    }

    public ActivityCategoryPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the slot count: the highest index used, 8, plus one. mapBindings walks the root
        // once and fills each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCategoryPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.briletec.artquiz.controls.GradientButton) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (android.view.View) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // Clears the tags that located these views during mapping; setRootTag then tags the root
        // so the binding can be looked up from it.
        this.coordinator.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes values even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed. Bit 0x2 is the full-refresh bit, and executeBindings treats
                // it like a model change because both bits fall inside its 0x3 mask.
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
        // Only variable id 3 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.CategoryPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.CategoryPreviewViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the lock so it cannot be lost while executeBindings is clearing flags.
            mDirtyFlags |= 0x1L;
        }
        // Reports the same id 3 that setVariable accepts; requestRebind then schedules
        // executeBindings instead of running it here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so changes inside the model never trigger
        // a rebind by themselves; setModel or invalidateAll must be called.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setModel arriving mid-pass sets a fresh bit and
            // earns another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List modelItems = null;
        com.briletec.artquiz.viewmodels.CategoryPreviewViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the list stays null, and null is still passed to setItems.
                if (model != null) {
                    // read model.items
                    modelItems = model.getItems();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setItems(this.viewPager, modelItems, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
