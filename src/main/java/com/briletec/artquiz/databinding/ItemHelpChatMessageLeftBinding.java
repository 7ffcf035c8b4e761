/*
 * Types the binding for a help chat message with its avatar on the left. No view is exposed as a
 * field, only a HelpChatMessageViewModel slot filled through setModel. The concrete subclass
 * implements that setter, and getModel returns mModel. inflate builds
 * R.layout.item_help_chat_message_left and bind wraps a view already made from it.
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
 * Base type for a help chat message with the avatar on the left.
 */
public abstract class ItemHelpChatMessageLeftBinding extends ViewDataBinding {
    @Bindable
    protected com.briletec.artquiz.viewmodels.HelpChatMessageViewModel mModel;

    /**
     * Only the shared ViewDataBinding state is set up, sized by _localFieldCount.
     */
    protected ItemHelpChatMessageLeftBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.HelpChatMessageViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.HelpChatMessageViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemHelpChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the message is added to root. With false, adding it is left to
        // the caller and root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHelpChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemHelpChatMessageLeftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_help_chat_message_left, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHelpChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHelpChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemHelpChatMessageLeftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_help_chat_message_left, null, false, component);
    }

    public static ItemHelpChatMessageLeftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHelpChatMessageLeftBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemHelpChatMessageLeftBinding) bind(component, view, R.layout.item_help_chat_message_left);
    }
}
