/*
 * Creates and wraps the dialog_avatars view tree (card header, toolbar, progress image and the
 * avatars list) plus a bindable AvatarsViewModel slot. inflate builds a new tree and bind adopts
 * an existing one; both go through ViewDataBinding, which supplies the concrete subclass. After
 * creation the caller sets the model, and the subclass reacts by pushing its items to the list.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.AvatarsViewModel;
import com.briletec.ui.controls.AsymmetricCardView;

/**
 * Binding for the avatar picker sheet: the model's avatars fill the grid.
 */
public abstract class DialogAvatarsBinding extends ViewDataBinding {

    @NonNull
    public final AsymmetricCardView appbar;

    @NonNull
    public final AppCompatImageView progress;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Written by the subclass's setModel and read by getModel; null until a model is set.
     */
    @Bindable
    protected AvatarsViewModel mModel;

    /**
     * The views are passed in already cast by the subclass; their order must match this parameter
     * list.
     */
    protected DialogAvatarsBinding(Object _bindingComponent, View _root, int _localFieldCount, AsymmetricCardView appbar, AppCompatImageView progress, RecyclerView rvItems, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.progress = progress;
        this.rvItems = rvItems;
        this.toolbar = toolbar;
    }

    /**
     * Abstract: the subclass records the model, marks it dirty and schedules a rebind.
     */
    public abstract void setModel(@Nullable AvatarsViewModel model);

    @Nullable
    public AvatarsViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogAvatarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAvatarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root only lends layout parameters.
        return ViewDataBinding.<DialogAvatarsBinding>inflateInternal(inflater, R.layout.dialog_avatars, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAvatarsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAvatarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the tree comes back detached.
        return ViewDataBinding.<DialogAvatarsBinding>inflateInternal(inflater, R.layout.dialog_avatars, null, false, component);
    }

    @NonNull
    public static DialogAvatarsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAvatarsBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from dialog_avatars instead of inflating again.
        return (DialogAvatarsBinding) bind(component, view, R.layout.dialog_avatars);
    }
}
