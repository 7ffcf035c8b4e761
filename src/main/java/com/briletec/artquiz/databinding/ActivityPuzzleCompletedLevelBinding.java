/*
 * Gives typed access to sixteen views of activity_puzzle_completed_level and a bindable
 * PuzzleCompletedLevelViewModel reference. The views include a ConstraintLayout Barrier, a
 * ProgressView, an AsymmetricCardView, three AppCompatImageViews and four MaterialTextViews.
 * Static factories inflate the layout or bind an existing tree through ViewDataBinding, using
 * R.layout.activity_puzzle_completed_level. The concrete subclass fills the fields once in the
 * constructor and implements setModel.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.PuzzleCompletedLevelViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.briletec.ui.controls.ProgressView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityPuzzleCompletedLevelBinding extends ViewDataBinding {
    /**
     * anchor is a plain View with no widget-specific API.
     */
    @NonNull
    public final View anchor;
    @NonNull
    public final AppBarLayout appbar;
    /**
     * The Barrier is held like any other view, so code can change its referenced ids or direction
     * at run time.
     */
    @NonNull
    public final Barrier barrier;
    /**
     * btnPlay is typed as plain View. Click handling needs only View, but button-specific methods
     * are not available on it.
     */
    @NonNull
    public final View btnPlay;
    /**
     * cardPicture is the only AsymmetricCardView.
     */
    @NonNull
    public final AsymmetricCardView cardPicture;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * ivPicture, ivPuzzle and ivResize are all AppCompatImageView.
     */
    @NonNull
    public final AppCompatImageView ivPicture;
    @NonNull
    public final AppCompatImageView ivPuzzle;
    @NonNull
    public final AppCompatImageView ivResize;
    /**
     * Here the field named progress is a ProgressView. In ActivityPuzzleBinding the field of the
     * same name is an image view, so the two are not interchangeable.
     */
    @NonNull
    public final ProgressView progress;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * tvDescr, tvImageDescr, tvName and tvPlay are MaterialTextView.
     */
    @NonNull
    public final MaterialTextView tvDescr;
    @NonNull
    public final MaterialTextView tvImageDescr;
    @NonNull
    public final MaterialTextView tvName;
    @NonNull
    public final MaterialTextView tvPlay;

    @Bindable
    protected PuzzleCompletedLevelViewModel mModel;

    /**
     * The sixteen views come in alphabetical order of the field names, from anchor to tvPlay. Each
     * must be non-null, and reordering views of the same type would still compile.
     */
    protected ActivityPuzzleCompletedLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, View anchor, AppBarLayout appbar, Barrier barrier, View btnPlay, AsymmetricCardView cardPicture, ConstraintLayout content, CoordinatorLayout coordinator, AppCompatImageView ivPicture, AppCompatImageView ivPuzzle, AppCompatImageView ivResize, ProgressView progress, MaterialToolbar toolbar, MaterialTextView tvDescr, MaterialTextView tvImageDescr, MaterialTextView tvName, MaterialTextView tvPlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.appbar = appbar;
        this.barrier = barrier;
        this.btnPlay = btnPlay;
        this.cardPicture = cardPicture;
        this.content = content;
        this.coordinator = coordinator;
        this.ivPicture = ivPicture;
        this.ivPuzzle = ivPuzzle;
        this.ivResize = ivResize;
        this.progress = progress;
        this.toolbar = toolbar;
        this.tvDescr = tvDescr;
        this.tvImageDescr = tvImageDescr;
        this.tvName = tvName;
        this.tvPlay = tvPlay;
    }

    /**
     * Each concrete binding defines how storing a model schedules a rebind.
     */
    public abstract void setModel(@Nullable PuzzleCompletedLevelViewModel model);

    @Nullable
    public PuzzleCompletedLevelViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityPuzzleCompletedLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which may be null, before delegating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleCompletedLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout into root, attached only when attachToRoot is true, and returns the
        // binding for the new tree.
        return ViewDataBinding.<ActivityPuzzleCompletedLevelBinding>inflateInternal(inflater, R.layout.activity_puzzle_completed_level, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPuzzleCompletedLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleCompletedLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the layout_ attributes on the root element are dropped at inflation.
        return ViewDataBinding.<ActivityPuzzleCompletedLevelBinding>inflateInternal(inflater, R.layout.activity_puzzle_completed_level, null, false, component);
    }

    @NonNull
    public static ActivityPuzzleCompletedLevelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleCompletedLevelBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to come from activity_puzzle_completed_level for the cast to succeed.
        return (ActivityPuzzleCompletedLevelBinding)bind(component, view, R.layout.activity_puzzle_completed_level);
    }
}
