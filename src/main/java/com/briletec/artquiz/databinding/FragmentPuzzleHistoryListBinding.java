/*
 * Declares the puzzle history screen's app bar, music button, list and title, plus a
 * PuzzleHistoryListViewModel variable, and offers the inflate and bind entry points for
 * fragment_puzzle_history_list. FragmentPuzzleHistoryListBindingImpl implements setModel and
 * pushes the model's items into rvItems on each rebind. This class only keeps the model for
 * getModel.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.PuzzleHistoryListViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the puzzle stories tab; the model's stories fill the list.
 */
public abstract class FragmentPuzzleHistoryListBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final AppCompatImageView btnMusic;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * Null until setModel runs. The subclass writes it before setting its dirty bit, so a rebind
     * always reads the newest model.
     */
    @Bindable
    protected PuzzleHistoryListViewModel mModel;

    /**
     * The subclass passes these from fixed slots of its mapped array; for example, rvItems comes
     * from slot 1 and appbar from slot 2.
     */
    protected FragmentPuzzleHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, AppCompatImageView btnMusic, RecyclerView rvItems, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnMusic = btnMusic;
        this.rvItems = rvItems;
        this.tvTitle = tvTitle;
    }

    /**
     * Overridden by FragmentPuzzleHistoryListBindingImpl, which also routes setVariable with id 3
     * here.
     */
    public abstract void setModel(@Nullable PuzzleHistoryListViewModel model);

    @Nullable
    public PuzzleHistoryListViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentPuzzleHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPuzzleHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPuzzleHistoryListBinding>inflateInternal(inflater, R.layout.fragment_puzzle_history_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPuzzleHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPuzzleHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached from any parent; the caller attaches the root before it is shown.
        return ViewDataBinding.<FragmentPuzzleHistoryListBinding>inflateInternal(inflater, R.layout.fragment_puzzle_history_list, null, false, component);
    }

    @NonNull
    public static FragmentPuzzleHistoryListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPuzzleHistoryListBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from fragment_puzzle_history_list; the cast assumes that layout
        // id yields this binding type.
        return (FragmentPuzzleHistoryListBinding) bind(component, view, R.layout.fragment_puzzle_history_list);
    }
}
