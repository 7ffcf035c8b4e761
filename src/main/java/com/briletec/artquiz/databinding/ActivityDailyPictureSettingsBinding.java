/*
 * Holds typed references to the views of the activity_daily_picture_settings layout, such as a
 * switch, a disable button and a RecyclerView, plus one bindable DailyPictureSettingsViewModel.
 * Static factories inflate that layout or attach to a tree already inflated from it; both routes
 * reach ViewDataBinding, which builds the concrete subclass and passes the found views to this
 * constructor. The subclass's setModel stores the model in mModel, and getModel returns it, or
 * null before any model is set.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.DailyPictureSettingsViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract because setModel and the rebind logic belong to the subclass built for
 * R.layout.activity_daily_picture_settings.
 */
public abstract class ActivityDailyPictureSettingsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final MaterialButton btnDisable;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AppCompatImageView ivHeader;
    /**
     * Only the RecyclerView is held here; the owning code must attach its adapter and layout
     * manager before items show.
     */
    @NonNull
    public final RecyclerView rvItems;
    /**
     * The SwitchMaterial is exposed directly, so listeners on its checked state are attached
     * through this field.
     */
    @NonNull
    public final SwitchMaterial swNotifications;
    /**
     * This is the AppCompat Toolbar, not the MaterialToolbar used in the category preview binding,
     * so only the AppCompat Toolbar API applies.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final MaterialTextView tvDescr;
    @NonNull
    public final MaterialTextView tvTitle;

    @Bindable
    protected DailyPictureSettingsViewModel mModel;

    protected ActivityDailyPictureSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, MaterialButton btnDisable, ConstraintLayout content, CoordinatorLayout coordinator, AppCompatImageView ivHeader, RecyclerView rvItems, SwitchMaterial swNotifications, Toolbar toolbar, MaterialTextView tvDescr, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnDisable = btnDisable;
        this.content = content;
        this.coordinator = coordinator;
        this.ivHeader = ivHeader;
        this.rvItems = rvItems;
        this.swNotifications = swNotifications;
        this.toolbar = toolbar;
        this.tvDescr = tvDescr;
        this.tvTitle = tvTitle;
    }

    /**
     * Implemented by the subclass, which records the value in mModel; passing null clears it.
     */
    public abstract void setModel(@Nullable DailyPictureSettingsViewModel model);

    @Nullable
    public DailyPictureSettingsViewModel getModel() {
        return mModel;
    }

    /**
     * Uses the default binding component; a non-null root supplies layout params, and attachToRoot
     * true adds the tree to it.
     */
    @NonNull
    public static ActivityDailyPictureSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDailyPictureSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDailyPictureSettingsBinding>inflateInternal(inflater, R.layout.activity_daily_picture_settings, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root stays detached until the caller adds it
     * somewhere.
     */
    @NonNull
    public static ActivityDailyPictureSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDailyPictureSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityDailyPictureSettingsBinding>inflateInternal(inflater, R.layout.activity_daily_picture_settings, null, false, component);
    }

    /**
     * Attaches to a tree that has already been inflated; its root must come from
     * activity_daily_picture_settings.
     */
    @NonNull
    public static ActivityDailyPictureSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDailyPictureSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the general ViewDataBinding returned by the base bind to this layout's type.
        return (ActivityDailyPictureSettingsBinding)bind(component, view, R.layout.activity_daily_picture_settings);
    }
}
