/*
 * Declares the binding for a rating row, with typed factories over the data binding runtime. The
 * inflate overloads go through inflateInternal with the item_rating layout, and the bind overloads
 * wrap an already inflated view. The overloads without a component use the default component from
 * DataBindingUtil. The row is driven by one RatingViewModel, which subclasses store in mModel and
 * apply to the views.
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
 * Base type for one row of a ratings page.
 */
public abstract class ItemRatingBinding extends ViewDataBinding {
    /**
     * Holds the last model given to setModel; subclasses read it when binding, and it may be null.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.RatingViewModel mModel;

    protected ItemRatingBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.RatingViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.RatingViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument inflate, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemRatingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_rating, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the row is returned detached.
        // LayoutInflater then ignores the root element's layout params until a parent adds the
        // view.
        return (ItemRatingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_rating, null, false, component);
    }

    /**
     * Meant for a view already inflated from item_rating, such as a recycled row.
     */
    public static ItemRatingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRatingBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemRatingBinding) bind(component, view, R.layout.item_rating);
    }
}
