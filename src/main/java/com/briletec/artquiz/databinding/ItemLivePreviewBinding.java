/*
 * Holds the card and "new" badge views of the item_live_preview layout, plus the
 * LivePreviewViewModel shown in them, and builds instances either by inflating that layout or by
 * attaching to a view already inflated from it. The factories without a component argument pass
 * DataBindingUtil's default component to the overloads that take one. Those overloads hand
 * R.layout.item_live_preview to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * Subclasses supply setModel, which decides when model values reach the views.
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
 * Views of item_live_preview, one live wallpaper preview card.
 */
public abstract class ItemLivePreviewBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardPreview;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvNew;

    /**
     * Read back only through getModel and written by the subclass's setModel; it stays null until
     * a model is set, so getModel can return null.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.LivePreviewViewModel mModel;

    /**
     * The subclass finds the views before calling this constructor, and the final fields keep them
     * fixed for the binding's life; _localFieldCount is the number of observed fields, which the
     * implementation passes as zero.
     */
    protected ItemLivePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView cardPreview
        , com.google.android.material.textview.MaterialTextView tvNew
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardPreview = cardPreview;
        this.tvNew = tvNew;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.LivePreviewViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.LivePreviewViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemLivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLivePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_preview, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false here mean the root view gets no parent layout parameters until
        // the caller adds it to a container.
        return (ItemLivePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_preview, null, false, component);
    }

    public static ItemLivePreviewBinding bind(@NonNull View view) {
        // Returns the binding for a view that must come from item_live_preview; a view from
        // another layout fails in the cast below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLivePreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemLivePreviewBinding) bind(component, view, R.layout.item_live_preview);
    }
}
