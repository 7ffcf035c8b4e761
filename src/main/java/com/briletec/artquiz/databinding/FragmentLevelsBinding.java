/*
 * Holds typed, final references to the views of the fragment_levels layout and the LevelsViewModel
 * bound to it. It also offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Each non-deprecated factory passes DataBindingUtil's default component
 * to its deprecated overload, which hands R.layout.fragment_levels to ViewDataBinding. A concrete
 * subclass supplies the located views through the constructor and implements setModel.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.AwardImageView;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.controls.LevelsView;
import com.briletec.artquiz.viewmodels.LevelsViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.briletec.ui.controls.ProgressView;

/**
 * Subclasses receive the located views through the constructor and must implement setModel; the
 * view fields are final, so a binding keeps the same views for its whole life.
 */
public abstract class FragmentLevelsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final GradientButton btnPlay;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AsymmetricCardView cvAward;

  @NonNull
  public final AwardImageView ivAward;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final LevelsView levelsView;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCompletedLevels;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvGoal;

  /**
   * Holds the bound LevelsViewModel; it stays null until a subclass's setModel assigns it, and
   * getModel returns it unchanged.
   */
  @Bindable
  protected LevelsViewModel mModel;

  /**
   * Views are stored by parameter position, and tvCompletedLevels, tvDesc, tvDone and tvGoal share
   * one type, so a caller that swaps two of them still compiles but wires the wrong view.
   */
  protected FragmentLevelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, GradientButton btnPlay, CoordinatorLayout coordinator,
      AsymmetricCardView cvAward, AwardImageView ivAward, AppCompatImageView ivHeader,
      LevelsView levelsView, ProgressView progressView, MaterialToolbar toolbar,
      AppCompatTextView tvCompletedLevels, AppCompatTextView tvDesc, AppCompatTextView tvDone,
      AppCompatTextView tvGoal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnPlay = btnPlay;
    this.coordinator = coordinator;
    this.cvAward = cvAward;
    this.ivAward = ivAward;
    this.ivHeader = ivHeader;
    this.levelsView = levelsView;
    this.progressView = progressView;
    this.toolbar = toolbar;
    this.tvCompletedLevels = tvCompletedLevels;
    this.tvDesc = tvDesc;
    this.tvDone = tvDone;
    this.tvGoal = tvGoal;
  }

  public abstract void setModel(@Nullable LevelsViewModel model);

  @Nullable
  public LevelsViewModel getModel() {
    return mModel;
  }

  /**
   * Inflates fragment_levels against root and attaches it there only when attachToRoot is true.
   */
  @NonNull
  public static FragmentLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLevelsBinding>inflateInternal(inflater, R.layout.fragment_levels, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root view
   * to a container itself.
   */
  @NonNull
  public static FragmentLevelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLevelsBinding>inflateInternal(inflater, R.layout.fragment_levels, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_levels; the cast in the two-argument overload
   * expects the binding object that belongs to that layout id.
   */
  @NonNull
  public static FragmentLevelsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLevelsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLevelsBinding)bind(component, view, R.layout.fragment_levels);
  }
}
