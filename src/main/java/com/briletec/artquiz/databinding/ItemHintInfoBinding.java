/*
 * Declares the model holder and factories for item_hint_info, the row that shows one hint. The
 * inflate and bind overloads all resolve to that layout id and cast the result to this type, so a
 * view from any other layout fails the cast. The concrete binding reads mModel when it rebinds.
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
 * Base type for one hint explained in the hints info list.
 */
public abstract class ItemHintInfoBinding extends ViewDataBinding {
    @Bindable
    protected com.briletec.artquiz.viewmodels.HintInfoViewModel mModel;

    protected ItemHintInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.HintInfoViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.HintInfoViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemHintInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
        // deprecated overloads that take one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHintInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root. Either way the binding for the
        // inflated layout is returned.
        return (ItemHintInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_hint_info, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHintInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHintInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false returns a detached view, which the caller must add to a
        // container itself.
        return (ItemHintInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_hint_info, null, false, component);
    }

    public static ItemHintInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHintInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemHintInfoBinding) bind(component, view, R.layout.item_hint_info);
    }
}
