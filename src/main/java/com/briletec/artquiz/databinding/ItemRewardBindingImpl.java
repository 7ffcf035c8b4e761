/*
 * Writes an AchievementModel into one reward cell: the image into ivReward, the title, and the new
 * Faberge text, whose presence depends on getHasFaberge. setModel sets a dirty bit and schedules a
 * rebind. executeBindings clears the bits under the lock, reads the model once and updates the
 * three views. With a null model the image URL and texts are null, the cache period is 0 and the
 * Faberge text is hidden.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one award: its image (grey until received), title and Faberge bonus.
 */
public class ItemRewardBindingImpl extends ItemRewardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;

    public ItemRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 is ivReward (handed to the base constructor), 2 the title
        // and 3 the Faberge text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ivReward is passed up rather than kept here, because the base class publishes it as a
        // public field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // The inherited ivReward has its tag cleared just like the private views; it is assigned
        // by super, so this can only run after that call.
        this.ivReward.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0x2 so the cell binds once on the next frame, even with no model.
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
        // Id 3 is the only variable this layout knows; any other id returns false and changes
        // nothing.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.model.AchievementModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.model.AchievementModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 marks the model as changed; executeBindings treats it the same as the 0x2 bit.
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
        java.lang.String modelImage = null;
        // Primitive default used when the model is null; the adapter then receives a boxed 0 as
        // the cache period.
        long modelCachePeriodMillis = 0L;
        java.lang.String modelTitle = null;
        java.lang.String modelNewFabergeText = null;
        boolean modelHasFaberge = false;
        com.briletec.artquiz.model.AchievementModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // All five values are read from one model reference, so the views reflect a single
                // snapshot of the model.
                if (model != null) {
                    // read model.image
                    modelImage = model.getImage();
                    // read model.cachePeriodMillis
                    modelCachePeriodMillis = model.getCachePeriodMillis();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.newFabergeText
                    modelNewFabergeText = model.getNewFabergeText();
                    // read model.hasFaberge
                    modelHasFaberge = model.getHasFaberge();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Besides the image URL, the adapter receives a FIT_CENTER scale type, a boxed 1 and
            // the model's cache period boxed as a Long; every other argument is null.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivReward, modelImage, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, java.lang.Integer.valueOf(1), null, java.lang.Long.valueOf(modelCachePeriodMillis), null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelNewFabergeText);
            // The Faberge text is set even when its view is not present, so showing it later only
            // needs getHasFaberge to turn true and a rebind.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.mboundView3, modelHasFaberge);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
