/*
 * Ties the season header layout, with its two floating buttons and two text views, to a
 * RatingsViewModel. The model arrives through setModel, which the concrete subclass implements.
 * getModel returns whatever mModel holds. Static inflate builds R.layout.item_date_period and bind
 * wraps a view already built from it; both return that subclass under this type.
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

import com.briletec.artquiz.R;

/**
 * Views of item_date_period, the season header of a ratings page with its arrows.
 */
public abstract class ItemDatePeriodBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabLeft;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabRight;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPeriod;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRemain;

    @Bindable
    protected com.briletec.artquiz.viewmodels.RatingsViewModel mModel;

    /**
     * The views arrive in the same order as the fields. Each is final, so the binding keeps the
     * same view objects for its whole life.
     */
    protected ItemDatePeriodBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabLeft
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabRight
        , androidx.appcompat.widget.AppCompatTextView tvPeriod
        , androidx.appcompat.widget.AppCompatTextView tvRemain
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabLeft = fabLeft;
        this.fabRight = fabRight;
        this.tvPeriod = tvPeriod;
        this.tvRemain = tvRemain;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.RatingsViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.RatingsViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemDatePeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless the app registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDatePeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemDatePeriodBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_date_period, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDatePeriodBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the header's root view gets no layout parameters until it is
        // added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDatePeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemDatePeriodBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_date_period, null, false, component);
    }

    public static ItemDatePeriodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDatePeriodBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemDatePeriodBinding) bind(component, view, R.layout.item_date_period);
    }
}
