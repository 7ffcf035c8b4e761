/*
 * Binds a settings dialog layout to a MusicSettingsViewModel, checking or unchecking the switch in
 * slot 1 from the model's puzzleMusicOn value. Setting the model or calling invalidateAll sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits,
 * and if either of the low two is set it reads the model and pushes the value into the switch. No
 * observable fields are tracked, so a change inside the model reaches the switch only after
 * setModel or invalidateAll is called again.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.briletec.artquiz.R;

public class DialogMusicSettingsBindingImpl extends DialogMusicSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Views found by resource id get fixed slots 2 to 5 in the bindings array. Slots 0 and 1,
        // the root card and the switch, are not in this map and are found by their layout tags.
        sViewsWithIds.put(R.id.iv_header, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_msg, 4);
        sViewsWithIds.put(R.id.btn_close, 5);
    }

    public DialogMusicSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the array for slots 0 through 5, the highest index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogMusicSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        // Clears the tags on the two tag-located views once they have been mapped.
        this.coordinator.setTag(null);
        this.swPuzzleMusic.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with bit 1; a later setModel ORs in
                // bit 0, so 0x2 becomes 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 3 is accepted. Any other id returns false without touching the binding,
        // and a value of the wrong type for id 3 fails the cast with ClassCastException.
        boolean variableSet = true;
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.MusicSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.MusicSettingsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0 records that the model reference changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock, so a change arriving during the pass
            // sets fresh bits for the next one.
            mDirtyFlags = 0;
        }
        boolean modelPuzzleMusicOn = false;
        com.briletec.artquiz.viewmodels.MusicSettingsViewModel Model = mModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelPuzzleMusicOn = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the value false, so the switch ends up unchecked.
                if (Model != null) {
                    // read model.puzzleMusicOn
                    modelPuzzleMusicOn = Model.getPuzzleMusicOn();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.puzzleMusicOn)
                androidxDatabindingViewDataBindingSafeUnboxModelPuzzleMusicOn = androidx.databinding.ViewDataBinding.safeUnbox(modelPuzzleMusicOn);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.swPuzzleMusic, androidxDatabindingViewDataBindingSafeUnboxModelPuzzleMusicOn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
