/*
 * Exposes typed references to the three views of the activity_update layout. The layout declares
 * no variables, so no model accessors exist. inflate creates a new tree from the layout resource
 * and bind wraps an existing one; both end in ViewDataBinding using the default binding component
 * unless a component is passed. Fields are assigned once in the constructor.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;

public abstract class ActivityUpdateBinding extends ViewDataBinding {
    @NonNull
    public final GradientButton btnUpdate;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Views arrive in field order (btnUpdate, content, coordinator), whatever their slots in the
     * mapped array.
     */
    protected ActivityUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, GradientButton btnUpdate, LinearLayout content, CoordinatorLayout coordinator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpdate = btnUpdate;
        this.content = content;
        this.coordinator = coordinator;
    }

    /**
     * When attachToRoot is true the tree is added to root; otherwise root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUpdateBinding>inflateInternal(inflater, R.layout.activity_update, root, attachToRoot, component);
    }

    /**
     * There is no parent, so the caller attaches the returned root itself.
     */
    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityUpdateBinding>inflateInternal(inflater, R.layout.activity_update, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_update.
     */
    @NonNull
    public static ActivityUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUpdateBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityUpdateBinding)bind(component, view, R.layout.activity_update);
    }
}
