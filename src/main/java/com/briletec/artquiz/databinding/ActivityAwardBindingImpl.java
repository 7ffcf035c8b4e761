/*
 * Binds an AchievementModel to the award layout. setModel stores the model, sets flag 0x1 and asks
 * for a rebind, and executeBindings later copies the model's values into the image and text views.
 * mDirtyFlags records what changed since the last pass and is shared under the object's lock by
 * setModel, invalidateAll, hasPendingBindings and executeBindings. Views with bound expressions
 * occupy slots 1 to 5 of the bindings array, and views with only ids occupy slots 6 to 9.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;
import com.briletec.artquiz.model.AchievementModel;

public class ActivityAwardBindingImpl extends ActivityAwardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Lists only the views that have ids but no expressions; the root and the five bound views
        // are placed in slots 0 to 5 without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.anchor, 7);
        sViewsWithIds.put(R.id.cv_dialog, 8);
        sViewsWithIds.put(R.id.btn_ok, 9);
    }

    public ActivityAwardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots in all: the root at 0, bound views at 1 to 5, and id-only views at 6 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAwardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags carried by the root and the bound views once mapping has placed them.
        this.coordinator.setTag(null);
        this.ivFaberges.setTag(null);
        this.ivReward.setTag(null);
        this.tvDescr.setTag(null);
        this.tvNewFaberge.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag not tied to the model, and it lies inside the 0x3 mask in
                // executeBindings, so a full pass runs even when no model has been set.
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
        // Returns false for any id other than the model's, so the caller can tell that the
        // variable is not part of this layout.
        boolean variableSet = true;
        // 3 is the generated id of the "model" variable
        if (3 == variableId) {
            setModel((AchievementModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AchievementModel Model) {
        // The model is only read on the next scheduled pass, so setting it twice before that pass
        // runs binds only the last one.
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
        boolean modelHasFaberge = false;
        java.lang.String modelNewFabergeText = null;
        java.lang.String modelImage = null;
        java.lang.String modelTitle = null;
        long modelCachePeriodMillis = 0;
        java.lang.String modelDescrFormatted = null;
        com.briletec.artquiz.model.AchievementModel model = mModel;

        synchronized(this) {
            // Snapshotting and resetting under the lock means a setModel that arrives during this
            // pass leaves a fresh flag set and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay in place: false, null strings and a cache
                // period of 0. For example, invalidateAll on a fresh binding leaves flags 0x2, and
                // 0x2 & 0x3 is nonzero, so the views receive those defaults.
                if (model != null) {
                    // read model.hasFaberge
                    modelHasFaberge = model.getHasFaberge();
                    // read model.newFabergeText
                    modelNewFabergeText = model.getNewFabergeText();
                    // read model.image
                    modelImage = model.getImage();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.cachePeriodMillis
                    modelCachePeriodMillis = model.getCachePeriodMillis();
                    // read model.descrFormatted
                    modelDescrFormatted = model.getDescrFormatted();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivFaberges, modelHasFaberge);
            // Passes the model's image and cache period with ic_award_default as the drawable
            // supplied alongside them; the other positional arguments are null except the Integer
            // 1.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivReward, modelImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivReward.getContext(), R.drawable.ic_award_default), null, null, null, null, null, null, java.lang.Integer.valueOf(1), null, modelCachePeriodMillis, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescr, modelDescrFormatted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewFaberge, modelNewFabergeText);
            // The same hasFaberge value drives both ivFaberges and tvNewFaberge.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvNewFaberge, modelHasFaberge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
