/*
 * Holds the views of the battle questions layout (app bar, coordinator root, toolbar,
 * pull-to-refresh container and its item list) as final fields. It also gives static ways to
 * inflate that layout or bind an existing view to it. The concrete subclass fills the fields from
 * the views located in the layout. This layout declares no variables, so the fields are simply
 * direct references to the views.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briletec.artquiz.R;

public abstract class ActivityBattleQuestionsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final SwipeRefreshLayout srlItems;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the view references passed in by the subclass. The local field count is passed on to
   * ViewDataBinding.
   */
  protected ActivityBattleQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CoordinatorLayout coordinator, RecyclerView rvItems,
      SwipeRefreshLayout srlItems, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.rvItems = rvItems;
    this.srlItems = srlItems;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActivityBattleQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBattleQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the battle questions layout and returns the binding that was created for it.
    return ViewDataBinding.<ActivityBattleQuestionsBinding>inflateInternal(inflater, R.layout.activity_battle_questions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBattleQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout without a parent, so it is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBattleQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBattleQuestionsBinding>inflateInternal(inflater, R.layout.activity_battle_questions, null, false, component);
  }

  /**
   * Binds a view that was already inflated from the battle questions layout, using the default
   * component.
   */
  public static ActivityBattleQuestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBattleQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from this layout, so any other view fails here.
    return (ActivityBattleQuestionsBinding)bind(component, view, R.layout.activity_battle_questions);
  }
}
