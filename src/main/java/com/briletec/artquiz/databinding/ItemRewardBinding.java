/*
 * Declares the binding for one reward cell and exposes its image view as the public field
 * ivReward, so callers can reach it directly. The inflate overloads use the item_reward layout,
 * and the bind overloads wrap an existing view. All of them default to DataBindingUtil's component
 * when none is given. The cell's data comes from an AchievementModel held in mModel.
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
 * Views of item_reward, one award of the awards grid.
 */
public abstract class ItemRewardBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the inflated layout; it is the same view that receives the
     * reward image during binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivReward;

    @Bindable
    protected com.briletec.artquiz.model.AchievementModel mModel;

    protected ItemRewardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivReward
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Stored after super so the field is available to subclass code as soon as construction
        // finishes.
        this.ivReward = ivReward;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.model.AchievementModel Model);

    @Nullable
    public com.briletec.artquiz.model.AchievementModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, the root's layout params are applied but
        // the cell is not added to it.
        return (ItemRewardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_reward, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned cell is detached and its layout params are ignored
        // until a parent adds it.
        return (ItemRewardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_reward, null, false, component);
    }

    /**
     * Uses DataBindingUtil's default component, like the parameterless inflate overloads.
     */
    public static ItemRewardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRewardBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemRewardBinding) bind(component, view, R.layout.item_reward);
    }
}
