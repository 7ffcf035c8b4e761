/*
 * Gives typed access to the two views of the item_small_time layout, and holds the static entry
 * points that create a binding for it or attach one to a view already inflated from it. Every
 * inflate overload ends in inflateInternal with R.layout.item_small_time. The overloads that take
 * no component pass DataBindingUtil's default component. The concrete subclass fills both view
 * fields once in its constructor, and they never change after that.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

/**
 * Views of item_small_time, one time choice; the holder sets the text and the check itself.
 */
public abstract class ItemSmallTimeBinding extends ViewDataBinding {
    /**
     * Final and never null once built; the subclass constructor passes in the view it found for
     * btn_item.
     */
    @NonNull
    public final android.view.View btnItem;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton rbTime;

    protected ItemSmallTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View btnItem
        , androidx.appcompat.widget.AppCompatRadioButton rbTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnItem = btnItem;
        this.rbTime = rbTime;
    }

    @NonNull
    public static ItemSmallTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSmallTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSmallTimeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_small_time, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSmallTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSmallTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSmallTimeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_small_time, null, false, component);
    }

    public static ItemSmallTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSmallTimeBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemSmallTimeBinding) bind(component, view, R.layout.item_small_time);
    }
}
