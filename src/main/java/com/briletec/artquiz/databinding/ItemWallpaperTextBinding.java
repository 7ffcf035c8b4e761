/*
 * Exposes the card of item_wallpaper_text, holds the WallpaperTextViewModel the card shows, and
 * offers the inflate and bind entry points for that layout. The model is kept in mModel, read
 * through getModel and written only through the subclass's setModel, which also schedules a
 * refresh. Every inflate overload reaches inflateInternal with R.layout.item_wallpaper_text. The
 * ones without a component use DataBindingUtil's default.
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
 * Views of item_wallpaper_text, one wallpaper card with its picture's name and author.
 */
public abstract class ItemWallpaperTextBinding extends ViewDataBinding {
    /**
     * The only view exposed as a field, set once by the subclass from the view found for
     * btn_wallpaper.
     */
    @NonNull
    public final com.google.android.material.card.MaterialCardView btnWallpaper;

    @Bindable
    protected com.briletec.artquiz.viewmodels.WallpaperTextViewModel mModel;

    protected ItemWallpaperTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView btnWallpaper
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWallpaper = btnWallpaper;
    }

    /**
     * The concrete binding implements this. Writing mModel directly would skip the dirty flag and
     * the rebind, so the card's text and image would not change.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.WallpaperTextViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.WallpaperTextViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemWallpaperTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWallpaperTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemWallpaperTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_wallpaper_text, root, attachToRoot, component);
    }

    @NonNull
    public static ItemWallpaperTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWallpaperTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemWallpaperTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_wallpaper_text, null, false, component);
    }

    public static ItemWallpaperTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWallpaperTextBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemWallpaperTextBinding) bind(component, view, R.layout.item_wallpaper_text);
    }
}
