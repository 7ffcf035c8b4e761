/*
 * Declares typed handles for the categories screen's views and the static ways to get a binding
 * for the fragment_categories layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads return the binding built
 * for a view that is already inflated. The subclass constructor supplies each view from its mapped
 * array, and the screen's code writes to them directly through these fields, because nothing is
 * bound.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.artquiz.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the categories tab; it has no variables, the fragment fills the list and the
 * empty-state message itself.
 */
public abstract class FragmentCategoriesBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final View btnFaberge;

    @NonNull
    public final AppCompatImageView ivEmpty;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final MaterialTextView tvCategories;

    @NonNull
    public final MaterialTextView tvMessage;

    @NonNull
    public final MaterialTextView tvMyFaberge;

    @NonNull
    public final View vOver;

    /**
     * Receives views the subclass has already looked up; the fields are final, so the same view
     * objects are used for the binding's whole life.
     */
    protected FragmentCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, View btnFaberge, AppCompatImageView ivEmpty, RecyclerView rvItems, MaterialTextView tvCategories, MaterialTextView tvMessage, MaterialTextView tvMyFaberge, View vOver) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnFaberge = btnFaberge;
        this.ivEmpty = ivEmpty;
        this.rvItems = rvItems;
        this.tvCategories = tvCategories;
        this.tvMessage = tvMessage;
        this.tvMyFaberge = tvMyFaberge;
        this.vOver = vOver;
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default component from DataBindingUtil, which is null
        // unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root only supplies layout params unless attachToRoot is true, in which case the new tree
        // is also added to root.
        return ViewDataBinding.<FragmentCategoriesBinding>inflateInternal(inflater, R.layout.fragment_categories, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add the returned root to a
        // container before it can be shown.
        return ViewDataBinding.<FragmentCategoriesBinding>inflateInternal(inflater, R.layout.fragment_categories, null, false, component);
    }

    @NonNull
    public static FragmentCategoriesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCategoriesBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_categories inflation; the layout id selects the
        // binding type that the cast expects.
        return (FragmentCategoriesBinding) bind(component, view, R.layout.fragment_categories);
    }
}
