/*
 * Binds an AvatarModel to an avatar list item, showing or hiding a check card, a price card and
 * ivFaberge, and setting the price text. The constructor finds eight views and schedules a first
 * pass. setModel and invalidateAll mark changes in mDirtyFlags under the instance lock.
 * executeBindings later reads and clears those bits and copies the model's values into the views.
 * A model set while a pass runs sets a fresh bit, so it triggers another pass instead of being
 * lost.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ItemAvatarBindingImpl extends ItemAvatarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expression get the slots after the bound ones.
        // Indexes 0 to 4 are bound views and 5 to 7 are these, so mapBindings is given an array
        // size of 8.
        sViewsWithIds.put(R.id.cv_avatar, 5);
        sViewsWithIds.put(R.id.iv_avatar, 6);
        sViewsWithIds.put(R.id.iv_selector, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the views by index. The private
        // constructor then casts them in the order the superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[3]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[1]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        // Clearing the tags that mapBindings used to find each view leaves View.setTag free for
        // other code.
        this.cardCheck.setTag(null);
        this.cardPrice.setTag(null);
        this.ivFaberge.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        // Starts the first bind, replacing the all-ones initial value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 bit. That is harmless, because
                // 0x2 alone makes executeBindings refresh every view.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((com.briletec.artquiz.model.battles.AvatarModel) variable);
        }
        else {
            // Any id other than 3 returns false, which tells the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.model.battles.AvatarModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the binding's model property are told at once, but the views change only
        // when executeBindings runs.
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
            // Snapshot and clear under the lock, so a setModel arriving after this point is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        boolean modelHasPrice = false;
        java.lang.String modelPrice = null;
        boolean modelHasCheck = false;
        com.briletec.artquiz.model.battles.AvatarModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the locals keep their defaults: both presence flags are false
                // and the price text is null.
                if (model != null) {
                    // read model.hasPrice
                    modelHasPrice = model.getHasPrice();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.hasCheck
                    modelHasCheck = model.getHasCheck();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setPresence(this.cardCheck, modelHasCheck);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.cardPrice, modelHasPrice);
            // The price card and ivFaberge share hasPrice, so they follow the same flag.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivFaberge, modelHasPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, modelPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
