/*
 * Typed view holder for activity_previews that also carries a bindable PreviewsViewModel reference
 * named mModel. It exposes the back image button, two plain View buttons, the CoordinatorLayout
 * and a ViewPager2. Inflate and bind methods reach ViewDataBinding with
 * R.layout.activity_previews. The concrete subclass for that layout fills the view fields through
 * the constructor and must implement setModel.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.PreviewsViewModel;

public abstract class ActivityPreviewsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final View btnLeft;
    @NonNull
    public final View btnRight;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ViewPager2 viewpager;

    @Bindable
    protected PreviewsViewModel mModel;

    /**
     * The views are passed in the order btnBack, btnLeft, btnRight, coordinator, viewpager, each
     * stored in the field of the same name.
     */
    protected ActivityPreviewsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnBack, View btnLeft, View btnRight, CoordinatorLayout coordinator, ViewPager2 viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.coordinator = coordinator;
        this.viewpager = viewpager;
    }

    /**
     * Abstract, so each concrete binding decides how storing a new model triggers a rebind.
     */
    public abstract void setModel(@Nullable PreviewsViewModel model);

    @Nullable
    public PreviewsViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityPreviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPreviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_previews under root and attaches it when attachToRoot is true. Either
        // way a binding for the new tree is returned.
        return ViewDataBinding.<ActivityPreviewsBinding>inflateInternal(inflater, R.layout.activity_previews, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPreviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPreviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the root's layout_ attributes from XML stay unresolved
        // until it is added somewhere.
        return ViewDataBinding.<ActivityPreviewsBinding>inflateInternal(inflater, R.layout.activity_previews, null, false, component);
    }

    @NonNull
    public static ActivityPreviewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPreviewsBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only for a view inflated from activity_previews. Otherwise the returned binding is
        // not of this type.
        return (ActivityPreviewsBinding)bind(component, view, R.layout.activity_previews);
    }
}
