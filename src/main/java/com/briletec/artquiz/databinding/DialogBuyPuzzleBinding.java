/*
 * Creates and wraps the dialog_buy_puzzle view tree: the buy and close buttons, the btnFaberge
 * view, a scrolling content area, three texts, a progress image and a bindable BuyPuzzleViewModel
 * slot. inflate builds a new tree and bind adopts an existing one; both go through
 * ViewDataBinding, which returns the concrete subclass. After setModel, the subclass copies the
 * model's strings into tvTitle, tvDescr and btnBuy. The other views get nothing from the model.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.viewmodels.BuyPuzzleViewModel;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the story purchase sheet: title, description and the buy button text come from
 * the model.
 */
public abstract class DialogBuyPuzzleBinding extends ViewDataBinding {

    @NonNull
    public final GradientButton btnBuy;

    @NonNull
    public final AppCompatImageView btnClose;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View btnFaberge;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final AppCompatImageView progressAction;

    @NonNull
    public final MaterialTextView tvDescr;

    @NonNull
    public final MaterialTextView tvMyFaberge;

    @NonNull
    public final MaterialTextView tvTitle;

    /**
     * Set by the subclass in setModel and returned by getModel; null before any model is set.
     */
    @Bindable
    protected BuyPuzzleViewModel mModel;

    /**
     * Nine views, passed in the exact order the subclass extracts them; the int is the
     * observed-field count.
     */
    protected DialogBuyPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount, GradientButton btnBuy, AppCompatImageView btnClose, View btnFaberge, NestedScrollView content, CoordinatorLayout coordinator, AppCompatImageView progressAction, MaterialTextView tvDescr, MaterialTextView tvMyFaberge, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBuy = btnBuy;
        this.btnClose = btnClose;
        this.btnFaberge = btnFaberge;
        this.content = content;
        this.coordinator = coordinator;
        this.progressAction = progressAction;
        this.tvDescr = tvDescr;
        this.tvMyFaberge = tvMyFaberge;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract: the subclass stores the model and schedules a rebind of the three texts.
     */
    public abstract void setModel(@Nullable BuyPuzzleViewModel model);

    @Nullable
    public BuyPuzzleViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static DialogBuyPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogBuyPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a given root only supplies layout parameters.
        return ViewDataBinding.<DialogBuyPuzzleBinding>inflateInternal(inflater, R.layout.dialog_buy_puzzle, root, attachToRoot, component);
    }

    @NonNull
    public static DialogBuyPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogBuyPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the returned tree is unattached.
        return ViewDataBinding.<DialogBuyPuzzleBinding>inflateInternal(inflater, R.layout.dialog_buy_puzzle, null, false, component);
    }

    @NonNull
    public static DialogBuyPuzzleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogBuyPuzzleBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing dialog_buy_puzzle hierarchy; the cast narrows the library's general
        // result.
        return (DialogBuyPuzzleBinding) bind(component, view, R.layout.dialog_buy_puzzle);
    }
}
