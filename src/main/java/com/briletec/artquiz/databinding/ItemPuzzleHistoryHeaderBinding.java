/*
 * Creates bindings for item_puzzle_history_header, a layout with no named views and no variables,
 * so the type offers only its factories and no setModel. Overloads without a component argument
 * pass DataBindingUtil's default component on. Inflation and attaching both end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_puzzle_history_header.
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
 * Views of item_puzzle_history_header, the space above the story tiles.
 */
public abstract class ItemPuzzleHistoryHeaderBinding extends ViewDataBinding {
    /**
     * Takes no views because the layout names none; the subclass still maps the root view itself.
     */
    protected ItemPuzzleHistoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemPuzzleHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPuzzleHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPuzzleHistoryHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_puzzle_history_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPuzzleHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPuzzleHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root view has no parent layout parameters until the caller
        // adds it to a container.
        return (ItemPuzzleHistoryHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_puzzle_history_header, null, false, component);
    }

    public static ItemPuzzleHistoryHeaderBinding bind(@NonNull View view) {
        // The view must come from item_puzzle_history_header; a view from another layout fails in
        // the cast of the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPuzzleHistoryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemPuzzleHistoryHeaderBinding) bind(component, view, R.layout.item_puzzle_history_header);
    }
}
