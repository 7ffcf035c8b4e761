/*
 * Declares the model holder and factories for item_hint_info_footer, the text shown below the hint
 * rows. Each inflate and bind overload resolves to that layout id and casts the result to this
 * type. Filling the view is left to the concrete binding, which reads mModel after setModel
 * requests a rebind.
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
 * Base type for the note under the hints list.
 */
public abstract class ItemHintInfoFooterBinding extends ViewDataBinding {
    @Bindable
    protected com.briletec.artquiz.viewmodels.HintInfoFooterViewModel mModel;

    protected ItemHintInfoFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.HintInfoFooterViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.HintInfoFooterViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemHintInfoFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so that binding adapters registered there apply to the
        // footer.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHintInfoFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemHintInfoFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_hint_info_footer, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHintInfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHintInfoFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view comes back detached and without layout params
        // from a parent, so the caller must add it.
        return (ItemHintInfoFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_hint_info_footer, null, false, component);
    }

    public static ItemHintInfoFooterBinding bind(@NonNull View view) {
        // Expects a view already inflated from item_hint_info_footer. The deprecated overload does
        // the cast.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHintInfoFooterBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemHintInfoFooterBinding) bind(component, view, R.layout.item_hint_info_footer);
    }
}
