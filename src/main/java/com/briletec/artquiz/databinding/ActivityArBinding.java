/*
 * Holds typed references to the views of the activity_ar layout: the content area, photo button,
 * saved image and text, help text and flash view. Instances come only from the static inflate and
 * bind methods. The non-deprecated ones pass DataBindingUtil's default component to their
 * deprecated twins, and those hand the layout id to ViewDataBinding, which builds the concrete
 * binding.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;

public abstract class ActivityArBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnPhoto;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppCompatImageView ivSaved;
    @NonNull
    public final AppCompatTextView tvHelp;
    @NonNull
    public final AppCompatTextView tvSaved;
    @NonNull
    public final View vFlash;

    /**
     * Each view is set once here. _localFieldCount counts the observed fields, and the concrete
     * binding passes 0.
     */
    protected ActivityArBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnPhoto, ConstraintLayout content, CoordinatorLayout coordinator, AppCompatImageView ivSaved, AppCompatTextView tvHelp, AppCompatTextView tvSaved, View vFlash) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPhoto = btnPhoto;
        this.content = content;
        this.coordinator = coordinator;
        this.ivSaved = ivSaved;
        this.tvHelp = tvHelp;
        this.tvSaved = tvSaved;
        this.vFlash = vFlash;
    }

    @NonNull
    public static ActivityArBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityArBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component may be null; the binding keeps it for binding adapters, which in this app are
        // all static.
        return ViewDataBinding.<ActivityArBinding>inflateInternal(inflater, R.layout.activity_ar, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityArBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityArBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root gets no layout params from one.
        return ViewDataBinding.<ActivityArBinding>inflateInternal(inflater, R.layout.activity_ar, null, false, component);
    }

    @NonNull
    public static ActivityArBinding bind(@NonNull View view) {
        // view must be the root of an inflated activity_ar layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityArBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id selects this layout's binding.
        return (ActivityArBinding)bind(component, view, R.layout.activity_ar);
    }
}
