/*
 * Declares the view fields and factory methods for the single game layout, with a Question as its
 * only bindable variable. Every inflate and bind overload ends in inflateInternal or bind against
 * R.layout.activity_single_game. The overloads without a component supply the default binding
 * component. The thirteen view fields are final and assigned once by the constructor. The model is
 * held in mModel, which a subclass writes through setModel and getModel reads back.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briletec.artquiz.R;
import com.briletec.artquiz.model.Question;
import com.briletec.ui.controls.ImageViewEx;

public abstract class ActivitySingleGameBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final View bottomShadow;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageViewEx ivPic;
    /**
     * Each Swap field has a counterpart of the same type without the suffix; this class only
     * stores the references and sets no content on them.
     */
    @NonNull
    public final ImageViewEx ivPicSwap;
    @NonNull
    public final RecyclerView rvAnswers;
    @NonNull
    public final RecyclerView rvProgress;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatTextView tvMessage;
    @NonNull
    public final AppCompatTextView tvMessageSwap;
    @NonNull
    public final AppCompatTextView tvQuestion;
    @NonNull
    public final AppCompatTextView tvQuestionSwap;
    @NonNull
    public final FrameLayout vBottom;
    /**
     * Null until a subclass's setModel stores a value; getModel returns it unchanged.
     */
    @Bindable
    protected Question mModel;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks. The thirteen views
     * arrive in parameter order and are stored without checks.
     */
    protected ActivitySingleGameBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, View bottomShadow, CoordinatorLayout coordinator, ImageViewEx ivPic, ImageViewEx ivPicSwap, RecyclerView rvAnswers, RecyclerView rvProgress, MaterialToolbar toolbar, AppCompatTextView tvMessage, AppCompatTextView tvMessageSwap, AppCompatTextView tvQuestion, AppCompatTextView tvQuestionSwap, FrameLayout vBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.bottomShadow = bottomShadow;
        this.coordinator = coordinator;
        this.ivPic = ivPic;
        this.ivPicSwap = ivPicSwap;
        this.rvAnswers = rvAnswers;
        this.rvProgress = rvProgress;
        this.toolbar = toolbar;
        this.tvMessage = tvMessage;
        this.tvMessageSwap = tvMessageSwap;
        this.tvQuestion = tvQuestion;
        this.tvQuestionSwap = tvQuestionSwap;
        this.vBottom = vBottom;
    }

    /**
     * Uses the default component. With attachToRoot true, the inflated views are added to root.
     */
    public static ActivitySingleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySingleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySingleGameBinding>inflateInternal(inflater, R.layout.activity_single_game, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so no parent layout params are applied to the root view.
     */
    public static ActivitySingleGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySingleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivitySingleGameBinding>inflateInternal(inflater, R.layout.activity_single_game, null, false, component);
    }

    /**
     * Binds an existing view with the default component. The cast in the overload assumes the view
     * was inflated from activity_single_game.
     */
    public static ActivitySingleGameBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySingleGameBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySingleGameBinding)bind(component, view, R.layout.activity_single_game);
    }

    /**
     * The subclass stores the question, marks it dirty and requests a rebind.
     */
    public abstract void setModel(@Nullable Question Model);

    @Nullable
    public Question getModel() {
        return mModel;
    }
}
