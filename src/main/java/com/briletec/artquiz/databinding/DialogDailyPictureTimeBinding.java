/*
 * Creates and wraps the dialog_daily_picture_time view tree (close button, content frame,
 * coordinator, a ProgressView and the list) plus a bindable DailyPictureTimeViewModel slot.
 * inflate builds a new tree and bind adopts an existing one, both through ViewDataBinding, which
 * returns the concrete subclass. setModel is abstract, so the concrete binding decides how the
 * model reaches the views; callers set the model after creation.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.DailyPictureTimeViewModel;
import com.briletec.ui.controls.ProgressView;

/**
 * Binding for the sheet that picks the time of the picture-of-the-day notification; the model's
 * times fill the list.
 */
public abstract class DialogDailyPictureTimeBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final RecyclerView rvItems;

    /**
     * Written by the subclass's setModel and read by getModel; null until a model is set.
     */
    @Bindable
    protected DailyPictureTimeViewModel mModel;

    /**
     * Five views, in the order the subclass extracts them; the int is the observed-field count
     * handed to ViewDataBinding.
     */
    protected DialogDailyPictureTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnClose, FrameLayout content, CoordinatorLayout coordinator, ProgressView progressView, RecyclerView rvItems) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.content = content;
        this.coordinator = coordinator;
        this.progressView = progressView;
        this.rvItems = rvItems;
    }

    /**
     * Abstract: the concrete binding stores the model and schedules a rebind.
     */
    public abstract void setModel(@Nullable DailyPictureTimeViewModel model);

    @Nullable
    public DailyPictureTimeViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogDailyPictureTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDailyPictureTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root only supplies layout parameters.
        return ViewDataBinding.<DialogDailyPictureTimeBinding>inflateInternal(inflater, R.layout.dialog_daily_picture_time, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDailyPictureTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDailyPictureTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the tree is returned unattached.
        return ViewDataBinding.<DialogDailyPictureTimeBinding>inflateInternal(inflater, R.layout.dialog_daily_picture_time, null, false, component);
    }

    @NonNull
    public static DialogDailyPictureTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDailyPictureTimeBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing dialog_daily_picture_time hierarchy; the cast narrows the library's
        // general result.
        return (DialogDailyPictureTimeBinding) bind(component, view, R.layout.dialog_daily_picture_time);
    }
}
