/*
 * Declares the typed binding for the item_dot layout. Its static factories inflate or bind that
 * layout through ViewDataBinding and cast the result to this type. Subclasses must implement
 * setModel, and getModel returns whatever DotViewModel they stored.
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
import com.briletec.artquiz.viewmodels.DotViewModel;

public abstract class ItemDotBinding extends ViewDataBinding {

    @NonNull
    public static ItemDotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. The deprecated overloads let the caller
        // pass a component explicitly instead.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal is asked for R.layout.item_dot.
        return (ItemDotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dot, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDotBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDotBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the inflated view is not attached to
        // anything.
        return (ItemDotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dot, null, false, component);
    }

    public static ItemDotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDotBinding bind(@NonNull View view, @Nullable Object component) {
        // The component comes first here, and the view must have been inflated from
        // R.layout.item_dot.
        return (ItemDotBinding)bind(component, view, R.layout.item_dot);
    }

    @Bindable
    protected DotViewModel mModel;

    protected ItemDotBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
    ) {
        // _localFieldCount is the number of observable fields the subclass will watch.
        super(_bindingComponent, _root, _localFieldCount
            );
    }

    public abstract void setModel(@Nullable DotViewModel Model);

    public DotViewModel getModel() {
        return mModel;
    }
}
