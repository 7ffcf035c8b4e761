/*
 * Exposes the profile edit form's views and its ProfileEditViewModel variable, and provides the
 * inflate and bind entry points for the fragment_profile_edit layout. A layout-specific subclass
 * maps the view tree, passes every view to the constructor and implements setModel. getModel only
 * reads back what was stored in mModel. The fields give the screen direct access to the avatar
 * picker, the save button, the progress image, and the name, country, city and Instagram inputs
 * with their wrapping layouts.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.viewmodels.ProfileEditViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base binding for the profile edit form; name, country, city and Instagram are bound both ways
 * to the model's user.
 */
public abstract class FragmentProfileEditBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final AsymmetricCardView btnAvatar;

    @NonNull
    public final GradientButton btnSave;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TextInputEditText etCity;

    @NonNull
    public final MaterialAutoCompleteTextView etCountry;

    @NonNull
    public final TextInputEditText etInstagram;

    @NonNull
    public final TextInputEditText etName;

    @NonNull
    public final TextInputLayout ilCity;

    @NonNull
    public final TextInputLayout ilCountry;

    @NonNull
    public final TextInputLayout ilInstagram;

    @NonNull
    public final TextInputLayout ilName;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivProgress;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView tvChangeAvatar;

    @NonNull
    public final MaterialTextView tvLocation;

    @NonNull
    public final MaterialTextView tvSocial;

    /**
     * Starts as null; getModel returns it unchanged, so a caller reading it before any setModel
     * call gets null.
     */
    @Bindable
    protected ProfileEditViewModel mModel;

    /**
     * Takes twenty views in parameter order. Several share a type: three TextInputEditText fields,
     * four TextInputLayouts and three MaterialTextViews. Swapping two arguments of the same type
     * would still compile but attach the wrong view to a field.
     */
    protected FragmentProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, AsymmetricCardView btnAvatar, GradientButton btnSave, ConstraintLayout content, CoordinatorLayout coordinator, TextInputEditText etCity, MaterialAutoCompleteTextView etCountry, TextInputEditText etInstagram, TextInputEditText etName, TextInputLayout ilCity, TextInputLayout ilCountry, TextInputLayout ilInstagram, TextInputLayout ilName, ShapeableImageView ivAvatar, AppCompatImageView ivProgress, ScrollView scrollView, MaterialToolbar toolbar, MaterialTextView tvChangeAvatar, MaterialTextView tvLocation, MaterialTextView tvSocial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnAvatar = btnAvatar;
        this.btnSave = btnSave;
        this.content = content;
        this.coordinator = coordinator;
        this.etCity = etCity;
        this.etCountry = etCountry;
        this.etInstagram = etInstagram;
        this.etName = etName;
        this.ilCity = ilCity;
        this.ilCountry = ilCountry;
        this.ilInstagram = ilInstagram;
        this.ilName = ilName;
        this.ivAvatar = ivAvatar;
        this.ivProgress = ivProgress;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvChangeAvatar = tvChangeAvatar;
        this.tvLocation = tvLocation;
        this.tvSocial = tvSocial;
    }

    /**
     * Abstract so the subclass decides which views refresh when the model changes; the annotation
     * allows null.
     */
    public abstract void setModel(@Nullable ProfileEditViewModel model);

    @Nullable
    public ProfileEditViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; the deprecated overloads that take a
        // component remain for callers that pass their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params, and with attachToRoot the inflated tree is also added to
        // it.
        return ViewDataBinding.<FragmentProfileEditBinding>inflateInternal(inflater, R.layout.fragment_profile_edit, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and no attach: the inflated root has no parent until the caller places it.
        return ViewDataBinding.<FragmentProfileEditBinding>inflateInternal(inflater, R.layout.fragment_profile_edit, null, false, component);
    }

    @NonNull
    public static FragmentProfileEditBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; the layout id decides which binding type
        // is produced for it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileEditBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentProfileEditBinding) bind(component, view, R.layout.fragment_profile_edit);
    }
}
