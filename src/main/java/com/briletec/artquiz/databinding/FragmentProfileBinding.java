/*
 * Holds typed, final references to the views of the fragment_profile layout, together with the
 * ProfileViewModel bound to it. The constructor stores every view it is handed, and setModel is
 * left for a subclass to implement. Static factories either inflate fragment_profile or attach to
 * a view already inflated from it. The non-deprecated factories pass DataBindingUtil's default
 * component to a deprecated overload, which hands R.layout.fragment_profile to ViewDataBinding.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.ProfileViewModel;
import com.briletec.ui.controls.AsymmetricCardView;

/**
 * Subclasses must pass every located view to the constructor and implement setModel; since all
 * view fields are final, a binding keeps the same views for its whole life.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Barrier is a ConstraintLayout helper that takes its position from the edge of the views it
   * references, so it has no content of its own.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * bottomAnchor, btnAddFaberge, space, topSpace, vGoldBackground, vSpace, vSpace2 and vWinAnchor
   * are typed as plain View, so only View methods reach them without a cast.
   */
  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final View btnAddFaberge;

  /**
   * btnEdit is an image view and btnMyAwards a text view rather than Button subclasses; any click
   * handling is set on them like on any other View.
   */
  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final AppCompatTextView btnMyAwards;

  /**
   * Eight fields share the AsymmetricCardView type: cardBackground, cardGold, cardGoldStatus,
   * cardSave, cardWhite, cvAvatar, cvGray and cvWhite.
   */
  @NonNull
  public final AsymmetricCardView cardBackground;

  @NonNull
  public final AsymmetricCardView cardGold;

  @NonNull
  public final AsymmetricCardView cardGoldStatus;

  @NonNull
  public final AsymmetricCardView cardSave;

  @NonNull
  public final AsymmetricCardView cardWhite;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AsymmetricCardView cvAvatar;

  @NonNull
  public final AsymmetricCardView cvGray;

  @NonNull
  public final AsymmetricCardView cvWhite;

  @NonNull
  public final FrameLayout frameEdit;

  /**
   * ivAvatar is a Material ShapeableImageView, the only image field not typed AppCompatImageView.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivFaberge;

  @NonNull
  public final AppCompatImageView ivGoldFaberge;

  @NonNull
  public final AppCompatImageView ivGoldPie;

  @NonNull
  public final AppCompatImageView ivInstagram;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivOval;

  @NonNull
  public final AppCompatImageView ivPlus;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatImageView ivWin;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final View space;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View topSpace;

  @NonNull
  public final AppCompatTextView tvDrawsCount;

  /**
   * MaterialTextView extends AppCompatTextView, so any of these text fields can be treated as an
   * AppCompatTextView.
   */
  @NonNull
  public final MaterialTextView tvFaberge;

  @NonNull
  public final MaterialTextView tvFabergePc;

  @NonNull
  public final MaterialTextView tvGold;

  @NonNull
  public final MaterialTextView tvGoldCount;

  @NonNull
  public final MaterialTextView tvGoldMsg;

  @NonNull
  public final MaterialTextView tvGoldStatusMsg;

  @NonNull
  public final AppCompatTextView tvInstagram;

  @NonNull
  public final AppCompatTextView tvLesionsCount;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPoints;

  @NonNull
  public final MaterialTextView tvSave;

  @NonNull
  public final MaterialTextView tvSaveDescr;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWin;

  @NonNull
  public final AppCompatTextView tvWinCount;

  @NonNull
  public final View vGoldBackground;

  /**
   * Unlike the other v-prefixed fields, which are typed View, vGoldStatusBackground is an
   * AppCompatImageView and so takes image calls directly.
   */
  @NonNull
  public final AppCompatImageView vGoldStatusBackground;

  @NonNull
  public final View vSpace;

  @NonNull
  public final View vSpace2;

  @NonNull
  public final View vWinAnchor;

  /**
   * Holds the bound ProfileViewModel; it stays null until a subclass's setModel assigns it, and
   * getModel returns it unchanged.
   */
  @Bindable
  protected ProfileViewModel mModel;

  /**
   * Views are stored strictly by parameter position. Long runs of parameters share a type, such as
   * the AsymmetricCardView, AppCompatImageView and text view groups, so a caller that swaps two
   * neighbours still compiles but wires the wrong view to a field.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View bottomAnchor, View btnAddFaberge, AppCompatImageView btnEdit,
      AppCompatTextView btnMyAwards, AsymmetricCardView cardBackground,
      AsymmetricCardView cardGold, AsymmetricCardView cardGoldStatus,
      AsymmetricCardView cardSave, AsymmetricCardView cardWhite, CoordinatorLayout coordinator,
      AsymmetricCardView cvAvatar, AsymmetricCardView cvGray, AsymmetricCardView cvWhite,
      FrameLayout frameEdit, ShapeableImageView ivAvatar, AppCompatImageView ivBackground,
      AppCompatImageView ivFaberge, AppCompatImageView ivGoldFaberge,
      AppCompatImageView ivGoldPie, AppCompatImageView ivInstagram,
      AppCompatImageView ivLocation, AppCompatImageView ivOval, AppCompatImageView ivPlus,
      AppCompatImageView ivSave, AppCompatImageView ivWin, RecyclerView rvItems, View space,
      MaterialToolbar toolbar, View topSpace, AppCompatTextView tvDrawsCount,
      MaterialTextView tvFaberge, MaterialTextView tvFabergePc, MaterialTextView tvGold,
      MaterialTextView tvGoldCount, MaterialTextView tvGoldMsg,
      MaterialTextView tvGoldStatusMsg, AppCompatTextView tvInstagram,
      AppCompatTextView tvLesionsCount, AppCompatTextView tvLocation, AppCompatTextView tvName,
      AppCompatTextView tvPoints, MaterialTextView tvSave, MaterialTextView tvSaveDescr,
      AppCompatTextView tvTitle, AppCompatTextView tvWin, AppCompatTextView tvWinCount,
      View vGoldBackground, AppCompatImageView vGoldStatusBackground, View vSpace, View vSpace2,
      View vWinAnchor) {
    // ViewDataBinding receives the component, the root view and the count of observable fields it
    // must track before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.bottomAnchor = bottomAnchor;
    this.btnAddFaberge = btnAddFaberge;
    this.btnEdit = btnEdit;
    this.btnMyAwards = btnMyAwards;
    this.cardBackground = cardBackground;
    this.cardGold = cardGold;
    this.cardGoldStatus = cardGoldStatus;
    this.cardSave = cardSave;
    this.cardWhite = cardWhite;
    this.coordinator = coordinator;
    this.cvAvatar = cvAvatar;
    this.cvGray = cvGray;
    this.cvWhite = cvWhite;
    this.frameEdit = frameEdit;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivFaberge = ivFaberge;
    this.ivGoldFaberge = ivGoldFaberge;
    this.ivGoldPie = ivGoldPie;
    this.ivInstagram = ivInstagram;
    this.ivLocation = ivLocation;
    this.ivOval = ivOval;
    this.ivPlus = ivPlus;
    this.ivSave = ivSave;
    this.ivWin = ivWin;
    this.rvItems = rvItems;
    this.space = space;
    this.toolbar = toolbar;
    this.topSpace = topSpace;
    this.tvDrawsCount = tvDrawsCount;
    this.tvFaberge = tvFaberge;
    this.tvFabergePc = tvFabergePc;
    this.tvGold = tvGold;
    this.tvGoldCount = tvGoldCount;
    this.tvGoldMsg = tvGoldMsg;
    this.tvGoldStatusMsg = tvGoldStatusMsg;
    this.tvInstagram = tvInstagram;
    this.tvLesionsCount = tvLesionsCount;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
    this.tvSave = tvSave;
    this.tvSaveDescr = tvSaveDescr;
    this.tvTitle = tvTitle;
    this.tvWin = tvWin;
    this.tvWinCount = tvWinCount;
    this.vGoldBackground = vGoldBackground;
    this.vGoldStatusBackground = vGoldStatusBackground;
    this.vSpace = vSpace;
    this.vSpace2 = vSpace2;
    this.vWinAnchor = vWinAnchor;
  }

  /**
   * A subclass implements this to store the model and schedule the views to be refreshed from it.
   */
  public abstract void setModel(@Nullable ProfileViewModel model);

  @Nullable
  public ProfileViewModel getModel() {
    return mModel;
  }

  /**
   * Inflates fragment_profile against root and attaches it there only when attachToRoot is true.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the returned object to fragment_profile; any other id would produce a
    // different binding type.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root view
   * to a container itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false matches the one-argument overload: the view is inflated without a
    // parent and left detached.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_profile, using DataBindingUtil's default
   * component.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects ViewDataBinding to return the binding that belongs to the fragment_profile
    // layout id.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
