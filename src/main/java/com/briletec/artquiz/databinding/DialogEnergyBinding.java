/*
 * Holds typed references to every view of the energy sheet and the EnergyViewModel slot, plus
 * factories for R.layout.dialog_energy. The concrete binding maps the layout's views and passes
 * them, in field order, to the protected constructor, which only stores them. Model data reaches
 * the views only after the subclass's setModel and the following executeBindings. Callers either
 * inflate a fresh view tree or attach to one already inflated with bind.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.EnergyViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.briletec.ui.controls.ProgressView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base binding for the energy sheet: the three offers (all sectors, gold status, an ad) and the
 * user's Fabergé, driven by an EnergyViewModel.
 */
public abstract class DialogEnergyBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView btnClose;

    /**
     * Typed as a plain View, so only View members such as click listeners are usable on it without
     * a cast.
     */
    @NonNull
    public final View btnFaberge;

    @NonNull
    public final AsymmetricCardView cardAd;

    @NonNull
    public final AsymmetricCardView cardFaberge;

    @NonNull
    public final AsymmetricCardView cardMonth;

    /**
     * The main container is an AsymmetricCardView, the same type as the three offer cards.
     */
    @NonNull
    public final AsymmetricCardView content;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final AppCompatImageView ivAd;

    @NonNull
    public final AppCompatImageView ivFaberge;

    @NonNull
    public final AppCompatImageView ivGoldFaberge;

    @NonNull
    public final AppCompatImageView ivGoldPie;

    @NonNull
    public final AppCompatImageView ivHeader;

    @NonNull
    public final AppCompatImageView ivPie;

    @NonNull
    public final AppCompatImageView ivPieFaberge;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final MaterialTextView tvAdError;

    @NonNull
    public final MaterialTextView tvAdMsg;

    @NonNull
    public final MaterialTextView tvAdTitle;

    @NonNull
    public final MaterialTextView tvCount;

    @NonNull
    public final MaterialTextView tvGold;

    @NonNull
    public final MaterialTextView tvGoldCount;

    @NonNull
    public final MaterialTextView tvGoldMsg;

    @NonNull
    public final MaterialTextView tvHeader;

    @NonNull
    public final MaterialTextView tvMsg;

    @NonNull
    public final MaterialTextView tvMyFaberge;

    @Bindable
    protected EnergyViewModel mModel;

    /**
     * Twenty-five views arrive in the same order as the fields, and each is stored as given with
     * no null check. _localFieldCount tells the base class how many observable fields the subclass
     * tracks.
     */
    protected DialogEnergyBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnClose, View btnFaberge, AsymmetricCardView cardAd, AsymmetricCardView cardFaberge, AsymmetricCardView cardMonth, AsymmetricCardView content, CoordinatorLayout coordinator, AppCompatImageView ivAd, AppCompatImageView ivFaberge, AppCompatImageView ivGoldFaberge, AppCompatImageView ivGoldPie, AppCompatImageView ivHeader, AppCompatImageView ivPie, AppCompatImageView ivPieFaberge, ProgressView progressView, MaterialTextView tvAdError, MaterialTextView tvAdMsg, MaterialTextView tvAdTitle, MaterialTextView tvCount, MaterialTextView tvGold, MaterialTextView tvGoldCount, MaterialTextView tvGoldMsg, MaterialTextView tvHeader, MaterialTextView tvMsg, MaterialTextView tvMyFaberge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnFaberge = btnFaberge;
        this.cardAd = cardAd;
        this.cardFaberge = cardFaberge;
        this.cardMonth = cardMonth;
        this.content = content;
        this.coordinator = coordinator;
        this.ivAd = ivAd;
        this.ivFaberge = ivFaberge;
        this.ivGoldFaberge = ivGoldFaberge;
        this.ivGoldPie = ivGoldPie;
        this.ivHeader = ivHeader;
        this.ivPie = ivPie;
        this.ivPieFaberge = ivPieFaberge;
        this.progressView = progressView;
        this.tvAdError = tvAdError;
        this.tvAdMsg = tvAdMsg;
        this.tvAdTitle = tvAdTitle;
        this.tvCount = tvCount;
        this.tvGold = tvGold;
        this.tvGoldCount = tvGoldCount;
        this.tvGoldMsg = tvGoldMsg;
        this.tvHeader = tvHeader;
        this.tvMsg = tvMsg;
        this.tvMyFaberge = tvMyFaberge;
    }

    /**
     * An implementation is expected to store the model in mModel, mark it dirty and request a
     * rebind, as the other bindings' setModel does; otherwise the views keep their old values.
     */
    public abstract void setModel(@Nullable EnergyViewModel model);

    @Nullable
    public EnergyViewModel getModel() {
        // Returns whatever setModel last stored, which may be null.
        return mModel;
    }

    @NonNull
    public static DialogEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component. If
        // attachToRoot is true, the inflated root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the binding class that inflateInternal creates, so the returned
        // object's concrete type comes from DataBindingUtil's mapping for dialog_energy.
        return ViewDataBinding.<DialogEnergyBinding>inflateInternal(inflater, R.layout.dialog_energy, root, attachToRoot, component);
    }

    @NonNull
    public static DialogEnergyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and does not attach, leaving the caller to add the returned
        // root view.
        return ViewDataBinding.<DialogEnergyBinding>inflateInternal(inflater, R.layout.dialog_energy, null, false, component);
    }

    @NonNull
    public static DialogEnergyBinding bind(@NonNull View view) {
        // Takes a view already inflated from dialog_energy and returns the binding for it, using
        // the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogEnergyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the view's layout id maps to a DialogEnergyBinding subclass.
        return (DialogEnergyBinding) bind(component, view, R.layout.dialog_energy);
    }
}
