/*
 * Holds typed references to every view of the activity_award layout, plus one bindable
 * AchievementModel, and offers static factories that either inflate that layout or attach to a
 * view tree already inflated from it. Every factory ends in ViewDataBinding, which builds the
 * concrete subclass; this constructor only stores the views it is handed. The subclass's setModel
 * writes mModel and getModel reads it back, so getModel returns null until setModel has run with a
 * non-null model.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.briletec.artquiz.R;
import com.briletec.artquiz.model.AchievementModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract because setModel and the rebind logic live in the subclass that ViewDataBinding builds
 * for R.layout.activity_award; callers only ever hold this type.
 */
public abstract class ActivityAwardBinding extends ViewDataBinding {
    @NonNull
    public final View anchor;
    @NonNull
    public final MaterialButton btnOk;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final MaterialCardView cvDialog;
    @NonNull
    public final AppCompatImageView ivFaberges;
    @NonNull
    public final AppCompatImageView ivReward;
    @NonNull
    public final AppCompatTextView tvDescr;
    @NonNull
    public final MaterialTextView tvNewFaberge;
    @NonNull
    public final AppCompatTextView tvTitle;

    @Bindable
    protected AchievementModel mModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; the
     * views arrive already found in the inflated tree and are stored without checks.
     */
    protected ActivityAwardBinding(Object _bindingComponent, View _root, int _localFieldCount, View anchor, MaterialButton btnOk, ConstraintLayout content, CoordinatorLayout coordinator, MaterialCardView cvDialog, AppCompatImageView ivFaberges, AppCompatImageView ivReward, AppCompatTextView tvDescr, MaterialTextView tvNewFaberge, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.btnOk = btnOk;
        this.content = content;
        this.coordinator = coordinator;
        this.cvDialog = cvDialog;
        this.ivFaberges = ivFaberges;
        this.ivReward = ivReward;
        this.tvDescr = tvDescr;
        this.tvNewFaberge = tvNewFaberge;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(@Nullable AchievementModel model);

    @Nullable
    public AchievementModel getModel() {
        return mModel;
    }

    /**
     * With a non-null root the inflater takes layout params from it; attachToRoot true also adds
     * the new tree to root.
     */
    @NonNull
    public static ActivityAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAwardBinding>inflateInternal(inflater, R.layout.activity_award, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the layout root's layout_ attributes get no
     * parent params to apply to.
     */
    @NonNull
    public static ActivityAwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAwardBinding>inflateInternal(inflater, R.layout.activity_award, null, false, component);
    }

    /**
     * For a view tree that is already inflated; the view is expected to be the root of an
     * activity_award layout.
     */
    @NonNull
    public static ActivityAwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAwardBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns the general ViewDataBinding, so the cast narrows it to this
        // layout's type.
        return (ActivityAwardBinding)bind(component, view, R.layout.activity_award);
    }
}
