/*
 * Declares the binding for a section title row backed by a SectionViewModel in mModel. The inflate
 * overloads use the item_section layout through inflateInternal. The bind overloads wrap an
 * existing view. When no component is given, each one falls back to DataBindingUtil's default
 * component.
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
 * Base type for a section title between rating rows.
 */
public abstract class ItemSectionBinding extends ViewDataBinding {
    /**
     * Holds the last model given to setModel; subclasses read it during binding, and it may be
     * null.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.SectionViewModel mModel;

    protected ItemSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.SectionViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.SectionViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding that matches
        // R.layout.item_section.
        return (ItemSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_section, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the row starts detached and its root layout params are not
        // applied.
        return (ItemSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_section, null, false, component);
    }

    /**
     * For a view already inflated from item_section; it delegates with the default component.
     */
    public static ItemSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemSectionBinding) bind(component, view, R.layout.item_section);
    }
}
