/*
 * Gives typed access to the Fabergé sheet's views and its FabergesViewModel, and inflates
 * R.layout.dialog_faberges or binds to an existing view. The concrete binding maps the layout's
 * views to an array and passes them, in field order, to the protected constructor, which stores
 * them in final fields. The model reaches the views only after setModel and the following rebind.
 * Each factory returns the binding that DataBindingUtil creates for this layout.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.FabergesViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.briletec.ui.controls.ProgressView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base binding for the Fabergé shop sheet; the model's header, packs and footer fill the list.
 */
public abstract class DialogFabergesBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final AsymmetricCardView content;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FrameLayout frameClose;

    @NonNull
    public final ConstraintLayout headerContent;

    @NonNull
    public final AppCompatImageView ivHeader;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final FrameLayout statusSpace;

    @NonNull
    public final MaterialTextView tvTitle;

    @Bindable
    protected FabergesViewModel mModel;

    /**
     * Ten views arrive in field order and are stored without checks. _localFieldCount tells the
     * base class how many observable fields the subclass tracks.
     */
    protected DialogFabergesBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnClose, AsymmetricCardView content, CoordinatorLayout coordinator, FrameLayout frameClose, ConstraintLayout headerContent, AppCompatImageView ivHeader, ProgressView progressView, RecyclerView rvItems, FrameLayout statusSpace, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.content = content;
        this.coordinator = coordinator;
        this.frameClose = frameClose;
        this.headerContent = headerContent;
        this.ivHeader = ivHeader;
        this.progressView = progressView;
        this.rvItems = rvItems;
        this.statusSpace = statusSpace;
        this.tvTitle = tvTitle;
    }

    /**
     * An implementation is expected to store the model in mModel, mark it dirty and request a
     * rebind; otherwise the views are not refreshed.
     */
    public abstract void setModel(@Nullable FabergesViewModel model);

    @Nullable
    public FabergesViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogFabergesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. When attachToRoot is true, the inflated root
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFabergesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which concrete binding inflateInternal creates for the returned
        // object.
        return ViewDataBinding.<DialogFabergesBinding>inflateInternal(inflater, R.layout.dialog_faberges, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFabergesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFabergesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and does not attach, so the caller adds the returned root
        // view.
        return ViewDataBinding.<DialogFabergesBinding>inflateInternal(inflater, R.layout.dialog_faberges, null, false, component);
    }

    @NonNull
    public static DialogFabergesBinding bind(@NonNull View view) {
        // The view must be the root of a layout inflated from dialog_faberges, because the binding
        // is resolved by that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogFabergesBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogFabergesBinding) bind(component, view, R.layout.dialog_faberges);
    }
}
