/*
 * Connects the help chat views to a HelpChatViewModel. The constructor maps the layout's views
 * into an array, passes them to the parent and schedules a first bind. From then on, setModel and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits in one step and pushes the model's header
 * image, title and message list into the views, so several changes before a pass cost only one
 * update.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for the help chat sheet shown before a battle: header picture, title and the scripted
 * messages come from the model.
 */
public class DialogHelpChatBindingImpl extends DialogHelpChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get fixed slots 4 to 8; slots 0 to 3 hold
     * the root and the three bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.status_space, 5);
        sViewsWithIds.put(R.id.btn_close, 6);
        sViewsWithIds.put(R.id.cb_do_not_show, 7);
        sViewsWithIds.put(R.id.btn_start, 8);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogHelpChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogHelpChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.ivHeader.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvItems.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since executeBindings treats 0x1 and 0x2 alike through its
            // 0x3 mask.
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
        // 3 is the model variable's id; any other id returns false and sets nothing.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.HelpChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.HelpChatViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // executeBindings reads and clears the bits under the same lock, so a model set during
            // a pass keeps its bit for the next pass.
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
        android.graphics.drawable.Drawable modelHeaderImg = null;
        java.lang.String modelHeader = null;
        java.util.List<com.briletec.artquiz.viewmodels.HelpChatMessageViewModel> modelItems = null;
        com.briletec.artquiz.viewmodels.HelpChatViewModel model = mModel;

        // Example: a new binding given a model before its first pass has flags 0x2 | 0x1 = 0x3;
        // either bit passes the mask, and the model is read only once.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the three values stay null, and those nulls are still pushed
                // into the views.
                if (model != null) {
                    // read model.headerImg
                    modelHeaderImg = model.getHeaderImg();
                    // read model.header
                    modelHeader = model.getHeader();
                    // read model.items
                    modelItems = model.getItems();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are set together whenever any bit was dirty; there is no
            // per-property check.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivHeader, modelHeaderImg);
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelItems);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelHeader);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
