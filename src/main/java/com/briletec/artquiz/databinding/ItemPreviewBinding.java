/*
 * Holds the nineteen views of item_preview, among them the preview images, the apply button with
 * its progress and applied state, the music card and play controls, and the name, author and price
 * labels. It also keeps the PreviewViewModel bound to them. Static factories inflate the layout or
 * attach to a view already inflated from it, and overloads without a component forward
 * DataBindingUtil's default component to ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.item_preview. A subclass implements setModel and decides which of these views
 * receive model values. The remaining fields are exposed for caller code to use directly.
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
 * Views of item_preview, one wallpaper preview page with its apply and music controls.
 */
public abstract class ItemPreviewBinding extends ViewDataBinding {
    /**
     * anchor, btnPlay and vShadow are typed as plain View, so only View methods are available on
     * them without a cast.
     */
    @NonNull
    public final android.view.View anchor;
    /**
     * btnApply is the project's GradientButton, so its appearance and click handling come from
     * that class.
     */
    @NonNull
    public final com.briletec.artquiz.controls.GradientButton btnApply;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnHelp;
    @NonNull
    public final android.view.View btnPlay;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardMusic;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardPreview;
    /**
     * Seven fields in a row are AppCompatImageView, and tvApplied through tvPrice are six
     * MaterialTextViews, so the compiler cannot catch a mixed-up order among them.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivActionProgress;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivApply;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivMusic;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNote;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPreview;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPreviewStatic;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivProgress;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvApplied;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvAuthor;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvMusic;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvName;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvPlay;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvPrice;
    @NonNull
    public final android.view.View vShadow;

    /**
     * Holds the model last given to setModel and is returned by getModel; it is null before that.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.PreviewViewModel mModel;

    /**
     * The arguments follow the alphabetical order of the view ids, and the subclass must pass the
     * views in that same order. Several neighbours share a type, for example ivApply, ivMusic,
     * ivNote and ivPreview, so a swapped pair would still compile but leave fields pointing at the
     * wrong views.
     */
    protected ItemPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View anchor
        , com.briletec.artquiz.controls.GradientButton btnApply
        , androidx.appcompat.widget.AppCompatImageView btnHelp
        , android.view.View btnPlay
        , com.google.android.material.card.MaterialCardView cardMusic
        , com.google.android.material.card.MaterialCardView cardPreview
        , androidx.appcompat.widget.AppCompatImageView ivActionProgress
        , androidx.appcompat.widget.AppCompatImageView ivApply
        , androidx.appcompat.widget.AppCompatImageView ivMusic
        , androidx.appcompat.widget.AppCompatImageView ivNote
        , androidx.appcompat.widget.AppCompatImageView ivPreview
        , androidx.appcompat.widget.AppCompatImageView ivPreviewStatic
        , androidx.appcompat.widget.AppCompatImageView ivProgress
        , com.google.android.material.textview.MaterialTextView tvApplied
        , com.google.android.material.textview.MaterialTextView tvAuthor
        , com.google.android.material.textview.MaterialTextView tvMusic
        , com.google.android.material.textview.MaterialTextView tvName
        , com.google.android.material.textview.MaterialTextView tvPlay
        , com.google.android.material.textview.MaterialTextView tvPrice
        , android.view.View vShadow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.btnApply = btnApply;
        this.btnHelp = btnHelp;
        this.btnPlay = btnPlay;
        this.cardMusic = cardMusic;
        this.cardPreview = cardPreview;
        this.ivActionProgress = ivActionProgress;
        this.ivApply = ivApply;
        this.ivMusic = ivMusic;
        this.ivNote = ivNote;
        this.ivPreview = ivPreview;
        this.ivPreviewStatic = ivPreviewStatic;
        this.ivProgress = ivProgress;
        this.tvApplied = tvApplied;
        this.tvAuthor = tvAuthor;
        this.tvMusic = tvMusic;
        this.tvName = tvName;
        this.tvPlay = tvPlay;
        this.tvPrice = tvPrice;
        this.vShadow = vShadow;
    }

    /**
     * Implementations store the model in mModel and schedule a rebind; null is allowed and clears
     * it.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.PreviewViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.PreviewViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_preview, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root view gets no parent layout parameters until the caller
        // adds it to a container.
        return (ItemPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_preview, null, false, component);
    }

    public static ItemPreviewBinding bind(@NonNull View view) {
        // The view must come from item_preview; a view from another layout fails in the cast of
        // the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemPreviewBinding) bind(component, view, R.layout.item_preview);
    }
}
