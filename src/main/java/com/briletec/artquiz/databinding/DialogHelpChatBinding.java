/*
 * Gives callers typed handles to the views of the dialog_help_chat layout, a model slot, and the
 * static ways to get a binding. The short inflate and bind overloads fetch DataBindingUtil's
 * default component and forward to the deprecated overloads. Those pass the layout id to
 * ViewDataBinding's inflateInternal or bind, and the concrete subclass then fills the final view
 * fields through the protected constructor. setModel is abstract so the subclass can store the
 * model, mark it dirty and schedule a rebind, while getModel only returns what was stored.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.HelpChatViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the help chat sheet shown before a battle: header picture, title and the scripted
 * messages come from the model.
 */
public abstract class DialogHelpChatBinding extends ViewDataBinding {

    /**
     * The view handles are final, set once by the constructor and annotated non-null, so each one
     * must exist in the layout.
     */
    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final MaterialButton btnStart;

    @NonNull
    public final AppCompatCheckBox cbDoNotShow;

    @NonNull
    public final AsymmetricCardView content;

    @NonNull
    public final AppCompatImageView ivHeader;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final FrameLayout statusSpace;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * Written by the subclass's setModel, which also announces the change and schedules the views
     * to update; null means no model has been set yet.
     */
    @Bindable
    protected HelpChatViewModel mModel;

    /**
     * _localFieldCount is handed to ViewDataBinding; the subclass passes 0 because it watches no
     * observable fields.
     */
    protected DialogHelpChatBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnClose, MaterialButton btnStart, AppCompatCheckBox cbDoNotShow, AsymmetricCardView content, AppCompatImageView ivHeader, RecyclerView rvItems, FrameLayout statusSpace, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnStart = btnStart;
        this.cbDoNotShow = cbDoNotShow;
        this.content = content;
        this.ivHeader = ivHeader;
        this.rvItems = rvItems;
        this.statusSpace = statusSpace;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(@Nullable HelpChatViewModel model);

    @Nullable
    public HelpChatViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogHelpChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHelpChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned root view itself.
        return ViewDataBinding.<DialogHelpChatBinding>inflateInternal(inflater, R.layout.dialog_help_chat, root, attachToRoot, component);
    }

    @NonNull
    public static DialogHelpChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHelpChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the inflated view is attached nowhere until the caller
        // adds it.
        return ViewDataBinding.<DialogHelpChatBinding>inflateInternal(inflater, R.layout.dialog_help_chat, null, false, component);
    }

    @NonNull
    public static DialogHelpChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHelpChatBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogHelpChatBinding) bind(component, view, R.layout.dialog_help_chat);
    }
}
