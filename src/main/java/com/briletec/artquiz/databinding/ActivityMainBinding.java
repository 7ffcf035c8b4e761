/*
 * Typed holder for the activity_main views: a CoordinatorLayout root, a NavView and a
 * BottomNavigationView. Static inflate methods create the layout, and bind methods wrap a view
 * tree that is already inflated. Both routes resolve through ViewDataBinding to the implementation
 * class for R.layout.activity_main. The fields are final and set once by the constructor.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;
import com.briletec.navigation.NavView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final NavView navView;
    @NonNull
    public final BottomNavigationView navigation;

    /**
     * The subclass supplies the root CoordinatorLayout, then the NavView, then the bottom
     * navigation view, in that order.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout coordinator, NavView navView, BottomNavigationView navigation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;
        this.navView = navView;
        this.navigation = navigation;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component, which can be null, and forwards to the
        // deprecated overload that does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_main under root, attaching it when attachToRoot is
        // true, and returns the binding tied to the new tree.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root's layout_ attributes are not resolved when it is inflated.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by the layout id, so the cast fails if the view did not come from
        // activity_main.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
