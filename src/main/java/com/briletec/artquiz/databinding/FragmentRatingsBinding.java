/*
 * Holds the views of one ratings list page, namely the progress view, the swipe-refresh container
 * and the RecyclerView, together with a RatingsViewModel variable. It also exposes the inflate and
 * bind entry points for fragment_ratings. FragmentRatingsBindingImpl supplies the views and
 * implements setModel; getModel just reads mModel back.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.RatingsViewModel;
import com.briletec.ui.controls.ProgressView;

/**
 * Binding for one ratings page: the model is the list header (the season) and its rows fill the
 * list.
 */
public abstract class FragmentRatingsBinding extends ViewDataBinding {

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final SwipeRefreshLayout srlItems;

    /**
     * Stays null until setModel. The subclass passes it to setItems along with the rows, so a null
     * model reaches that call as null.
     */
    @Bindable
    protected RatingsViewModel mModel;

    /**
     * The subclass passes rvItems from slot 1, srlItems from slot 2 and progressView from slot 3,
     * each into its matching parameter here.
     */
    protected FragmentRatingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressView progressView, RecyclerView rvItems, SwipeRefreshLayout srlItems) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressView = progressView;
        this.rvItems = rvItems;
        this.srlItems = srlItems;
    }

    /**
     * The override stores the model, marks bit 0x1 and requests a rebind; it also serves
     * setVariable with id 3.
     */
    public abstract void setModel(@Nullable RatingsViewModel model);

    @Nullable
    public RatingsViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRatingsBinding>inflateInternal(inflater, R.layout.fragment_ratings, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRatingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the returned root must be added to a container by the
        // caller.
        return ViewDataBinding.<FragmentRatingsBinding>inflateInternal(inflater, R.layout.fragment_ratings, null, false, component);
    }

    @NonNull
    public static FragmentRatingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRatingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_ratings for the cast to this type to hold.
        return (FragmentRatingsBinding) bind(component, view, R.layout.fragment_ratings);
    }
}
