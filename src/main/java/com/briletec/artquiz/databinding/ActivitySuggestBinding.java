/*
 * Declares the typed view handles for the suggestion form layout and the model slot shared with
 * its concrete binding. The protected constructor receives every view already resolved and cast by
 * the subclass, so the fields stay final for the binding's lifetime. The static inflate and bind
 * entry points all end in the library's inflateInternal or bind with the activity_suggest layout,
 * so callers get this abstract type while the library supplies the concrete instance.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public abstract class ActivitySuggestBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final com.briletec.ui.controls.AsymmetricCardView btnPicture;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnPreview;
    @NonNull
    public final com.briletec.artquiz.controls.GradientButton btnSend;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etAnswer;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etQuestion;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etVariant1;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etVariant2;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etVariant3;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout ilAnswer;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout ilQuestion;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout ilVariant1;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout ilVariant2;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout ilVariant3;
    @NonNull
    public final com.briletec.ui.controls.ImageViewEx ivPicture;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView progress;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvVariantsTitle;
    @Bindable
    protected com.briletec.artquiz.viewmodels.SuggestViewModel mModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0, so no
     * observable fields are tracked.
     */
    protected ActivitySuggestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , com.briletec.ui.controls.AsymmetricCardView btnPicture
        , com.google.android.material.button.MaterialButton btnPreview
        , com.briletec.artquiz.controls.GradientButton btnSend
        , androidx.constraintlayout.widget.ConstraintLayout content
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , com.google.android.material.textfield.TextInputEditText etAnswer
        , com.google.android.material.textfield.TextInputEditText etQuestion
        , com.google.android.material.textfield.TextInputEditText etVariant1
        , com.google.android.material.textfield.TextInputEditText etVariant2
        , com.google.android.material.textfield.TextInputEditText etVariant3
        , com.google.android.material.textfield.TextInputLayout ilAnswer
        , com.google.android.material.textfield.TextInputLayout ilQuestion
        , com.google.android.material.textfield.TextInputLayout ilVariant1
        , com.google.android.material.textfield.TextInputLayout ilVariant2
        , com.google.android.material.textfield.TextInputLayout ilVariant3
        , com.briletec.ui.controls.ImageViewEx ivPicture
        , androidx.appcompat.widget.AppCompatImageView progress
        , android.widget.ScrollView scrollView
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView tvVariantsTitle
    ) {
        // The base class is set up first; the view fields are final, so this constructor is the
        // only place they can be assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnPicture = btnPicture;
        this.btnPreview = btnPreview;
        this.btnSend = btnSend;
        this.content = content;
        this.coordinator = coordinator;
        this.etAnswer = etAnswer;
        this.etQuestion = etQuestion;
        this.etVariant1 = etVariant1;
        this.etVariant2 = etVariant2;
        this.etVariant3 = etVariant3;
        this.ilAnswer = ilAnswer;
        this.ilQuestion = ilQuestion;
        this.ilVariant1 = ilVariant1;
        this.ilVariant2 = ilVariant2;
        this.ilVariant3 = ilVariant3;
        this.ivPicture = ivPicture;
        this.progress = progress;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvVariantsTitle = tvVariantsTitle;
    }
    /**
     * Abstract so the concrete binding decides how a new model marks itself dirty and schedules a
     * rebind.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.SuggestViewModel Model);
    @Nullable
    public com.briletec.artquiz.viewmodels.SuggestViewModel getModel() {
        // Returns whatever setModel last stored, or null if no model has been set.
        return mModel;
    }
    @NonNull
    public static ActivitySuggestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent, which is null unless the app has
        // installed one through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySuggestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return (ActivitySuggestBinding)inflateInternal(inflater, R.layout.activity_suggest, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySuggestBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySuggestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // No parent is given, so the inflated tree is left unattached and its root gets no parent
        // layout parameters.
        return (ActivitySuggestBinding)inflateInternal(inflater, R.layout.activity_suggest, null, false, component);
    }
    public static ActivitySuggestBinding bind(@NonNull android.view.View view) {
        // Expects the root of a view tree inflated from activity_suggest, since the layout id
        // decides which binding the library creates.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySuggestBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The cast relies on the library returning a binding of this type for the activity_suggest
        // layout id.
        return (ActivitySuggestBinding)bind(component, view, R.layout.activity_suggest);
    }
}
