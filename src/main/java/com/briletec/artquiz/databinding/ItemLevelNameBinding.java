/*
 * Declares the views and model holder for item_level_name and the factories that inflate or bind
 * that layout. tvName is the only view exposed publicly. The concrete binding passes it in from
 * the mapped views, and other code may read it directly. Every inflate and bind overload resolves
 * to the layout id and casts the result to this type.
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
 * Views of item_level_name, the name label under a level of the story path.
 */
public abstract class ItemLevelNameBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;

    @Bindable
    protected com.briletec.artquiz.viewmodels.PuzzleLevelViewModel mModel;

    protected ItemLevelNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned right after super, so the field is ready before the subclass constructor clears
        // its tag and requests the first rebind.
        this.tvName = tvName;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.PuzzleLevelViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.PuzzleLevelViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemLevelNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLevelNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root. The returned binding is the same in
        // both cases.
        return (ItemLevelNameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_level_name, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLevelNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLevelNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false returns a detached view and binding, which the caller must add
        // to a container.
        return (ItemLevelNameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_level_name, null, false, component);
    }

    public static ItemLevelNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLevelNameBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemLevelNameBinding) bind(component, view, R.layout.item_level_name);
    }
}
