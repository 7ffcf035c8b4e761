/*
 * Gives typed access to the card, description, name and period views of item_picture_descr, and to
 * the PictureDescrViewModel displayed in them. The static factories either inflate the layout or
 * wrap a view already inflated from it. Overloads without a component argument pass
 * DataBindingUtil's default component on, so all creation goes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_picture_descr. A
 * subclass implements setModel and moves model values into the views.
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
 * Views of item_picture_descr, the description card of a daily picture.
 */
public abstract class ItemPictureDescrBinding extends ViewDataBinding {
    /**
     * cardView is the project's AsymmetricCardView rather than a library card, so its shape
     * behaviour comes from that class.
     */
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDescr;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPeriod;

    /**
     * Holds whatever setModel last stored; until then getModel returns null.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.PictureDescrViewModel mModel;

    /**
     * The three text views share one type, so the subclass must pass them in exactly this order,
     * description, name, then period, or the fields will point at the wrong views without any
     * error.
     */
    protected ItemPictureDescrBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briletec.ui.controls.AsymmetricCardView cardView
        , androidx.appcompat.widget.AppCompatTextView tvDescr
        , androidx.appcompat.widget.AppCompatTextView tvName
        , androidx.appcompat.widget.AppCompatTextView tvPeriod
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.tvDescr = tvDescr;
        this.tvName = tvName;
        this.tvPeriod = tvPeriod;
    }

    /**
     * Implementations store the model in mModel; null is allowed.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.PictureDescrViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.PictureDescrViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemPictureDescrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPictureDescrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPictureDescrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_picture_descr, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPictureDescrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPictureDescrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view has no parent layout parameters until the caller
        // adds it to a container.
        return (ItemPictureDescrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_picture_descr, null, false, component);
    }

    public static ItemPictureDescrBinding bind(@NonNull View view) {
        // Works only on a view inflated from item_picture_descr; any other layout makes the cast
        // in the overload below throw.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPictureDescrBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemPictureDescrBinding) bind(component, view, R.layout.item_picture_descr);
    }
}
