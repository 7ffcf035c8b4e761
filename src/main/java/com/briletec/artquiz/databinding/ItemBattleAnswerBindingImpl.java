/*
 * Binds a BattleAnswerModel to an answer row, copying title, text color, background, clickability,
 * rival avatar and circle visibility onto the row's views. setModel sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings reads and clears both bits under the instance lock, then
 * writes every view in a single pass. The layout has no id-only views, so every mapped view
 * receives data.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ItemBattleAnswerBindingImpl extends ItemBattleAnswerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view needs an id-only slot, so the six-slot array from mapBindings holds only bound
        // views, indexes 0 to 5.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;

    public ItemBattleAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemBattleAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clearing the tags that mapBindings relied on frees each view's tag for other code.
        this.btnChoice.setTag(null);
        this.cvRival.setTag(null);
        this.ivRival.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.root.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2 and queues the first pass, so a row shows its defaults even
        // before any model is set.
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
            setModel((com.briletec.artquiz.model.battles.BattleAnswerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.model.battles.BattleAnswerModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the binding's model property hear of the change before the views are
        // redrawn.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, only setModel and invalidateAll can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together means a setModel after this point sets a new bit and
            // gets its own pass.
            mDirtyFlags = 0;
        }
        int modelCircleVisibility = 0;
        android.graphics.drawable.Drawable modelBackground = null;
        int modelTextColor = 0;
        boolean modelIsClickable = false;
        java.lang.String modelRivalAvatarUrl = null;
        java.lang.String modelTitle = null;
        com.briletec.artquiz.model.battles.BattleAnswerModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, circleVisibility stays 0, which is View.VISIBLE, so the rival
                // card and mboundView3 both show. textColor 0 is fully transparent, and
                // isClickable false disables btnChoice.
                if (model != null) {
                    // read model.circleVisibility
                    modelCircleVisibility = model.getCircleVisibility();
                    // read model.background
                    modelBackground = model.getBackground();
                    // read model.textColor
                    modelTextColor = model.getTextColor();
                    // read model.isClickable
                    modelIsClickable = model.isClickable();
                    // read model.rivalAvatarUrl
                    modelRivalAvatarUrl = model.getRivalAvatarUrl();
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnChoice.setClickable(modelIsClickable);
            // cvRival and mboundView3 receive the same visibility value, so they show or hide as a
            // pair.
            this.cvRival.setVisibility(modelCircleVisibility);
            // The placeholder drawable is loaded from resources on every pass and passed with the
            // avatar URL. All other optional arguments are null.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivRival, modelRivalAvatarUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivRival.getContext(), R.drawable.ic_profile_placeholder), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            this.mboundView3.setVisibility(modelCircleVisibility);
            // The background goes on the root constraint layout; a null model passes a null
            // drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.root, modelBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, modelTitle);
            this.tvText.setTextColor(modelTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
