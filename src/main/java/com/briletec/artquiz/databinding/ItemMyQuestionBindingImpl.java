/*
 * Binds a MyQuestionViewModel onto a list item that shows a picture, a title, a difficulty label
 * and a status label. Calling setModel or invalidateAll only sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits, reads every model value once
 * and writes all of them into the views in one pass. The model bit (0x1) and the full-invalidate
 * bit (0x2) both pass the same 0x3 test, so any change refreshes every view; no single property is
 * updated on its own.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public class ItemMyQuestionBindingImpl extends ItemMyQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The divider has an id but no bound value. Registering it here still makes mapBindings
        // place it in slot 5 of the array the constructor hands to the superclass.
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemMyQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 6 slots: the root at 0, the four bound views at 1 to 4, and the
        // divider at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMyQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // The markers mapBindings used to find these views are cleared once the views are held,
        // which frees each view's tag.
        this.ivPicture.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDifficulty.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTitle.setTag(null);
        // root tag
        setRootTag(root);
        // The first pass runs before any model is set. Every local keeps its default, so the texts
        // get null and the difficulty presence gets false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns bit 0x2 rather than OR-ing it in. Because executeBindings tests with
            // the 0x3 mask, this bit alone forces the same full refresh as a model change.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending. That includes the all-ones value
            // mDirtyFlags starts with.
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean result = true;
        // Only variable id 3 is accepted; any other id returns false and changes nothing. A value
        // of another type fails the cast with ClassCastException.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.MyQuestionViewModel) variable);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.MyQuestionViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to swap the flags out,
            // so it cannot be lost mid-swap.
            mDirtyFlags |= 1L;
        }
        // Listeners of this binding are told about id 3 before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field inside the model is observed. A changed title or status reaches the views only
        // through a new setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together. A setModel arriving during this pass sets a
        // fresh bit, which leads to another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDifficulty = null;
        java.lang.String modelTitle = null;
        boolean modelHasDifficulty = false;
        java.lang.String modelStatusTitle = null;
        android.graphics.drawable.Drawable modelStatusBackground = null;
        java.lang.String modelImageUrl = null;
        com.briletec.artquiz.viewmodels.MyQuestionViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value stays at its default (null text, null drawable,
                // false), which clears the views.
                if (model != null) {
                    // read model.difficulty
                    modelDifficulty = model.getDifficulty();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.hasDifficulty
                    modelHasDifficulty = model.getHasDifficulty();
                    // read model.statusTitle
                    modelStatusTitle = model.getStatusTitle();
                    // read model.statusBackground
                    modelStatusBackground = model.getStatusBackground();
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Loads imageUrl into the picture, passing the rect_gray1_21 drawable and Boolean true
            // at fixed argument positions and null for all other options.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivPicture, modelImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPicture.getContext(), R.drawable.rect_gray1_21), null, null, null, null, null, java.lang.Boolean.valueOf(true), null, null, null, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDifficulty, modelDifficulty);
            // Presence follows hasDifficulty, not the difficulty text. The label can therefore be
            // hidden while its text is still set.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvDifficulty, modelHasDifficulty);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvStatus, modelStatusBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, modelStatusTitle);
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
