/*
 * Binds a RatingsViewModel to a ConstraintLayout row that holds two floating action buttons and
 * two text views. The constructor locates the five views, clears their tags and calls
 * invalidateAll, so the first rebind always runs. setModel or setVariable stores the model, sets a
 * dirty bit and requests a rebind. executeBindings then takes and clears the dirty bits under the
 * instance lock and pushes all seven model values to the views in one pass. Because onFieldChange
 * returns false and no fields are observed, the views refresh only when the model is set again or
 * the binding is invalidated.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ItemDatePeriodBindingImpl extends ItemDatePeriodBinding {

    /**
     * Null because the layout includes no other layouts. Both tables are passed to mapBindings
     * only.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0 (0x1) marks a new model and bit 1 (0x2) marks a full invalidation. The start value -1
     * sets every bit, so a rebind is already pending before invalidateAll runs. It is only read or
     * written inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDatePeriodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array from root. Slot 0 is the root ConstraintLayout, and
        // slots 1 to 4 are the buttons and text views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemDatePeriodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing observable is watched. The four child
        // views follow in the order the superclass constructor declares them.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );

        // Clears the binding markers on each mapped view once the view has been located.
        this.fabLeft.setTag(null);
        this.fabRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPeriod.setTag(null);
        this.tvRemain.setTag(null);
        this.setRootTag(root);
        // Guarantees that the first executeBindings writes every view, using default values if no
        // model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2 instead of OR-ing it in, which replaces any pending bits. Bit 1 still
            // falls inside the 0x3 mask, so every view is refreshed.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setModel or invalidateAll until executeBindings resets the flags
            // to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled, the same id that setModel notifies. Any other id returns
        // false to show the value was not taken. A value of the wrong type throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.RatingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.RatingsViewModel Model) {
        // The model is stored before the dirty bit is set. A null model is accepted, and the next
        // pass then pushes the defaults: false visibilities, color 0 and null text.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setModel that arrives while the
        // views are being updated sets fresh bits. That schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when model is null, for example tvPeriod gets
        // null text and color 0.
        int modelTitleTextColor = 0;
        com.briletec.artquiz.viewmodels.RatingsViewModel model = mModel;
        boolean modelCurrentIsActive = false;
        boolean modelRightVisible = false;
        java.lang.String modelDatePeriod = null;
        int modelPeriodTextColor = 0;
        boolean modelLeftVisible = false;
        java.lang.String modelRemain = null;

        // The 0x3 mask matches a new model (0x1), an invalidation (0x2) or both. Any of these
        // causes all seven getters to be read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.currentIsActive
                    modelCurrentIsActive = model.getCurrentIsActive();
                    // read model.rightVisible
                    modelRightVisible = model.getRightVisible();
                    // read model.titleTextColor
                    modelTitleTextColor = model.getTitleTextColor();
                    // read model.datePeriod
                    modelDatePeriod = model.getDatePeriod();
                    // read model.periodTextColor
                    modelPeriodTextColor = model.getPeriodTextColor();
                    // read model.leftVisible
                    modelLeftVisible = model.getLeftVisible();
                    // read model.remain
                    modelRemain = model.getRemain();
                }
        }
        // The same mask applies, so all seven views are updated together. After setModel(null),
        // both buttons receive false for visibility and both text views receive null text.
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.AnimBindingAdapterKt.setScaleVisibility(this.fabLeft, modelLeftVisible, null, null);
            com.briletec.databinding.AnimBindingAdapterKt.setScaleVisibility(this.fabRight, modelRightVisible, null, null);
            // The root's background swap follows currentIsActive, while the title and period
            // colors go to the two text views below.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setAnimateSwapBackgroundColor(this.mboundView0, modelCurrentIsActive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeriod, modelDatePeriod);
            com.briletec.databinding.AnimBindingAdapterKt.setFadeTextColor(this.tvPeriod, modelTitleTextColor, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemain, modelRemain);
            com.briletec.databinding.AnimBindingAdapterKt.setFadeTextColor(this.tvRemain, modelPeriodTextColor, null, null);
        }
    }

    /**
     * Returns false because the binding registers no observable fields. Changes inside the model
     * therefore never trigger a rebind on their own.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
