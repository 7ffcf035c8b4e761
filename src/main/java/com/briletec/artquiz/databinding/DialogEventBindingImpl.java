/*
 * Implements DialogEventBinding. The constructor maps thirteen views from the inflated layout, and
 * executeBindings copies an EventViewModel's texts, image, count and flags onto them. setModel
 * stores the model and sets dirty bit 0x1, while invalidateAll sets bit 0x2. Either bit makes the
 * next pass reread all ten getters. Nothing inside the model is observed, so later changes in it
 * need another setModel or invalidateAll call to show.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.EventViewModel;

public class DialogEventBindingImpl extends DialogEventBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slots 10 to 12 are views found by id alone, and slots 0 to 9 come from layout binding tags.
   * That gives the array size of 13.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.anchor, 10);
    sViewsWithIds.put(R.id.iv_triangles, 11);
    sViewsWithIds.put(R.id.card_view, 12);
  }

  public DialogEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private DialogEventBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root ConstraintLayout, is passed as shadow. anchor, ivTriangles and cardView are
    // the id-only slots and are not among the views whose tags are cleared below.
    super(bindingComponent, root, 0
        , (View) bindings[10]
        , (MaterialButton) bindings[9]
        , (MaterialButton) bindings[8]
        , (MaterialCardView) bindings[12]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[11]
        , (ConstraintLayout) bindings[0]
        , (MaterialTextView) bindings[2]
        , (AppCompatTextView) bindings[7]
        , (MaterialTextView) bindings[5]
        , (AppCompatTextView) bindings[6]
        );
    this.btnClose.setTag(null);
    this.btnOk.setTag(null);
    this.ivFaberge.setTag(null);
    this.ivFaberges.setTag(null);
    this.ivRating.setTag(null);
    this.shadow.setTag(null);
    this.tvFaberge.setTag(null);
    this.tvMessage.setTag(null);
    this.tvNewFaberge.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // The first pass runs with no model, so texts are null, flags are false and the count is 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns the invalidate-all bit. executeBindings treats 0x2 and 0x1 alike through its 0x3
      // test.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 3, the one setModel also notifies, is accepted; any other id returns false.
    if (3 == variableId) {
      setModel((com.briletec.artquiz.viewmodels.EventViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable EventViewModel Model) {
    // The field is written outside the lock; only the flag update is synchronized.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change callback ever marks anything dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags atomically, so bits set during the bind schedule a fresh pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Object modelImage = null;
    java.lang.String modelMessage = null;
    java.lang.String modelOkText = null;
    java.lang.String modelCancelText = null;
    android.graphics.drawable.Drawable modelPlaceHolder = null;
    boolean modelHasCancel = false;
    java.lang.String modelTitle = null;
    java.lang.String modelNewFabergeText = null;
    // Zero is the count shown when there is no model.
    int modelFabergeCount = 0;
    boolean modelHasFaberge = false;
    com.briletec.artquiz.viewmodels.EventViewModel model = mModel;

    // For example, after the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so the block runs
    // even with a null model.
    if ((dirtyFlags & 0x3L) != 0) {



      if (model != null) {
        // read model.image
        modelImage = model.getImage();
        // read model.message
        modelMessage = model.getMessage();
        // read model.okText
        modelOkText = model.getOkText();
        // read model.hasCancel
        modelHasCancel = model.getHasCancel();
        // read model.placeHolder
        modelPlaceHolder = model.getPlaceHolder();
        // read model.cancelText
        modelCancelText = model.getCancelText();
        // read model.title
        modelTitle = model.getTitle();
        // read model.newFabergeText
        modelNewFabergeText = model.getNewFabergeText();
        // read model.fabergeCount
        modelFabergeCount = model.getFabergeCount();
        // read model.hasFaberge
        modelHasFaberge = model.getHasFaberge();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // btnClose gets both its text and its presence, from cancelText and hasCancel.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnClose, modelCancelText);
      com.briletec.databinding.BindingAdapterKt.setPresence(this.btnClose, modelHasCancel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnOk, modelOkText);
      // One flag, hasFaberge, drives the presence of four views: ivFaberge, ivFaberges, tvFaberge
      // and tvNewFaberge.
      com.briletec.databinding.BindingAdapterKt.setPresence(this.ivFaberge, modelHasFaberge);
      com.briletec.databinding.BindingAdapterKt.setPresence(this.ivFaberges, modelHasFaberge);
      // Only the image source and the placeholder are supplied; every other parameter of this
      // adapter overload is passed as null.
      com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivRating, modelImage, modelPlaceHolder, null, null, null, null, null, null,
          null, null, null, null, null, null, null, null, null, null, null, null, null);
      // The count goes through setAnimateNumber rather than setText, and the presence call for the
      // same view follows it.
      com.briletec.artquiz.adapters.DatabindingAdaptersKt.setAnimateNumber(this.tvFaberge, modelFabergeCount);
      com.briletec.databinding.BindingAdapterKt.setPresence(this.tvFaberge, modelHasFaberge);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, modelMessage);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewFaberge, modelNewFabergeText);
      com.briletec.databinding.BindingAdapterKt.setPresence(this.tvNewFaberge, modelHasFaberge);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
