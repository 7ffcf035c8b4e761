/*
 * Gives typed handles to the dialog_invite views and a slot for an InviteModel, with inflate and
 * bind entry points. Overloads without a component use DataBindingUtil's default and forward to
 * the deprecated ones, which pass the layout id to ViewDataBinding. The subclass fills the view
 * fields and implements setModel to schedule a rebind.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.model.battles.InviteModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the battle invitation: the inviting player's name comes from the InviteModel of
 * the link.
 */
public abstract class DialogInviteBinding extends ViewDataBinding {

    /**
     * Has an id but no binding expression, so nothing in the binding writes to it.
     */
    @NonNull
    public final MaterialButton btnPlay;

    /**
     * The subclass takes this from slot 0, so it is also the layout's root view.
     */
    @NonNull
    public final FrameLayout shadow;

    /**
     * The only view the subclass writes, using the model's name.
     */
    @NonNull
    public final MaterialTextView tvName;

    /**
     * Stored by the subclass's setModel; a null model gives tvName a null text.
     */
    @Bindable
    protected InviteModel mModel;

    protected DialogInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnPlay, FrameLayout shadow, MaterialTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlay = btnPlay;
        this.shadow = shadow;
        this.tvName = tvName;
    }

    public abstract void setModel(@Nullable InviteModel model);

    @Nullable
    public InviteModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<DialogInviteBinding>inflateInternal(inflater, R.layout.dialog_invite, root, attachToRoot, component);
    }

    @NonNull
    public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and false: the view is inflated detached.
        return ViewDataBinding.<DialogInviteBinding>inflateInternal(inflater, R.layout.dialog_invite, null, false, component);
    }

    @NonNull
    public static DialogInviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInviteBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogInviteBinding) bind(component, view, R.layout.dialog_invite);
    }
}
