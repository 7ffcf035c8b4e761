/*
 * Holds the three views of the header above the Faberge offers, an icon and two text views, and
 * pairs them with a FabergeHeaderViewModel. The concrete subclass implements setModel, and
 * getModel returns mModel. The static inflate methods build R.layout.item_faberge_header and bind
 * wraps a view already built from it. Each returns that subclass typed as this class.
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
 * Views of item_faberge_header, the balance line above the Faberge offers.
 */
public abstract class ItemFabergeHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivFaberge;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvHeader;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvMyFaberge;

    /**
     * Null until assigned, and the setter accepts null.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.FabergeHeaderViewModel mModel;

    /**
     * The three views are stored once, after super prepares the shared state sized by
     * _localFieldCount.
     */
    protected ItemFabergeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivFaberge
        , com.google.android.material.textview.MaterialTextView tvHeader
        , com.google.android.material.textview.MaterialTextView tvMyFaberge
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFaberge = ivFaberge;
        this.tvHeader = tvHeader;
        this.tvMyFaberge = tvMyFaberge;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.FabergeHeaderViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.FabergeHeaderViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemFabergeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless one was registered. attachToRoot
        // decides whether the header joins root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFabergeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFabergeHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_faberge_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFabergeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFabergeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent to lend layout parameters.
        return (ItemFabergeHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_faberge_header, null, false, component);
    }

    public static ItemFabergeHeaderBinding bind(@NonNull View view) {
        // Wraps an already inflated header view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFabergeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemFabergeHeaderBinding) bind(component, view, R.layout.item_faberge_header);
    }
}
