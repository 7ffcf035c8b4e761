/*
 * Exposes the views of one Faberge pack offer as final fields and ties them to a FabergeViewModel.
 * The offer is a card with an image and count, price, profit and popularity texts, plus a
 * constraint barrier. The model goes in through setModel, which the concrete subclass implements,
 * and getModel returns mModel. The static inflate methods create R.layout.item_faberge and bind
 * adapts a view already inflated from it, each handing back that subclass.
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
 * Views of item_faberge, one Faberge pack offer.
 */
public abstract class ItemFabergeBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout Barrier, not a visible view. It only positions other views by following
     * the outer edge of the views it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView btnItem;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImage;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvCount;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvFaberge;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvPopular;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvPrice;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvProfit;

    @Bindable
    protected com.briletec.artquiz.viewmodels.FabergeViewModel mModel;

    /**
     * The eight view references arrive in field order. Each is assigned once, after super has set
     * up the binding's shared state.
     */
    protected ItemFabergeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrier
        , com.briletec.ui.controls.AsymmetricCardView btnItem
        , androidx.appcompat.widget.AppCompatImageView ivImage
        , com.google.android.material.textview.MaterialTextView tvCount
        , com.google.android.material.textview.MaterialTextView tvFaberge
        , com.google.android.material.textview.MaterialTextView tvPopular
        , com.google.android.material.textview.MaterialTextView tvPrice
        , com.google.android.material.textview.MaterialTextView tvProfit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.btnItem = btnItem;
        this.ivImage = ivImage;
        this.tvCount = tvCount;
        this.tvFaberge = tvFaberge;
        this.tvPopular = tvPopular;
        this.tvPrice = tvPrice;
        this.tvProfit = tvProfit;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.FabergeViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.FabergeViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemFabergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the offer card is added to root. With false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFabergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFabergeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_faberge, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFabergeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFabergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemFabergeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_faberge, null, false, component);
    }

    public static ItemFabergeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFabergeBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemFabergeBinding) bind(component, view, R.layout.item_faberge);
    }
}
