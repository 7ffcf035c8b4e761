/*
 * Types the binding of the single progress dot layout. It exposes no views as fields, only a
 * ProgressDot model slot filled through setModel, which the concrete subclass implements. Static
 * inflate creates R.layout.item_dot_progress and bind wraps a view already made from it. Both
 * return that subclass.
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
 * Base type for one dot of the answer progress row.
 */
public abstract class ItemDotProgressBinding extends ViewDataBinding {
    /**
     * Null until assigned; getModel returns it unchanged.
     */
    @Bindable
    protected com.briletec.artquiz.model.ProgressDot mModel;

    /**
     * Only the shared ViewDataBinding state is set up here, since the layout exposes no views by
     * id.
     */
    protected ItemDotProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.model.ProgressDot Model);

    @Nullable
    public com.briletec.artquiz.model.ProgressDot getModel() {
        return mModel;
    }

    @NonNull
    public static ItemDotProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDotProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_dot_progress and returns the binding made for it.
        // The cast narrows that binding to this type.
        return (ItemDotProgressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dot_progress, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDotProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDotProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemDotProgressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dot_progress, null, false, component);
    }

    public static ItemDotProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDotProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemDotProgressBinding) bind(component, view, R.layout.item_dot_progress);
    }
}
