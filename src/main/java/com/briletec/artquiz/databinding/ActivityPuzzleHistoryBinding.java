/*
 * Holds typed references to the views of the activity_puzzle_history layout together with the
 * PuzzleHistoryPathViewModel bound to it. An instance comes from an inflate overload, which builds
 * a new view tree, or from bind, which wraps an existing one. Every path ends in ViewDataBinding,
 * using the default binding component unless one is given. View fields are fixed in the
 * constructor, while the model is attached later through setModel and read back through getModel.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.PuzzleHistoryPathViewModel;
import com.briletec.ui.controls.ProgressView;

public abstract class ActivityPuzzleHistoryBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final FrameLayout frameBack;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivPath;
    @NonNull
    public final ProgressView progress;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final View topShadow;

    @Bindable
    protected PuzzleHistoryPathViewModel mModel;

    /**
     * Receives views the subclass has already located; _localFieldCount goes to ViewDataBinding,
     * which sizes its tracking of observed fields by it.
     */
    protected ActivityPuzzleHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnBack, CoordinatorLayout coordinator, FrameLayout frame, FrameLayout frameBack, AppCompatImageView ivBack, AppCompatImageView ivPath, ProgressView progress, NestedScrollView scrollView, View topShadow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.coordinator = coordinator;
        this.frame = frame;
        this.frameBack = frameBack;
        this.ivBack = ivBack;
        this.ivPath = ivPath;
        this.progress = progress;
        this.scrollView = scrollView;
        this.topShadow = topShadow;
    }

    public abstract void setModel(@Nullable PuzzleHistoryPathViewModel model);

    /**
     * Returns mModel as is, so the result is null until a model has been stored.
     */
    @Nullable
    public PuzzleHistoryPathViewModel getModel() {
        return mModel;
    }

    /**
     * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityPuzzleHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPuzzleHistoryBinding>inflateInternal(inflater, R.layout.activity_puzzle_history, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root itself.
     */
    @NonNull
    public static ActivityPuzzleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPuzzleHistoryBinding>inflateInternal(inflater, R.layout.activity_puzzle_history, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_puzzle_history instead of creating a new tree.
     */
    @NonNull
    public static ActivityPuzzleHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPuzzleHistoryBinding)bind(component, view, R.layout.activity_puzzle_history);
    }
}
