/*
 * Holds the views of the wallpapers list screen (back button, coordinator, list and title) plus a
 * bindable model slot, and offers static ways to create it. The inflate overloads build a new tree
 * from activity_wallpapers_list, and the bind overloads adopt a tree that is already inflated.
 * Every path ends in ViewDataBinding, which returns the concrete subclass. After creation the
 * caller sets a model with setModel, and the subclass turns that into a rebind of the list.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.WallpapersListViewModel;

public abstract class ActivityWallpapersListBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Last model passed to setModel; the subclass writes it and getModel reads it, so it stays
     * null until a model is set.
     */
    @Bindable
    protected WallpapersListViewModel mModel;

    /**
     * The views arrive already located and cast by the subclass, in this parameter order; the int
     * is the count of observed fields handed to ViewDataBinding.
     */
    protected ActivityWallpapersListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnBack, CoordinatorLayout coordinator, RecyclerView rvItems, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.coordinator = coordinator;
        this.rvItems = rvItems;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract: the subclass stores the model and schedules a rebind so the list picks up the
     * model's items.
     */
    public abstract void setModel(@Nullable WallpapersListViewModel model);

    @Nullable
    public WallpapersListViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityWallpapersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component and otherwise behaves like the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWallpapersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root only supplies layout parameters and the new
        // tree is returned unattached.
        return ViewDataBinding.<ActivityWallpapersListBinding>inflateInternal(inflater, R.layout.activity_wallpapers_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWallpapersListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWallpapersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned tree is never attached to any parent.
        return ViewDataBinding.<ActivityWallpapersListBinding>inflateInternal(inflater, R.layout.activity_wallpapers_list, null, false, component);
    }

    @NonNull
    public static ActivityWallpapersListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWallpapersListBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated activity_wallpapers_list hierarchy instead of inflating a new
        // one; the cast narrows the library's general result.
        return (ActivityWallpapersListBinding)bind(component, view, R.layout.activity_wallpapers_list);
    }
}
