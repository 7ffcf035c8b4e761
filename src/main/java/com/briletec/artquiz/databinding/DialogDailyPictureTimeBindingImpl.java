/*
 * Connects the daily-picture-time layout to a DailyPictureTimeViewModel. The constructor maps the
 * inflated views into an array, passes them to the base binding and marks everything dirty.
 * setModel stores the model, sets a dirty bit and asks for a rebind. executeBindings later swaps
 * the bits out under the lock and pushes the model's item list into rvItems. The dirty-bit field
 * is the only mutable state, and every access to it synchronizes on the binding itself.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for the sheet that picks the time of the picture-of-the-day notification; the model's
 * times fill the list.
 */
public class DialogDailyPictureTimeBindingImpl extends DialogDailyPictureTimeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids belong to views that have no binding expressions but still need fields. Each
        // value is the slot mapBindings fills for that id, so content lands in 2, btn_close in 3
        // and progress_view in 4, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.progress_view, 4);
    }


    /**
     * Starts with every bit set, so a binding is pending from construction; invalidateAll then
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogDailyPictureTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogDailyPictureTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root coordinator and slot 1 the list. Both are found through their layout
        // tags rather than by id.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.briletec.ui.controls.ProgressView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags mapBindings used to locate the root and the list, so the views no longer
        // carry them.
        this.coordinator.setTag(null);
        this.rvItems.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 stands for no particular variable. Because executeBindings tests the 0x3 mask,
            // this bit alone forces a full refresh.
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
        // Id 3 is the one setModel reports through notifyPropertyChanged. Any other id is refused
        // with false, telling the caller nothing was bound.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.DailyPictureTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.DailyPictureTimeViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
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
        java.util.List<com.briletec.artquiz.viewmodels.TimeViewModel> modelItems = null;
        com.briletec.artquiz.viewmodels.DailyPictureTimeViewModel model = mModel;

        // Both a new model (0x1) and a full invalidation (0x2) reach this branch. With a null
        // model, modelItems stays null and setItems receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.items
                    modelItems = model.getItems();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelItems);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
