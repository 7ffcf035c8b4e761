/*
 * Binds the dialog_restart layout: the root FrameLayout is found by its tag and the understood
 * button by its id through sViewsWithIds. The layout declares no variables, so invalidateAll and
 * executeBindings only set and clear mDirtyFlags. The constructor ends by registering the binding
 * on the root and scheduling a first pass.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for the hint shown after a music wallpaper is applied; it has no variables.
 */
public class DialogRestartBindingImpl extends DialogRestartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps R.id.btn_understood to slot 1, so mapBindings puts the button in bindings[1]
        // without needing a binding tag on it.
        sViewsWithIds.put(R.id.btn_understood, 1);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts at -1 so that hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public DialogRestartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root FrameLayout and 1 for the button found through the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogRestartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root tag is cleared. The button was found by id, so its tag is left unchanged.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single refresh bit. It updates no views.
            mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return false;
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
            // Clearing the flags under the lock is the entire pass. hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
