/*
 * Gives typed handles to the views of the dialog_hints_info layout and a slot for a
 * HintsInfoViewModel. The inflate and bind overloads without a component use DataBindingUtil's
 * default one and forward to the deprecated overloads, which name the layout to ViewDataBinding.
 * The subclass fills the view fields and implements setModel so that a new model schedules a
 * rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.viewmodels.HintsInfoViewModel;
import com.briletec.ui.controls.ProgressView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the hints info sheet: the model's hints and closing note fill the list.
 */
public abstract class DialogHintsInfoBinding extends ViewDataBinding {

    /**
     * Set once by the constructor; the subclass binds only rvItems, so the button, progress view
     * and title are never written by the binding.
     */
    @NonNull
    public final GradientButton btnOk;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * Stored by the subclass's setModel; getModel returns it as is, which is null before the first
     * set.
     */
    @Bindable
    protected HintsInfoViewModel mModel;

    /**
     * _localFieldCount goes to ViewDataBinding; the subclass passes 0.
     */
    protected DialogHintsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, GradientButton btnOk, ProgressView progressView, RecyclerView rvItems, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.progressView = progressView;
        this.rvItems = rvItems;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(@Nullable HintsInfoViewModel model);

    @Nullable
    public HintsInfoViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogHintsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHintsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogHintsInfoBinding>inflateInternal(inflater, R.layout.dialog_hints_info, root, attachToRoot, component);
    }

    @NonNull
    public static DialogHintsInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHintsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the view is inflated detached, and the caller must add it.
        return ViewDataBinding.<DialogHintsInfoBinding>inflateInternal(inflater, R.layout.dialog_hints_info, null, false, component);
    }

    @NonNull
    public static DialogHintsInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHintsInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogHintsInfoBinding) bind(component, view, R.layout.dialog_hints_info);
    }
}
