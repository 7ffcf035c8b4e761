/*
 * Fills the four views of a right-side help chat message row (the layout, a ShapeableImageView and
 * two text views) from a HelpChatMessageViewModel, in the same way as
 * ItemHelpChatMessageLeftBindingImpl. Callers change state only through setModel or invalidateAll,
 * each of which sets a bit in mDirtyFlags under a lock and requests a rebind. executeBindings runs
 * later, takes and clears the bits, and when either bit is set reads the avatar, name and message
 * and writes all three. Values inside the model are not observed, so a changed model shows only
 * after setModel is called again.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one help chat message: avatar, speaker name and text.
 */
public class ItemHelpChatMessageRightBindingImpl extends ItemHelpChatMessageRightBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public ItemHelpChatMessageRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 matches the four slots read in the private constructor. The two null tables
        // mean there are no included layouts and no views mapped by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHelpChatMessageRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so onFieldChange never has work to do and returns
        // false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first rebind has views to write
        // into.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit. Nothing is lost because executeBindings handles
                // 0x1 and 0x2 with one shared mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // A nonzero value covers the initial all-ones value, a set model and an
                // invalidation alike.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted. The cast throws ClassCastException if the value is not a
        // HelpChatMessageViewModel.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.HelpChatMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.HelpChatMessageViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the base's @Bindable mModel before asking for the rebind.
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
            // Clearing inside the lock lets a setModel that runs during this method set its bit
            // again and trigger another pass.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelAvatar = null;
        java.lang.String modelName = null;
        java.lang.CharSequence modelMessage = null;
        com.briletec.artquiz.viewmodels.HelpChatMessageViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model the three locals stay null, and those nulls are written to all
                // three views.
                if (model != null) {
                    // read model.avatar
                    modelAvatar = model.getAvatar();
                    // read model.name
                    modelName = model.getName();
                    // read model.message
                    modelMessage = model.getMessage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Any dirty bit rewrites all three views together, for example 0x2 right after
            // construction.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView1, modelAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
