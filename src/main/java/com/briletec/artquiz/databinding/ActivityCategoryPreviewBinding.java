/*
 * Holds typed references to the views of the activity_category_preview layout, including an app
 * bar, a toolbar, a ViewPager2 and the app's GradientButton, along with one bindable
 * CategoryPreviewViewModel. Static factories inflate that layout or attach to a tree already
 * inflated from it; both go through ViewDataBinding, which creates the concrete subclass and hands
 * the found views to the constructor here. The subclass's setModel writes mModel and getModel
 * reads it back, so the model is null until it is set.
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
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.viewmodels.CategoryPreviewViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract because setModel and the work of pushing model values into views belong to the subclass
 * built for R.layout.activity_category_preview.
 */
public abstract class ActivityCategoryPreviewBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    /**
     * GradientButton is the app's own control, so click handling and appearance for btnBuy follow
     * that class rather than a MaterialButton.
     */
    @NonNull
    public final GradientButton btnBuy;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppCompatImageView ivHeader;
    @NonNull
    public final AppCompatImageView ivProgress;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView tvDescr;
    @NonNull
    public final View vHeader;
    /**
     * Only the ViewPager2 is held here; its adapter must be set by the code that owns this binding
     * before any pages appear.
     */
    @NonNull
    public final ViewPager2 viewPager;

    @Bindable
    protected CategoryPreviewViewModel mModel;

    protected ActivityCategoryPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, GradientButton btnBuy, CoordinatorLayout coordinator, AppCompatImageView ivHeader, AppCompatImageView ivProgress, MaterialToolbar toolbar, MaterialTextView tvDescr, View vHeader, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnBuy = btnBuy;
        this.coordinator = coordinator;
        this.ivHeader = ivHeader;
        this.ivProgress = ivProgress;
        this.toolbar = toolbar;
        this.tvDescr = tvDescr;
        this.vHeader = vHeader;
        this.viewPager = viewPager;
    }

    /**
     * Implemented by the subclass, which stores the value in mModel; passing null clears the
     * model.
     */
    public abstract void setModel(@Nullable CategoryPreviewViewModel model);

    @Nullable
    public CategoryPreviewViewModel getModel() {
        return mModel;
    }

    /**
     * Passes the default binding component on; a non-null root supplies layout params, and
     * attachToRoot true also adds the tree to it.
     */
    @NonNull
    public static ActivityCategoryPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCategoryPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCategoryPreviewBinding>inflateInternal(inflater, R.layout.activity_category_preview, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, leaving the root view detached.
     */
    @NonNull
    public static ActivityCategoryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCategoryPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCategoryPreviewBinding>inflateInternal(inflater, R.layout.activity_category_preview, null, false, component);
    }

    /**
     * Attaches to an existing tree, whose root view must come from activity_category_preview.
     */
    @NonNull
    public static ActivityCategoryPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCategoryPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base class's ViewDataBinding result to this layout's type.
        return (ActivityCategoryPreviewBinding)bind(component, view, R.layout.activity_category_preview);
    }
}
