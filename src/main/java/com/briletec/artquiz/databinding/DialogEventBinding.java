/*
 * Declares the typed view fields and the inflate and bind factories for the dialog_event layout.
 * How an EventViewModel is applied is left to the subclass that implements setModel. Every static
 * inflate and bind method ends in ViewDataBinding code that picks the concrete binding for
 * R.layout.dialog_event and returns it as this type.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.EventViewModel;

/**
 * Each public view field is set once in the constructor and marked non-null, so callers can attach
 * listeners to them directly.
 */
public abstract class DialogEventBinding extends ViewDataBinding {
  @NonNull
  public final View anchor;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView ivFaberge;

  @NonNull
  public final AppCompatImageView ivFaberges;

  @NonNull
  public final AppCompatImageView ivRating;

  @NonNull
  public final AppCompatImageView ivTriangles;

  @NonNull
  public final ConstraintLayout shadow;

  @NonNull
  public final MaterialTextView tvFaberge;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final MaterialTextView tvNewFaberge;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written by the subclass's setModel and read back through getModel. It stays null until a model
   * is set.
   */
  @Bindable
  protected EventViewModel mModel;

  /**
   * Receives the views already cast by the implementing class, in this fixed parameter order.
   */
  protected DialogEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchor, MaterialButton btnClose, MaterialButton btnOk, MaterialCardView cardView,
      AppCompatImageView ivFaberge, AppCompatImageView ivFaberges, AppCompatImageView ivRating,
      AppCompatImageView ivTriangles, ConstraintLayout shadow, MaterialTextView tvFaberge,
      AppCompatTextView tvMessage, MaterialTextView tvNewFaberge, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.cardView = cardView;
    this.ivFaberge = ivFaberge;
    this.ivFaberges = ivFaberges;
    this.ivRating = ivRating;
    this.ivTriangles = ivTriangles;
    this.shadow = shadow;
    this.tvFaberge = tvFaberge;
    this.tvMessage = tvMessage;
    this.tvNewFaberge = tvNewFaberge;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable EventViewModel model);

  @Nullable
  public EventViewModel getModel() {
    return mModel;
  }

  /**
   * Uses the default component set through DataBindingUtil, which may be null.
   */
  @NonNull
  public static DialogEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<DialogEventBinding>inflateInternal(inflater, R.layout.dialog_event, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<DialogEventBinding>inflateInternal(inflater, R.layout.dialog_event, null, false, component);
  }

  @NonNull
  public static DialogEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEventBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_event layout, because the cast relies on bind
    // returning a binding for that layout.
    return (DialogEventBinding) bind(component, view, R.layout.dialog_event);
  }
}
