/*
 * Exposes the card and the "new" label of item_wallpaper, holds the WallpaperViewModel the card
 * shows, and offers the inflate and bind entry points for that layout. The model is kept in
 * mModel, read through getModel and written only through the subclass's setModel, which also
 * schedules a refresh. Every inflate overload reaches inflateInternal with
 * R.layout.item_wallpaper. The ones without a component use DataBindingUtil's default.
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
 * Views of item_wallpaper, one wallpaper card.
 */
public abstract class ItemWallpaperBinding extends ViewDataBinding {
    /**
     * The card view, set once by the subclass from the view found for btn_wallpaper.
     */
    @NonNull
    public final com.google.android.material.card.MaterialCardView btnWallpaper;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvNew;

    @Bindable
    protected com.briletec.artquiz.viewmodels.WallpaperViewModel mModel;

    protected ItemWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView btnWallpaper
        , com.google.android.material.textview.MaterialTextView tvNew
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWallpaper = btnWallpaper;
        this.tvNew = tvNew;
    }

    /**
     * The concrete binding implements this. Writing mModel directly would skip the dirty flag and
     * the rebind, so the card would keep its old content.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.WallpaperViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.WallpaperViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemWallpaperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_wallpaper, root, attachToRoot, component);
    }

    @NonNull
    public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemWallpaperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_wallpaper, null, false, component);
    }

    public static ItemWallpaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWallpaperBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemWallpaperBinding) bind(component, view, R.layout.item_wallpaper);
    }
}
