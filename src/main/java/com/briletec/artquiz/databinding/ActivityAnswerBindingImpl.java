/*
 * Binds the activity_answer layout, which has no bound variables or expressions: it locates the
 * layout's views once, hands them to the superclass fields, and afterwards only tracks a dirty
 * flag. The public constructor has mapBindings fill a 32-slot array, with slot 0 for the root and
 * slots 1 to 31 taken from the id table. The private constructor then casts each slot into the
 * superclass argument list. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the object's lock, and executeBindings applies nothing but clears it.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

public class ActivityAnswerBindingImpl extends ActivityAnswerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; the slots run 1 to 31 with no gaps,
        // which is why mapBindings is asked for 32 slots counting slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.motion_layout, 1);
        sViewsWithIds.put(R.id.status_anchor, 2);
        sViewsWithIds.put(R.id.top_gradient, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.board_picture, 5);
        sViewsWithIds.put(R.id.background_black, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.guideline_horizontal, 8);
        sViewsWithIds.put(R.id.picture_gradient, 9);
        sViewsWithIds.put(R.id.tv_answer, 10);
        sViewsWithIds.put(R.id.v_bottom, 11);
        sViewsWithIds.put(R.id.guideline_picture, 12);
        sViewsWithIds.put(R.id.barrier, 13);
        sViewsWithIds.put(R.id.background, 14);
        sViewsWithIds.put(R.id.sv_descr, 15);
        sViewsWithIds.put(R.id.iv_photo, 16);
        sViewsWithIds.put(R.id.tv_name, 17);
        sViewsWithIds.put(R.id.tv_period, 18);
        sViewsWithIds.put(R.id.tv_pic_name, 19);
        sViewsWithIds.put(R.id.tv_desc, 20);
        sViewsWithIds.put(R.id.white_gradient, 21);
        sViewsWithIds.put(R.id.white_rect, 22);
        sViewsWithIds.put(R.id.white_rect_2, 23);
        sViewsWithIds.put(R.id.anchor, 24);
        sViewsWithIds.put(R.id.btn_continue, 25);
        sViewsWithIds.put(R.id.shadow, 26);
        sViewsWithIds.put(R.id.iv_picture, 27);
        sViewsWithIds.put(R.id.btn_close, 28);
        sViewsWithIds.put(R.id.iv_resize, 29);
        sViewsWithIds.put(R.id.tv_resize, 30);
        sViewsWithIds.put(R.id.picture_anchor, 31);
    }

    public ActivityAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and stores each view whose id appears in
        // sViewsWithIds at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index comes from sViewsWithIds. For example, anchor maps to 24, so
        // bindings[24] fills the anchor parameter, while slot 0 is the root and becomes
        // coordinator. Zero local fields are declared because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (com.briletec.artquiz.controls.GradientButton) bindings[25]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (com.briletec.ui.controls.ImageViewEx) bindings[16]
            , (com.briletec.artquiz.controls.MatrixImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[26]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            );
        // Clears the root's layout tag, then setRootTag records this binding on the root view so
        // that a later bind call on the same view can find it.
        this.coordinator.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines; requestRebind is called after the
                // lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist here, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a pass only consumes the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
