/*
 * Declares typed, final references to every view that the fragment_battles layout binds, plus the
 * bindable BattlesViewModel. It also offers static factories that either inflate that layout or
 * bind an existing view of it. The constructor receives views already resolved by a concrete
 * subclass and stores each one once. setModel is left abstract so the subclass decides how a new
 * model marks work and triggers a rebind. The overloads without a component delegate to the
 * deprecated ones, passing DataBindingUtil.getDefaultComponent().
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.PieView;
import com.briletec.artquiz.viewmodels.BattlesViewModel;
import com.briletec.ui.controls.AsymmetricCardView;

public abstract class FragmentBattlesBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final AppCompatTextView btnContactUs;

  /**
   * Shown or hidden by the subclass according to the model's hasGoldPromotion value.
   */
  @NonNull
  public final MaterialTextView btnGold;

  @NonNull
  public final AppCompatTextView btnInvite;

  @NonNull
  public final AppCompatTextView btnRateUs;

  @NonNull
  public final AsymmetricCardView btnStart;

  @NonNull
  public final AsymmetricCardView btnStartTraining;

  @NonNull
  public final AppCompatTextView btnSuggest;

  @NonNull
  public final AsymmetricCardView cardArrow;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AsymmetricCardView cvLeaders;

  @NonNull
  public final AsymmetricCardView cvOne;

  @NonNull
  public final AsymmetricCardView cvThree;

  @NonNull
  public final AsymmetricCardView cvTwo;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivArrowLight;

  @NonNull
  public final AppCompatImageView ivBackground;

  /**
   * The One, Two and Three image and name views show the model's ratingUser1, ratingUser2 and
   * ratingUser3, matched by the number in their names.
   */
  @NonNull
  public final ShapeableImageView ivOne;

  @NonNull
  public final AppCompatImageView ivStartBackground;

  @NonNull
  public final AppCompatImageView ivStartTrainingBackground;

  @NonNull
  public final ShapeableImageView ivThree;

  @NonNull
  public final AppCompatImageView ivTrainingGlow;

  @NonNull
  public final ShapeableImageView ivTwo;

  @NonNull
  public final AppCompatImageView ivWinner;

  /**
   * Receives the user's energy and maxEnergy from the model, along with the negated gold promotion
   * flag.
   */
  @NonNull
  public final PieView pieEnergy;

  @NonNull
  public final View statusSpace;

  @NonNull
  public final AppCompatTextView tvLeaders;

  @NonNull
  public final AppCompatTextView tvOne;

  @NonNull
  public final AppCompatTextView tvOneName;

  /**
   * Shows the model's datePeriodOrLoading text.
   */
  @NonNull
  public final AppCompatTextView tvPeriod;

  @NonNull
  public final MaterialTextView tvStart;

  @NonNull
  public final MaterialTextView tvStartGhost;

  @NonNull
  public final MaterialTextView tvStartTraining;

  @NonNull
  public final MaterialTextView tvStartTrainingGhost;

  @NonNull
  public final AppCompatTextView tvThree;

  @NonNull
  public final AppCompatTextView tvThreeName;

  @NonNull
  public final AppCompatTextView tvTimer;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTwo;

  @NonNull
  public final AppCompatTextView tvTwoName;

  /**
   * Holds the last model passed to setModel; getModel returns it, and it may be null.
   */
  @Bindable
  protected BattlesViewModel mModel;

  /**
   * The view parameters arrive in alphabetical field order, and the subclass must pass its casts
   * in that same order. The types alone cannot tell, for example, tvOne from tvTwo.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected FragmentBattlesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierStart, AppCompatTextView btnContactUs, MaterialTextView btnGold,
      AppCompatTextView btnInvite, AppCompatTextView btnRateUs, AsymmetricCardView btnStart,
      AsymmetricCardView btnStartTraining, AppCompatTextView btnSuggest,
      AsymmetricCardView cardArrow, ConstraintLayout content, CoordinatorLayout coordinator,
      AsymmetricCardView cvLeaders, AsymmetricCardView cvOne, AsymmetricCardView cvThree,
      AsymmetricCardView cvTwo, AppCompatImageView ivArrow, AppCompatImageView ivArrowLight,
      AppCompatImageView ivBackground, ShapeableImageView ivOne,
      AppCompatImageView ivStartBackground, AppCompatImageView ivStartTrainingBackground,
      ShapeableImageView ivThree, AppCompatImageView ivTrainingGlow, ShapeableImageView ivTwo,
      AppCompatImageView ivWinner, PieView pieEnergy, View statusSpace, AppCompatTextView tvLeaders,
      AppCompatTextView tvOne, AppCompatTextView tvOneName, AppCompatTextView tvPeriod,
      MaterialTextView tvStart, MaterialTextView tvStartGhost, MaterialTextView tvStartTraining,
      MaterialTextView tvStartTrainingGhost, AppCompatTextView tvThree,
      AppCompatTextView tvThreeName, AppCompatTextView tvTimer, AppCompatTextView tvTitle,
      AppCompatTextView tvTwo, AppCompatTextView tvTwoName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierStart = barrierStart;
    this.btnContactUs = btnContactUs;
    this.btnGold = btnGold;
    this.btnInvite = btnInvite;
    this.btnRateUs = btnRateUs;
    this.btnStart = btnStart;
    this.btnStartTraining = btnStartTraining;
    this.btnSuggest = btnSuggest;
    this.cardArrow = cardArrow;
    this.content = content;
    this.coordinator = coordinator;
    this.cvLeaders = cvLeaders;
    this.cvOne = cvOne;
    this.cvThree = cvThree;
    this.cvTwo = cvTwo;
    this.ivArrow = ivArrow;
    this.ivArrowLight = ivArrowLight;
    this.ivBackground = ivBackground;
    this.ivOne = ivOne;
    this.ivStartBackground = ivStartBackground;
    this.ivStartTrainingBackground = ivStartTrainingBackground;
    this.ivThree = ivThree;
    this.ivTrainingGlow = ivTrainingGlow;
    this.ivTwo = ivTwo;
    this.ivWinner = ivWinner;
    this.pieEnergy = pieEnergy;
    this.statusSpace = statusSpace;
    this.tvLeaders = tvLeaders;
    this.tvOne = tvOne;
    this.tvOneName = tvOneName;
    this.tvPeriod = tvPeriod;
    this.tvStart = tvStart;
    this.tvStartGhost = tvStartGhost;
    this.tvStartTraining = tvStartTraining;
    this.tvStartTrainingGhost = tvStartTrainingGhost;
    this.tvThree = tvThree;
    this.tvThreeName = tvThreeName;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.tvTwo = tvTwo;
    this.tvTwoName = tvTwoName;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is allowed.
   */
  public abstract void setModel(@Nullable BattlesViewModel model);

  @Nullable
  public BattlesViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentBattlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBattlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBattlesBinding>inflateInternal(inflater, R.layout.fragment_battles, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBattlesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBattlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBattlesBinding>inflateInternal(inflater, R.layout.fragment_battles, null, false, component);
  }

  public static FragmentBattlesBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from fragment_battles, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBattlesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by the fragment_battles layout id, and the cast expects
    // that lookup to yield this type.
    return (FragmentBattlesBinding)bind(component, view, R.layout.fragment_battles);
  }
}
