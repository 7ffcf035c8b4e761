/*
 * Declares the typed view fields and the model slot for the download sheet, plus static factories
 * that inflate R.layout.dialog_download or bind to an existing view. A subclass supplies setModel
 * and fills the fields from its mapped view array through the protected constructor. The factories
 * return whichever concrete binding DataBindingUtil resolves for the layout. No state lives here
 * beyond the final view references and the model.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.controls.ProgressButton;
import com.briletec.artquiz.viewmodels.DownloadViewModel;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the category download sheet: texts, the close icon and the button colours come
 * from the model; the progress button stays hidden until a download starts.
 */
public abstract class DialogDownloadBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final GradientButton btnDownload;

    @NonNull
    public final ProgressButton btnProgress;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final MaterialTextView tvDescr;

    @NonNull
    public final MaterialTextView tvTitle;

    @Bindable
    protected DownloadViewModel mModel;

    /**
     * The views arrive already cast from the subclass's view array and are stored as given.
     * _localFieldCount is the number of observable fields the subclass watches;
     * DialogDownloadBindingImpl passes 0.
     */
    protected DialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnClose, GradientButton btnDownload, ProgressButton btnProgress, LinearLayout content, MaterialTextView tvDescr, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnDownload = btnDownload;
        this.btnProgress = btnProgress;
        this.content = content;
        this.tvDescr = tvDescr;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(@Nullable DownloadViewModel model);

    @Nullable
    public DownloadViewModel getModel() {
        return mModel;
    }

    /**
     * Uses DataBindingUtil's default component. When attachToRoot is true, the inflated view is
     * added to root.
     */
    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogDownloadBinding>inflateInternal(inflater, R.layout.dialog_download, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the caller must add the returned
        // root view itself.
        return ViewDataBinding.<DialogDownloadBinding>inflateInternal(inflater, R.layout.dialog_download, null, false, component);
    }

    @NonNull
    public static DialogDownloadBinding bind(@NonNull View view) {
        // The view must be the root of a layout inflated from dialog_download, because the binding
        // is resolved by that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDownloadBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogDownloadBinding) bind(component, view, R.layout.dialog_download);
    }
}
