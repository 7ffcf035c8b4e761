/*
 * Exposes typed references to the three views of the activity_splash layout. The layout declares
 * no variables, so there is no model setter or getter. inflate builds a fresh tree from the layout
 * resource and bind wraps one that exists. Each overload ends in ViewDataBinding with the default
 * binding component unless one is supplied, and the fields are assigned once in the constructor.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppCompatTextView tvWarning;

    /**
     * The subclass passes the views it found after mapping the tree, in the order content,
     * coordinator, tvWarning.
     */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout content, CoordinatorLayout coordinator, AppCompatTextView tvWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.coordinator = coordinator;
        this.tvWarning = tvWarning;
    }

    /**
     * When attachToRoot is true the tree is added to root; when false, root is used only for
     * layout parameters.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the caller attaches the returned root.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
    }

    /**
     * Wraps an activity_splash view that is already inflated.
     */
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
    }
}
