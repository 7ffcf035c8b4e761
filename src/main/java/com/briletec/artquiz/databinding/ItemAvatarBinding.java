/*
 * Exposes the seven views of R.layout.item_avatar, three AsymmetricCardView cards, three image
 * views and a price text, along with the AvatarModel they show. The class only keeps references:
 * the constructor copies each view into a final field. setModel is abstract, so a subclass both
 * stores the model in mModel and decides how the views change. Static inflate overloads build the
 * layout through inflateInternal, bind overloads attach to an existing view, and each defaults the
 * component through DataBindingUtil.getDefaultComponent().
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
 * Views of item_avatar: the avatar card with its selection ring, price and check badges.
 */
public abstract class ItemAvatarBinding extends ViewDataBinding {
    /**
     * Public and final, so callers may change each view but never repoint the field.
     */
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView cardCheck;
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView cardPrice;
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView cvAvatar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivAvatar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivFaberge;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSelector;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvPrice;

    @Bindable
    protected com.briletec.artquiz.model.battles.AvatarModel mModel;

    /**
     * The parameter order must match how a subclass passes its cast views, starting with cardCheck
     * and ending with tvPrice.
     */
    protected ItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briletec.ui.controls.AsymmetricCardView cardCheck
        , com.briletec.ui.controls.AsymmetricCardView cardPrice
        , com.briletec.ui.controls.AsymmetricCardView cvAvatar
        , androidx.appcompat.widget.AppCompatImageView ivAvatar
        , androidx.appcompat.widget.AppCompatImageView ivFaberge
        , androidx.appcompat.widget.AppCompatImageView ivSelector
        , com.google.android.material.textview.MaterialTextView tvPrice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardCheck = cardCheck;
        this.cardPrice = cardPrice;
        this.cvAvatar = cvAvatar;
        this.ivAvatar = ivAvatar;
        this.ivFaberge = ivFaberge;
        this.ivSelector = ivSelector;
        this.tvPrice = tvPrice;
    }

    /**
     * Abstract: the implementing subclass assigns mModel and schedules the rebind.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.model.battles.AvatarModel Model);

    @Nullable
    public com.briletec.artquiz.model.battles.AvatarModel getModel() {
        // Null until a model is set, and again after setModel(null).
        return mModel;
    }

    @NonNull
    public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; the cast fails for a binding
        // of another layout.
        return (ItemAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_avatar, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (ItemAvatarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_avatar, null, false, component);
    }

    public static ItemAvatarBinding bind(@NonNull View view) {
        // Delegates to the deprecated overload using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAvatarBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemAvatarBinding) bind(component, view, R.layout.item_avatar);
    }
}
