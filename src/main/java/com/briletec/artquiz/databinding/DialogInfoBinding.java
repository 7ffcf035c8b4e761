/*
 * Gives typed handles to the dialog_info views and a slot for an InfoDialogModel, plus the static
 * ways to inflate or bind the layout. Overloads without a component use DataBindingUtil's default
 * and forward to the deprecated ones, which pass the layout id to ViewDataBinding. The subclass
 * fills the final view fields and implements setModel to schedule a rebind.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.model.InfoDialogModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the info dialog: every text, the icon and which buttons show come from the
 * InfoDialogModel of the dialog type.
 */
public abstract class DialogInfoBinding extends ViewDataBinding {

    /**
     * btnOk and btnPrimaryOk show the same model text; the subclass makes one present and the
     * other not, based on the model's primaryOk flag.
     */
    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnOk;

    @NonNull
    public final GradientButton btnPrimaryOk;

    /**
     * The border image has no binding expression, so nothing in the binding writes to it.
     */
    @NonNull
    public final AppCompatImageView ivBorder;

    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final MaterialTextView tvDesc;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * Stored by the subclass's setModel; until the first set it is null, and the views then get
     * null texts and visibility 0.
     */
    @Bindable
    protected InfoDialogModel mModel;

    protected DialogInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnCancel, MaterialButton btnOk, GradientButton btnPrimaryOk, AppCompatImageView ivBorder, AppCompatImageView ivPic, MaterialTextView tvDesc, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.btnPrimaryOk = btnPrimaryOk;
        this.ivBorder = ivBorder;
        this.ivPic = ivPic;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(@Nullable InfoDialogModel model);

    @Nullable
    public InfoDialogModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<DialogInfoBinding>inflateInternal(inflater, R.layout.dialog_info, root, attachToRoot, component);
    }

    @NonNull
    public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and false: the inflated view is not attached anywhere.
        return ViewDataBinding.<DialogInfoBinding>inflateInternal(inflater, R.layout.dialog_info, null, false, component);
    }

    @NonNull
    public static DialogInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The view and layout id are passed to ViewDataBinding's bind, and the result is cast to
        // this type.
        return (DialogInfoBinding) bind(component, view, R.layout.dialog_info);
    }
}
