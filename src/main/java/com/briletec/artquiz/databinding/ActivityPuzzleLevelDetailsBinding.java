/*
 * Holds typed references to the views of the activity_puzzle_level_details layout, from the app
 * bar and toolbar to the card, texts and play button, plus the PuzzleLevelDetailsViewModel bound
 * to it. Callers obtain it through inflate, which builds the tree from the layout resource, or
 * through bind, which wraps a tree that already exists. Both delegate to ViewDataBinding and use
 * the default binding component unless one is passed. The twelve view fields are set once in the
 * constructor and never reassigned, while the model arrives afterwards through setModel.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.viewmodels.PuzzleLevelDetailsViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.briletec.ui.controls.ProgressView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract so that a subclass supplies setModel and the binding pass; this class only keeps
 * references.
 */
public abstract class ActivityPuzzleLevelDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final GradientButton btnPlay;
    @NonNull
    public final AsymmetricCardView cardLevel;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppCompatImageView ivHeader;
    @NonNull
    public final AppCompatImageView ivLevel;
    @NonNull
    public final ProgressView progress;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView tvDescr;
    @NonNull
    public final MaterialTextView tvHint;
    @NonNull
    public final MaterialTextView tvTitle;

    @Bindable
    protected PuzzleLevelDetailsViewModel mModel;

    /**
     * Parameters arrive in the same alphabetical order as the fields, and each view must go in its
     * matching slot. The three MaterialTextView arguments share a type, so swapping them would
     * still compile.
     */
    protected ActivityPuzzleLevelDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, GradientButton btnPlay, AsymmetricCardView cardLevel, ConstraintLayout content, CoordinatorLayout coordinator, AppCompatImageView ivHeader, AppCompatImageView ivLevel, ProgressView progress, MaterialToolbar toolbar, MaterialTextView tvDescr, MaterialTextView tvHint, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnPlay = btnPlay;
        this.cardLevel = cardLevel;
        this.content = content;
        this.coordinator = coordinator;
        this.ivHeader = ivHeader;
        this.ivLevel = ivLevel;
        this.progress = progress;
        this.toolbar = toolbar;
        this.tvDescr = tvDescr;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(@Nullable PuzzleLevelDetailsViewModel model);

    /**
     * Returns mModel without checks, so callers see null before any model is stored.
     */
    @Nullable
    public PuzzleLevelDetailsViewModel getModel() {
        return mModel;
    }

    /**
     * If attachToRoot is false, root only provides layout parameters and the tree stays detached.
     */
    @NonNull
    public static ActivityPuzzleLevelDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleLevelDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPuzzleLevelDetailsBinding>inflateInternal(inflater, R.layout.activity_puzzle_level_details, root, attachToRoot, component);
    }

    /**
     * Uses no parent at all, so the caller must attach the returned root.
     */
    @NonNull
    public static ActivityPuzzleLevelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleLevelDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPuzzleLevelDetailsBinding>inflateInternal(inflater, R.layout.activity_puzzle_level_details, null, false, component);
    }

    /**
     * Reuses an inflated activity_puzzle_level_details view instead of building a new one.
     */
    @NonNull
    public static ActivityPuzzleLevelDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleLevelDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPuzzleLevelDetailsBinding)bind(component, view, R.layout.activity_puzzle_level_details);
    }
}
