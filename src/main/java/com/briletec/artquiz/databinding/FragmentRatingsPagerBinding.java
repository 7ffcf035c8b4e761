/*
 * Holds the ratings screen's tab layout, toolbar and ViewPager2, and provides the inflate and bind
 * entry points for fragment_ratings_pager. Because nothing is bound, the screen's code must
 * connect the tabs to the pager and set up the toolbar itself through these fields. A subclass
 * only supplies the three views to the constructor.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.briletec.artquiz.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the ratings screen with its weekly and total tabs; it has no variables.
 */
public abstract class FragmentRatingsPagerBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Stores the three views passed by a subclass; they are final and marked non-null, so callers
     * can use them without checks.
     */
    protected FragmentRatingsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, MaterialToolbar toolbar, ViewPager2 viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    @NonNull
    public static FragmentRatingsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null unless the app sets
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRatingsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is also added to root; otherwise root only
        // lends layout params.
        return ViewDataBinding.<FragmentRatingsPagerBinding>inflateInternal(inflater, R.layout.fragment_ratings_pager, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRatingsPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRatingsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent; the caller must place the returned root before it is shown.
        return ViewDataBinding.<FragmentRatingsPagerBinding>inflateInternal(inflater, R.layout.fragment_ratings_pager, null, false, component);
    }

    @NonNull
    public static FragmentRatingsPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRatingsPagerBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root of a fragment_ratings_pager inflation; the layout id selects the
        // binding type that this cast relies on.
        return (FragmentRatingsPagerBinding) bind(component, view, R.layout.fragment_ratings_pager);
    }
}
