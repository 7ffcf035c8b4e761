/*
 * Declares the binding for the rewards header, backed by a RewardsHeaderViewModel held in mModel.
 * The inflate overloads create the item_rewards_header layout through inflateInternal. The bind
 * overloads attach to a view that already exists. The overloads without a component use
 * DataBindingUtil's default.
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
 * Base type for the header of the awards grid.
 */
public abstract class ItemRewardsHeaderBinding extends ViewDataBinding {
    /**
     * The last model given to setModel; subclasses read it when binding, and it may be null.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.RewardsHeaderViewModel mModel;

    protected ItemRewardsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.RewardsHeaderViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.RewardsHeaderViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemRewardsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the overload that takes a component, using DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRewardsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemRewardsHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_rewards_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRewardsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRewardsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Creates the header without a parent: attachToRoot is false and no layout params are
        // taken from a root.
        return (ItemRewardsHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_rewards_header, null, false, component);
    }

    /**
     * Expects a view inflated from item_rewards_header; the overload below casts the result.
     */
    public static ItemRewardsHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRewardsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemRewardsHeaderBinding) bind(component, view, R.layout.item_rewards_header);
    }
}
