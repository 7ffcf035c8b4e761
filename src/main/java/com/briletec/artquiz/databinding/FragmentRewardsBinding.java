/*
 * Declares the views of R.layout.fragment_rewards and the RewardsViewModel slot that a subclass
 * fills. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and
 * every bind overload ends in ViewDataBinding.bind, each result cast to this type. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). setModel is abstract, so a
 * subclass both stores the model and schedules rebinding.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.RewardsViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the awards screen; the model's header and awards fill the grid.
 */
public abstract class FragmentRewardsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivEmpty;

    @NonNull
    public final RecyclerView rvRewards;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView tvMessage;

    @Bindable
    protected RewardsViewModel mModel;

    /**
     * Views arrive already cast from the bindings array, in this parameter order: image, recycler
     * view, toolbar, message.
     */
    protected FragmentRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivEmpty, RecyclerView rvRewards, MaterialToolbar toolbar, MaterialTextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEmpty = ivEmpty;
        this.rvRewards = rvRewards;
        this.toolbar = toolbar;
        this.tvMessage = tvMessage;
    }

    public abstract void setModel(@Nullable RewardsViewModel model);

    @Nullable
    public RewardsViewModel getModel() {
        // Returns null until a model is set, and again after setModel(null).
        return mModel;
    }

    @NonNull
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned view is
        // not added to it.
        return ViewDataBinding.<FragmentRewardsBinding>inflateInternal(inflater, R.layout.fragment_rewards, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<FragmentRewardsBinding>inflateInternal(inflater, R.layout.fragment_rewards, null, false, component);
    }

    @NonNull
    public static FragmentRewardsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRewardsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from fragment_rewards; a view from another layout
        // fails here.
        return (FragmentRewardsBinding) bind(component, view, R.layout.fragment_rewards);
    }
}
