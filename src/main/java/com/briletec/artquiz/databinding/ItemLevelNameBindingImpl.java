/*
 * Fills a level label from a PuzzleLevelViewModel: the card's background colour, the name text and
 * its colour in tvName, and an extra icon whose image and presence are set separately. setModel
 * and invalidateAll set a dirty bit and request a rebind. executeBindings takes and clears the
 * bits under a lock, reads five model values and writes all of them. Nothing in the model is
 * observed, so changes appear only after setModel or invalidateAll.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a level label: card colour, name and colour, and the check or lock icon.
 */
public class ItemLevelNameBindingImpl extends ItemLevelNameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.briletec.ui.controls.AsymmetricCardView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;

    public ItemLevelNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots hold the root at 0, the card at 1, tvName at 2 and the icon at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLevelNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 goes to the base constructor as tvName, so only the root, the card and the icon
        // are held as private fields here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.briletec.ui.controls.AsymmetricCardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        // tvName is cleared like the private views because it is bound as well.
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending model bit with 0x2. executeBindings treats both bits the
                // same way.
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
        if (3 == variableId) {
            // Any id other than 3 returns false. A value that is not a PuzzleLevelViewModel throws
            // ClassCastException in the cast.
            setModel((com.briletec.artquiz.viewmodels.PuzzleLevelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.viewmodels.PuzzleLevelViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the lock that executeBindings uses, so the bit is not lost if a rebind is
            // clearing the flags at that moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no model field is observed and this never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelCardBackgroundColor = 0;
        java.lang.String modelName = null;
        int modelNameColor = 0;
        android.graphics.drawable.Drawable modelExtraIcon = null;
        boolean modelHasExtraIcon = false;
        com.briletec.artquiz.viewmodels.PuzzleLevelViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model the colours stay 0, the name and icon stay null and
                // hasExtraIcon stays false. A colour int of 0 is fully transparent, so the card
                // and the name are written transparent.
                if (model != null) {
                    // read model.cardBackgroundColor
                    modelCardBackgroundColor = model.getCardBackgroundColor();
                    // read model.name
                    modelName = model.getName();
                    // read model.nameColor
                    modelNameColor = model.getNameColor();
                    // read model.extraIcon
                    modelExtraIcon = model.getExtraIcon();
                    // read model.hasExtraIcon
                    modelHasExtraIcon = model.getHasExtraIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The colour is boxed for an adapter that takes an Integer, and the two trailing
            // arguments are passed as null.
            com.briletec.databinding.AnimBindingAdapterKt.setFadeBackgroundColor(this.mboundView1, java.lang.Integer.valueOf(modelCardBackgroundColor), null, null);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView3, modelExtraIcon);
            // Image and presence are set by separate adapters, so the icon's drawable is written
            // even when hasExtraIcon is false.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.mboundView3, modelHasExtraIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
            // Example: a model with nameColor 0xFF000000 makes the text opaque black. No adapter
            // is involved; the value goes straight to TextView.setTextColor.
            this.tvName.setTextColor(modelNameColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
