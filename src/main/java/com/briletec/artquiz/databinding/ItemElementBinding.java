/*
 * Links the puzzle piece layout, whose one named view is the btnImage image, with an
 * ElementViewModel. The concrete subclass implements setModel, while getModel only returns the
 * reference held in mModel. Instances come from the static inflate methods, which build
 * R.layout.item_element, or from bind on a view already built from that layout.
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
 * Views of item_element, one puzzle piece in the tray.
 */
public abstract class ItemElementBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; it refers to the same image view for the binding's whole life.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnImage;

    /**
     * Null until assigned.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.ElementViewModel mModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which uses it to size its list of
     * observed objects.
     */
    protected ItemElementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView btnImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnImage = btnImage;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.ElementViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.ElementViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemElementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_element, root, attachToRoot, component);
    }

    @NonNull
    public static ItemElementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot is false, so the piece is inflated detached, ready for the
        // caller to place.
        return (ItemElementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_element, null, false, component);
    }

    public static ItemElementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemElementBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemElementBinding) bind(component, view, R.layout.item_element);
    }
}
