/*
 * Holds typed references to the views of the activity_ar_help layout: a close button inside its
 * frame, a start button and an animated image. Instances come only from the static inflate and
 * bind methods. The non-deprecated ones pass DataBindingUtil's default component to their
 * deprecated twins, and those hand the layout id to ViewDataBinding, which builds the concrete
 * binding.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityArHelpBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnClose;
    @NonNull
    public final MaterialButton btnStart;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FrameLayout frameClose;
    @NonNull
    public final AppCompatImageView ivAnim;

    /**
     * Each view is set once here. _localFieldCount counts the observed fields, and the concrete
     * binding passes 0.
     */
    protected ActivityArHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnClose, MaterialButton btnStart, CoordinatorLayout coordinator, FrameLayout frameClose, AppCompatImageView ivAnim) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnStart = btnStart;
        this.coordinator = coordinator;
        this.frameClose = frameClose;
        this.ivAnim = ivAnim;
    }

    @NonNull
    public static ActivityArHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityArHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component may be null; the binding keeps it for binding adapters, which in this app are
        // all static.
        return ViewDataBinding.<ActivityArHelpBinding>inflateInternal(inflater, R.layout.activity_ar_help, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityArHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityArHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root gets no layout params from one.
        return ViewDataBinding.<ActivityArHelpBinding>inflateInternal(inflater, R.layout.activity_ar_help, null, false, component);
    }

    @NonNull
    public static ActivityArHelpBinding bind(@NonNull View view) {
        // view must be the root of an inflated activity_ar_help layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityArHelpBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id selects this layout's binding.
        return (ActivityArHelpBinding)bind(component, view, R.layout.activity_ar_help);
    }
}
