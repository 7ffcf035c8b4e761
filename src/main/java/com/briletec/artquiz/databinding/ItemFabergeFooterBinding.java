/*
 * Types the binding for the footer layout of the Faberge offers. That layout has no variables and
 * no views exposed by name, so this class carries only the inflate and bind entry points. inflate
 * builds R.layout.item_faberge_footer and bind wraps a view already made from it. Both return the
 * concrete subclass cast to this type.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

/**
 * Views of item_faberge_footer, the space closing the Faberge offers list.
 */
public abstract class ItemFabergeFooterBinding extends ViewDataBinding {
    /**
     * Nothing beyond the shared ViewDataBinding state is set up, as the footer has no fields of
     * its own.
     */
    protected ItemFabergeFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemFabergeFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the footer is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFabergeFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFabergeFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_faberge_footer, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFabergeFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFabergeFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: no parent and no attachment.
        return (ItemFabergeFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_faberge_footer, null, false, component);
    }

    public static ItemFabergeFooterBinding bind(@NonNull View view) {
        // Wraps an existing footer view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFabergeFooterBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemFabergeFooterBinding) bind(component, view, R.layout.item_faberge_footer);
    }
}
