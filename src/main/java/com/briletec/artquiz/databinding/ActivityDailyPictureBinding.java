/*
 * Declares the typed view holder for the daily picture layout. Twenty-six views are passed once
 * into the constructor and kept as non-null final fields, next to a bindable DailyPictureViewModel
 * reference. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_daily_picture, which builds the concrete binding; the result is
 * returned cast to this type. Callers then hand over a model through setModel, whose subclass
 * implementation decides how the model's values reach the views.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.ScrollViewCompat;
import com.briletec.artquiz.viewmodels.DailyPictureViewModel;
import com.briletec.ui.controls.AsymmetricCardView;

public abstract class ActivityDailyPictureBinding extends ViewDataBinding {

    /**
     * Each view field is assigned only in the constructor. Its declared type must match the view
     * in the layout, because the subclass casts each bindings slot to exactly this type before
     * passing it in.
     */
    @NonNull
    public final View anchorBottom;
    @NonNull
    public final View anchorTop;
    @NonNull
    public final AsymmetricCardView btnAr;
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final MaterialTextView btnLeft;
    @NonNull
    public final AppCompatImageView btnLike;
    @NonNull
    public final MaterialTextView btnRight;
    @NonNull
    public final AppCompatImageView btnSettings;
    @NonNull
    public final AppCompatImageView btnShare;
    @NonNull
    public final AsymmetricCardView cardPicture;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ConstraintLayout frameBack;
    @NonNull
    public final ConstraintLayout frameSettings;
    @NonNull
    public final AppCompatImageView ivAr;
    @NonNull
    public final AppCompatImageView ivPicture;
    @NonNull
    public final AppCompatImageView ivProgress;
    @NonNull
    public final AppCompatImageView ivResize;
    @NonNull
    public final ScrollViewCompat scrollView;
    @NonNull
    public final AppCompatTextView tvAr;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final FrameLayout vBottomGradient;
    @NonNull
    public final View vCircle;
    @NonNull
    public final FrameLayout vGradient;
    @NonNull
    public final AppCompatImageView vLight;
    @NonNull
    public final View vShadow;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Holds the last model given to setModel. It is null until one is set, and getModel returns it
     * unchanged. The subclass writes it before requesting a rebind.
     */
    @Bindable
    protected DailyPictureViewModel mModel;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the subclass
     * passes 0, so nothing is observed. The remaining parameters are copied one to one into the
     * final fields.
     */
    protected ActivityDailyPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, View anchorBottom, View anchorTop, AsymmetricCardView btnAr, AppCompatImageView btnBack, MaterialTextView btnLeft, AppCompatImageView btnLike, MaterialTextView btnRight, AppCompatImageView btnSettings, AppCompatImageView btnShare, AsymmetricCardView cardPicture, CoordinatorLayout coordinator, ConstraintLayout frameBack, ConstraintLayout frameSettings, AppCompatImageView ivAr, AppCompatImageView ivPicture, AppCompatImageView ivProgress, AppCompatImageView ivResize, ScrollViewCompat scrollView, AppCompatTextView tvAr, AppCompatTextView tvTitle, FrameLayout vBottomGradient, View vCircle, FrameLayout vGradient, AppCompatImageView vLight, View vShadow, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorBottom = anchorBottom;
        this.anchorTop = anchorTop;
        this.btnAr = btnAr;
        this.btnBack = btnBack;
        this.btnLeft = btnLeft;
        this.btnLike = btnLike;
        this.btnRight = btnRight;
        this.btnSettings = btnSettings;
        this.btnShare = btnShare;
        this.cardPicture = cardPicture;
        this.coordinator = coordinator;
        this.frameBack = frameBack;
        this.frameSettings = frameSettings;
        this.ivAr = ivAr;
        this.ivPicture = ivPicture;
        this.ivProgress = ivProgress;
        this.ivResize = ivResize;
        this.scrollView = scrollView;
        this.tvAr = tvAr;
        this.tvTitle = tvTitle;
        this.vBottomGradient = vBottomGradient;
        this.vCircle = vCircle;
        this.vGradient = vGradient;
        this.vLight = vLight;
        this.vShadow = vShadow;
        this.viewPager = viewPager;
    }

    /**
     * The subclass implementation stores the model and schedules a rebind, so views change on the
     * next binding pass, not during this call.
     */
    public abstract void setModel(@Nullable DailyPictureViewModel model);

    @Nullable
    public DailyPictureViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityDailyPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. With attachToRoot true and a non-null
        // root, the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDailyPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because this layout id maps to a binding of this type. Passing a
        // component selects binding adapters other than the default.
        return (ActivityDailyPictureBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_daily_picture, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDailyPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: the overload below passes null and false, so the view is left
        // unattached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDailyPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDailyPictureBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_daily_picture, null, false, component);
    }

    @NonNull
    public static ActivityDailyPictureBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_daily_picture instead of inflating a new
        // one, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDailyPictureBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDailyPictureBinding) bind(component, view, R.layout.activity_daily_picture);
    }

}
