/*
 * Keeps the five views of one category picture card as final fields next to a
 * CategoryPictureViewModel, so the card can be filled without id lookups. Callers either inflate
 * R.layout.item_category_picture through the static inflate methods or wrap an existing view with
 * bind. Either way they get back a concrete subclass under this type. That subclass implements
 * setModel, and getModel reads mModel, the field behind it.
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
 * Views of item_category_picture, one picture card of the category preview.
 */
public abstract class ItemCategoryPictureBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View btnLeft;
    @NonNull
    public final android.view.View btnRight;
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImage;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvName;

    @Bindable
    protected com.briletec.artquiz.viewmodels.CategoryPictureViewModel mModel;

    /**
     * Each view reference is stored once. _localFieldCount is handed to ViewDataBinding, which
     * keeps one listener slot per observed object.
     */
    protected ItemCategoryPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View btnLeft
        , android.view.View btnRight
        , com.briletec.ui.controls.AsymmetricCardView cardView
        , androidx.appcompat.widget.AppCompatImageView ivImage
        , com.google.android.material.textview.MaterialTextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.cardView = cardView;
        this.ivImage = ivImage;
        this.tvName = tvName;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.CategoryPictureViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.CategoryPictureViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemCategoryPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the card is added to root. With false, adding it is left to the
        // caller and root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCategoryPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemCategoryPictureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_category_picture, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCategoryPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCategoryPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same inflation through the given component, with no parent and no attachment.
        return (ItemCategoryPictureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_category_picture, null, false, component);
    }

    public static ItemCategoryPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCategoryPictureBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemCategoryPictureBinding) bind(component, view, R.layout.item_category_picture);
    }
}
