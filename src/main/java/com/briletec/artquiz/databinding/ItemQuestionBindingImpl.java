/*
 * Keeps one question row in step with a QuestionModel. setModel stores the model and marks it
 * dirty, and the data binding runtime later runs executeBindings. That method reads the answer
 * background, title and painting image URL and pushes them into the root layout, the text view and
 * the image view. A long of dirty bits is shared by the setters and executeBindings, and every
 * access to it is synchronized on the binding. The constructor always ends with invalidateAll, so
 * the first frame binds even if no model has been set.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one played question: the painting, the question and the colour of the player's answer.
 */
public class ItemQuestionBindingImpl extends ItemQuestionBinding {

    /**
     * Both are null: the layout includes no other binding layouts and needs no extra ID map, so
     * mapBindings only collects the views that carry bound expressions.
     */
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

    public ItemQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three slots: 0 is the root LinearLayout, 1 the image and 2 the text
        // view, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable object is watched, so onFieldChange never has
        // anything to react to and always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout tags of the bound views, then tagging the root with this binding
        // through setRootTag, is what lets a later bind() on the same root find this instance.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so a bind is queued even when setModel is never called; in that case every
        // view receives null.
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
            // True while any dirty bit is still set, from construction until executeBindings has
            // run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; for any other id nothing changes, and false tells the
        // caller this layout has no such variable.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.model.battles.QuestionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.briletec.artquiz.model.battles.QuestionModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs in 0x1. Right after construction the flags are 0x2, so they become 0x3, which
            // still triggers just one bind because executeBindings tests both bits together.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding before the rebind is scheduled; the views
        // themselves change only when executeBindings runs.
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
        // The flags are copied and cleared under the lock, so a setModel arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelPlayerAnswerBack = null;
        com.briletec.artquiz.model.PaintingModel modelPainting = null;
        java.lang.String modelTitle = null;
        java.lang.String modelPaintingImageUrl = null;
        com.briletec.artquiz.model.battles.QuestionModel model = mModel;

        // Mask 0x3 covers the model bit and the invalidateAll bit; either one causes every
        // property to be read again.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model all locals stay null, so the background, the image URL and the
                // text are all cleared.
                if (model != null) {
                    // read model.playerAnswerBack
                    modelPlayerAnswerBack = model.getPlayerAnswerBack();
                    // read model.painting
                    modelPainting = model.getPainting();
                    // read model.title
                    modelTitle = model.getTitle();
                }
            // A model whose painting is null gives a null URL rather than throwing.
            modelPaintingImageUrl = modelPainting != null ? modelPainting.getImageUrl() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, modelPlayerAnswerBack);
            // Only the image URL is passed to the adapter; every other argument is null.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.mboundView1, modelPaintingImageUrl, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
