/*
 * Gives code direct access to the views of one category tile and to the Category it shows, with
 * each view held in a final field so no lookup by id is needed. The static inflate methods build
 * R.layout.item_category through ViewDataBinding.inflateInternal. The bind methods wrap a view
 * that was already inflated from that layout. Both return the concrete subclass, cast to this
 * type. setModel is left to that subclass, and getModel only reads mModel back, so the two must
 * agree on that field.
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
 * Views of item_category, one category tile, and the Category it shows.
 */
public abstract class ItemCategoryBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View bottomAnchor;
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView btnCategory;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icComplete;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDecor;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivFaberge;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivLock;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPic;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivProgress;
    @NonNull
    public final android.view.View leftAnchor;
    @NonNull
    public final android.view.View rightAnchor;
    @NonNull
    public final android.view.View topAnchor;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNew;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvPrice;
    @NonNull
    public final android.view.View vLight;

    @Bindable
    protected com.briletec.artquiz.model.Category mModel;

    protected ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View bottomAnchor
        , com.briletec.ui.controls.AsymmetricCardView btnCategory
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.appcompat.widget.AppCompatImageView icComplete
        , androidx.appcompat.widget.AppCompatImageView ivDecor
        , androidx.appcompat.widget.AppCompatImageView ivFaberge
        , androidx.appcompat.widget.AppCompatImageView ivLock
        , androidx.appcompat.widget.AppCompatImageView ivPic
        , androidx.appcompat.widget.AppCompatImageView ivProgress
        , android.view.View leftAnchor
        , android.view.View rightAnchor
        , android.view.View topAnchor
        , androidx.appcompat.widget.AppCompatTextView tvName
        , androidx.appcompat.widget.AppCompatTextView tvNew
        , com.google.android.material.textview.MaterialTextView tvPrice
        , android.view.View vLight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomAnchor = bottomAnchor;
        this.btnCategory = btnCategory;
        this.guideline = guideline;
        this.icComplete = icComplete;
        this.ivDecor = ivDecor;
        this.ivFaberge = ivFaberge;
        this.ivLock = ivLock;
        this.ivPic = ivPic;
        this.ivProgress = ivProgress;
        this.leftAnchor = leftAnchor;
        this.rightAnchor = rightAnchor;
        this.topAnchor = topAnchor;
        this.tvName = tvName;
        this.tvNew = tvNew;
        this.tvPrice = tvPrice;
        this.vLight = vLight;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.model.Category Model);

    @Nullable
    public com.briletec.artquiz.model.Category getModel() {
        return mModel;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless one was registered. With attachToRoot
        // true the tile is added to root; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_category, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the tile's root view has no layout parameters until it is
        // added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_category, null, false, component);
    }

    public static ItemCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemCategoryBinding) bind(component, view, R.layout.item_category);
    }
}
