/*
 * Exposes the views of one item_puzzle_history tile: the history card, the picture with glare and
 * light overlays, lock and completion icons, the name label, four anchor views and a guideline. It
 * also holds the PuzzleHistoryViewModel bound to them. Factories inflate the layout or attach to a
 * view already inflated from it, forwarding DataBindingUtil's default component when none is
 * given, so creation ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_puzzle_history. A subclass implements setModel and moves model values into the
 * views.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

/**
 * Views of item_puzzle_history, one story tile of the puzzle list.
 */
public abstract class ItemPuzzleHistoryBinding extends ViewDataBinding {
    /**
     * bottomAnchor, leftAnchor, rightAnchor, topAnchor and vLight are plain Views, so only View
     * methods are available on them without a cast.
     */
    @NonNull
    public final android.view.View bottomAnchor;
    /**
     * btnHistory is the project's AsymmetricCardView, so its shape behaviour comes from that
     * class.
     */
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView btnHistory;
    /**
     * guideline is a ConstraintLayout Guideline, which lays no content of its own but positions
     * views constrained to it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icComplete;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivGlare;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivLock;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPic;
    @NonNull
    public final android.view.View leftAnchor;
    @NonNull
    public final android.view.View rightAnchor;
    @NonNull
    public final android.view.View topAnchor;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final android.view.View vLight;

    /**
     * Written by the subclass's setModel and returned by getModel; it is null until a model is
     * set.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel mModel;

    /**
     * Parameters follow the alphabetical order of the view ids. icComplete, ivGlare, ivLock and
     * ivPic share one type, as do the anchor Views, so the subclass must keep this order or the
     * fields point at the wrong views with no compile error.
     */
    protected ItemPuzzleHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View bottomAnchor
        , com.briletec.ui.controls.AsymmetricCardView btnHistory
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.appcompat.widget.AppCompatImageView icComplete
        , androidx.appcompat.widget.AppCompatImageView ivGlare
        , androidx.appcompat.widget.AppCompatImageView ivLock
        , androidx.appcompat.widget.AppCompatImageView ivPic
        , android.view.View leftAnchor
        , android.view.View rightAnchor
        , android.view.View topAnchor
        , androidx.appcompat.widget.AppCompatTextView tvName
        , android.view.View vLight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomAnchor = bottomAnchor;
        this.btnHistory = btnHistory;
        this.guideline = guideline;
        this.icComplete = icComplete;
        this.ivGlare = ivGlare;
        this.ivLock = ivLock;
        this.ivPic = ivPic;
        this.leftAnchor = leftAnchor;
        this.rightAnchor = rightAnchor;
        this.topAnchor = topAnchor;
        this.tvName = tvName;
        this.vLight = vLight;
    }

    /**
     * Implementations store the model in mModel; null is allowed.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemPuzzleHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPuzzleHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPuzzleHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_puzzle_history, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPuzzleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPuzzleHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root has no parent layout parameters until the caller adds
        // it to a container.
        return (ItemPuzzleHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_puzzle_history, null, false, component);
    }

    public static ItemPuzzleHistoryBinding bind(@NonNull View view) {
        // The view must come from item_puzzle_history, or the cast in the overload below throws.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPuzzleHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemPuzzleHistoryBinding) bind(component, view, R.layout.item_puzzle_history);
    }
}
