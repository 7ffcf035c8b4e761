/*
 * Holds typed references to the views of the activity_answer layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Each overload
 * without a component argument forwards to its deprecated counterpart, passing DataBindingUtil's
 * default component. Those counterparts reach the data binding library's inflateInternal or bind
 * with R.layout.activity_answer, and the library builds the binding for that layout id. The view
 * fields are final and set once in the constructor, so callers read them directly instead of
 * looking views up.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.controls.MatrixImageView;
import com.briletec.ui.controls.ImageViewEx;

/**
 * Instances come only from the static inflate and bind methods, since the class is abstract and
 * its constructor is protected; each view field refers to a view inside that one inflated layout.
 */
public abstract class ActivityAnswerBinding extends ViewDataBinding {
  @NonNull
  public final View anchor;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundBlack;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View boardPicture;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final GradientButton btnContinue;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelinePicture;

  @NonNull
  public final ImageViewEx ivPhoto;

  @NonNull
  public final MatrixImageView ivPicture;

  @NonNull
  public final AppCompatImageView ivResize;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View pictureAnchor;

  @NonNull
  public final View pictureGradient;

  @NonNull
  public final View shadow;

  @NonNull
  public final FrameLayout statusAnchor;

  @NonNull
  public final NestedScrollView svDescr;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View topGradient;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPeriod;

  @NonNull
  public final AppCompatTextView tvPicName;

  @NonNull
  public final AppCompatTextView tvResize;

  @NonNull
  public final FrameLayout vBottom;

  @NonNull
  public final View whiteGradient;

  @NonNull
  public final View whiteRect;

  @NonNull
  public final View whiteRect2;

  /**
   * Takes the views positionally, so a subclass must pass them in exactly this parameter order.
   * _localFieldCount goes to ViewDataBinding as the number of observed local fields, and a
   * subclass with no observable data passes zero.
   */
  protected ActivityAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchor, View background, View backgroundBlack, Barrier barrier, View boardPicture,
      AppCompatImageView btnClose, GradientButton btnContinue, CoordinatorLayout coordinator,
      Guideline guideline, Guideline guidelineHorizontal, Guideline guidelinePicture,
      ImageViewEx ivPhoto, MatrixImageView ivPicture, AppCompatImageView ivResize,
      MotionLayout motionLayout, View pictureAnchor, View pictureGradient, View shadow,
      FrameLayout statusAnchor, NestedScrollView svDescr, Toolbar toolbar, View topGradient,
      AppCompatTextView tvAnswer, AppCompatTextView tvDesc, AppCompatTextView tvName,
      AppCompatTextView tvPeriod, AppCompatTextView tvPicName, AppCompatTextView tvResize,
      FrameLayout vBottom, View whiteGradient, View whiteRect, View whiteRect2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.background = background;
    this.backgroundBlack = backgroundBlack;
    this.barrier = barrier;
    this.boardPicture = boardPicture;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.coordinator = coordinator;
    this.guideline = guideline;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelinePicture = guidelinePicture;
    this.ivPhoto = ivPhoto;
    this.ivPicture = ivPicture;
    this.ivResize = ivResize;
    this.motionLayout = motionLayout;
    this.pictureAnchor = pictureAnchor;
    this.pictureGradient = pictureGradient;
    this.shadow = shadow;
    this.statusAnchor = statusAnchor;
    this.svDescr = svDescr;
    this.toolbar = toolbar;
    this.topGradient = topGradient;
    this.tvAnswer = tvAnswer;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPeriod = tvPeriod;
    this.tvPicName = tvPicName;
    this.tvResize = tvResize;
    this.vBottom = vBottom;
    this.whiteGradient = whiteGradient;
    this.whiteRect = whiteRect;
    this.whiteRect2 = whiteRect2;
  }

  /**
   * When attachToParent is true the inflated root is added to parent; when false, parent only
   * supplies layout parameters and may be null.
   */
  @NonNull
  public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passing R.layout.activity_answer here is what ties every factory in this class to this one
    // layout.
    return ViewDataBinding.<ActivityAnswerBinding>inflateInternal(inflater, R.layout.activity_answer, parent, attachToParent, component);
  }

  /**
   * Uses a null parent and no attaching, so the root gets no parent layout parameters until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAnswerBinding>inflateInternal(inflater, R.layout.activity_answer, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_answer, for example one set as an
   * activity's content, instead of inflating a new tree.
   */
  @NonNull
  public static ActivityAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is resolved from the layout id passed alongside the view.
    return (ActivityAnswerBinding)bind(component, view, R.layout.activity_answer);
  }
}
