/*
 * Implements the picture viewer binding for a layout that declares no variables. The constructor
 * looks up the five views, stores them in the base fields, tags the root and schedules one rebind.
 * That rebind only clears the dirty flags, because no view takes a bound value.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import com.briletec.artquiz.R;

public class ActivityPictureViewerBindingImpl extends ActivityPictureViewerBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is the tagged root, so the id'd views
     * fill slots 1 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.iv_picture, 2);
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    /**
     * All bits start set, so hasPendingBindings reports true even before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivityPictureViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the hierarchy once and returns 5 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPictureViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Clears the tag the layout placed on the root for mapBindings, so the view's tag is free
        // again.
        this.coordinator.setTag(null);
        setRootTag(root);
        // Must run after setRootTag so the scheduled rebind finds a fully built binding.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // layout declares no variables
        return true;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
