/*
 * Binds the daily picture settings screen to a DailyPictureSettingsViewModel, turning its
 * notifsEnabled flag into two opposite groups of view states. The constructor maps ten slots,
 * clears tags on the six tagged views and forces a first pass. setModel stores the model and flags
 * it, and executeBindings reads title, notifsEnabled and times before updating the views. One
 * synchronized long of dirty bits ties these calls together.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public class ActivityDailyPictureSettingsBindingImpl extends ActivityDailyPictureSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6–9 are found by id only; slots 0–5 use binding tags, matching the six
        // setTag(null) calls in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.iv_header, 9);
    }

    public ActivityDailyPictureSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the highest index, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDailyPictureSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.btnDisable.setTag(null);
        this.coordinator.setTag(null);
        this.rvItems.setTag(null);
        this.swNotifications.setTag(null);
        this.tvDescr.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; this refresh bit and the model bit share the 0x3
                // mask, so either causes a full pass.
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
        // Only id 3 is accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.DailyPictureSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.DailyPictureSettingsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the lock so it cannot be erased unseen by a pass that is clearing flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so toggling notifsEnabled inside the model shows only after
        // setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear together, so a model set during the pass triggers another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelNotifsEnabled = false;
        java.lang.String modelTitle = null;
        boolean modelNotifsEnabledModelNotifsEnabledNot = false;
        java.util.List<java.lang.Integer> modelTimes = null;
        com.briletec.artquiz.viewmodels.DailyPictureSettingsViewModel model = mModel;

        // The negation is taken outside the null check. With a null model, notifsEnabled is false
        // and its negation true, so the switch's scale visibility and the description get true
        // while the disable button and list get false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.notifsEnabled
                    modelNotifsEnabled = model.getNotifsEnabled();
                    // read model.times
                    modelTimes = model.getTimes();
                }

                // read !model.notifsEnabled
                modelNotifsEnabledModelNotifsEnabledNot = !modelNotifsEnabled;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, notifsEnabled true gives btnDisable true, rvItems true and a checked
            // switch, while the switch's scale visibility and tvDescr get false. With false, every
            // one of these flips.
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.btnDisable, modelNotifsEnabled, null, null);
            // The times list is handed to the RecyclerView before its visibility is set in the
            // same pass.
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelTimes);
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.rvItems, modelNotifsEnabled, null, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swNotifications, modelNotifsEnabled);
            com.briletec.databinding.AnimBindingAdapterKt.setScaleVisibility(this.swNotifications, modelNotifsEnabledModelNotifsEnabledNot, null, null);
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.tvDescr, modelNotifsEnabledModelNotifsEnabledNot, null, null);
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
