/*
 * Exposes the five views of the dialog_invite_error layout as public fields and holds the
 * InviteErrorViewModel they show, while setModel is left to the implementing subclass. Every
 * static inflate and bind helper ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_invite_error, so callers always get a binding tied to that layout. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). The deprecated overloads take
 * the component explicitly and do the actual work.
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
import com.briletec.artquiz.viewmodels.InviteErrorViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the dialog shown when the invited friend does not come: texts and the wait button
 * come from the model.
 */
public abstract class DialogInviteErrorBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnWait;

    @NonNull
    public final FrameLayout shadow;

    @NonNull
    public final MaterialTextView tvDescr;

    @NonNull
    public final MaterialTextView tvTitle;

    @Bindable
    protected InviteErrorViewModel mModel;

    /**
     * The subclass supplies view references it has already located in the inflated layout. The
     * base class receives _localFieldCount, which is the number of observable fields it will
     * track.
     */
    protected DialogInviteErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnCancel, MaterialButton btnWait, FrameLayout shadow, MaterialTextView tvDescr, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnWait = btnWait;
        this.shadow = shadow;
        this.tvDescr = tvDescr;
        this.tvTitle = tvTitle;
    }

    /**
     * DialogInviteErrorBindingImpl implements this: it stores the model, marks it dirty and
     * schedules a rebind that copies its values onto the views.
     */
    public abstract void setModel(@Nullable InviteErrorViewModel model);

    @Nullable
    public InviteErrorViewModel getModel() {
        // Returns the stored reference, which may be null. It does not read any values back from
        // the views.
        return mModel;
    }

    @NonNull
    public static DialogInviteErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root only supplies layout parameters, and the caller must
        // add the returned view to a parent itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInviteErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogInviteErrorBinding>inflateInternal(inflater, R.layout.dialog_invite_error, root, attachToRoot, component);
    }

    @NonNull
    public static DialogInviteErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInviteErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the view comes back detached and
        // gets no layout parameters from a parent.
        return ViewDataBinding.<DialogInviteErrorBinding>inflateInternal(inflater, R.layout.dialog_invite_error, null, false, component);
    }

    @NonNull
    public static DialogInviteErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInviteErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding class by the layout id. The cast holds only for a view
        // inflated from dialog_invite_error.
        return (DialogInviteErrorBinding) bind(component, view, R.layout.dialog_invite_error);
    }
}
