/*
 * Binds the item_user_cursor layout, which exposes no view fields and takes one input, a Drawable
 * avatar. The avatar is kept in mAvatar, read through getAvatar and written only through the
 * subclass's setAvatar, which schedules the image for refresh. Every inflate and bind overload
 * targets R.layout.item_user_cursor. They use DataBindingUtil's default component unless one is
 * passed.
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
 * Base type for the player's avatar marker on the story path.
 */
public abstract class ItemUserCursorBinding extends ViewDataBinding {
    /**
     * Null until setAvatar runs. A null value is still handed to the image at the next binding
     * pass.
     */
    @Bindable
    protected android.graphics.drawable.Drawable mAvatar;

    protected ItemUserCursorBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The concrete binding implements this. Writing mAvatar directly would leave the dirty flag
     * unset, so the image would not change.
     */
    public abstract void setAvatar(@Nullable android.graphics.drawable.Drawable Avatar);

    @Nullable
    public android.graphics.drawable.Drawable getAvatar() {
        return mAvatar;
    }

    @NonNull
    public static ItemUserCursorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserCursorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemUserCursorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_user_cursor, root, attachToRoot, component);
    }

    @NonNull
    public static ItemUserCursorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserCursorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemUserCursorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_user_cursor, null, false, component);
    }

    public static ItemUserCursorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUserCursorBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemUserCursorBinding) bind(component, view, R.layout.item_user_cursor);
    }
}
