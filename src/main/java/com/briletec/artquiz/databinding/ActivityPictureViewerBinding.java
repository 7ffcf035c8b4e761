/*
 * Holds typed references to the views of the activity_picture_viewer layout: app bar, toolbar,
 * coordinator root, card and picture view, each set once by the constructor. Callers get an
 * instance only through the static inflate or bind methods, which hand the layout id and a binding
 * component to ViewDataBinding so it can build the concrete subclass. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briletec.artquiz.R;
import com.briletec.ui.controls.AsymmetricCardView;

public abstract class ActivityPictureViewerBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    public final AsymmetricCardView cardView;
    public final CoordinatorLayout coordinator;
    public final AppCompatImageView ivPicture;
    public final MaterialToolbar toolbar;
    /**
     * Subclasses pass in views already found in the inflated hierarchy; _localFieldCount is how
     * many observable fields the base class tracks for this binding.
     */
    protected ActivityPictureViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbar, AsymmetricCardView cardView, CoordinatorLayout coordinator,
            AppCompatImageView ivPicture, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.cardView = cardView;
        this.coordinator = coordinator;
        this.ivPicture = ivPicture;
        this.toolbar = toolbar;
    }
    public static ActivityPictureViewerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPictureViewerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        return ViewDataBinding.<ActivityPictureViewerBinding>inflateInternal(inflater, R.layout.activity_picture_viewer, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with a null parent and attachToRoot false, so the caller must attach the returned
     * root itself.
     */
    public static ActivityPictureViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPictureViewerBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        return ViewDataBinding.<ActivityPictureViewerBinding>inflateInternal(inflater, R.layout.activity_picture_viewer, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an already inflated activity_picture_viewer layout, since the
     * base bind chooses the implementation from that layout id; hence the cast.
     */
    public static ActivityPictureViewerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPictureViewerBinding bind(View view,
            Object bindingComponent) {
        return (ActivityPictureViewerBinding)bind(bindingComponent, view, R.layout.activity_picture_viewer);
    }
}
