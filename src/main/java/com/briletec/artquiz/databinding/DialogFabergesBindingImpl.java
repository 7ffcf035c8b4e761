/*
 * Binds a FabergesViewModel to a dialog whose only bound view is the rvItems RecyclerView.
 * executeBindings reads the model's items, header and footer and hands all three to one setItems
 * call. The other nine views are mapped and passed to the parent with no values bound. Dirty bits
 * follow the same scheme as the other dialog bindings, with 0x1 from setModel and 0x2 from
 * invalidateAll. The model's contents are not observed.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.FabergesViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.briletec.ui.controls.ProgressView;

public class DialogFabergesBindingImpl extends DialogFabergesBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slots 2 to 9 are found by id. Slot 0 is the root and slot 1 the list, both located through
   * layout binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.header_content, 3);
    sViewsWithIds.put(R.id.iv_header, 4);
    sViewsWithIds.put(R.id.status_space, 5);
    sViewsWithIds.put(R.id.tv_title, 6);
    sViewsWithIds.put(R.id.frame_close, 7);
    sViewsWithIds.put(R.id.btn_close, 8);
    sViewsWithIds.put(R.id.progress_view, 9);
  }

  public DialogFabergesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 10 covers slots 0 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DialogFabergesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[8]
        , (AsymmetricCardView) bindings[2]
        , (CoordinatorLayout) bindings[0]
        , (FrameLayout) bindings[7]
        , (ConstraintLayout) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (ProgressView) bindings[9]
        , (RecyclerView) bindings[1]
        , (FrameLayout) bindings[5]
        , (MaterialTextView) bindings[6]
        );
    // Only the root and the list carried binding tags, so only their tags are cleared.
    this.coordinator.setTag(null);
    this.rvItems.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Id 3 is the only variable this binding accepts; anything else returns false.
    if (3 == variableId) {
      setModel((com.briletec.artquiz.viewmodels.FabergesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable FabergesViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock, so a setModel during the bind is kept for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null model all three values stay null, and setItems is still called with them.
    java.lang.Object modelFooter = null;
    java.util.List<com.briletec.artquiz.viewmodels.FabergeViewModel> modelItems = null;
    com.briletec.artquiz.viewmodels.FabergeHeaderViewModel modelHeader = null;
    com.briletec.artquiz.viewmodels.FabergesViewModel model = mModel;

    // Runs when either bit is set. For example, flags of 0x2 after construction give 0x2 & 0x3 =
    // 2.
    if ((dirtyFlags & 0x3L) != 0) {



      if (model != null) {
        // read model.footer
        modelFooter = model.getFooter();
        // read model.items
        modelItems = model.getItems();
        // read model.header
        modelHeader = model.getHeader();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Items, header and footer are always passed together, so any dirty bit rebinds all three at
      // once.
      com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelItems, modelHeader, modelFooter);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
