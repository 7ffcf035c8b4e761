/*
 * Copies three strings from BuyPuzzleViewModel onto the sheet. setModel and invalidateAll set
 * dirty bits 0x1 and 0x2 under a lock and request a pass. executeBindings snapshots and clears the
 * bits and, when either is set, reads the title, description and button text and passes each to
 * TextViewBindingAdapter.setText. The constructor finds all nine views, clears the tags of the
 * root and the three text-bearing views, and invalidates, so the first pass runs even before a
 * model exists.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for the story purchase sheet: title, description and the buy button text come from
 * the model.
 */
public class DialogBuyPuzzleBindingImpl extends DialogBuyPuzzleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Five views with no bound expression are found by id into slots 4 to 8; slots 0 to 3 hold
        // the root, title, description and buy button.
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.btn_close, 5);
        sViewsWithIds.put(R.id.tv_my_faberge, 6);
        sViewsWithIds.put(R.id.btn_faberge, 7);
        sViewsWithIds.put(R.id.progress_action, 8);
    }


    /**
     * All bits stay set until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogBuyPuzzleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, matching the nine views passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogBuyPuzzleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briletec.artquiz.controls.GradientButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // The root and the three views that take model text carried binding tags; clearing them
        // frees the tag slot.
        this.btnBuy.setTag(null);
        this.coordinator.setTag(null);
        this.tvDescr.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 3 is the only variable; any other id returns false and leaves the binding untouched.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.BuyPuzzleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.BuyPuzzleViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The OR preserves a pending refresh: for example, 0x2 followed by setModel gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the model change before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changing the model's strings later does not refresh the
        // texts; setModel or invalidateAll must be called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot then reset inside the lock, so a setModel that arrives during the pass
            // keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        java.lang.String modelDescr = null;
        java.lang.String modelBuyText = null;
        com.briletec.artquiz.viewmodels.BuyPuzzleViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, all three strings stay null and are still applied.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.descr
                    modelDescr = model.getDescr();
                    // read model.buyText
                    modelBuyText = model.getBuyText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three texts are applied together whenever any bit is set; there is no flag for
            // each field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnBuy, modelBuyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescr, modelDescr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
