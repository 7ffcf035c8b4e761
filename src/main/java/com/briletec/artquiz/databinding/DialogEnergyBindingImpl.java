/*
 * Binds an EnergyViewModel to the energy dialog layout. The constructor maps the inflated view
 * tree into a 26-slot array, hands those views to the parent class and schedules a first bind.
 * setModel stores the model and marks it dirty. executeBindings later reads the model's twelve
 * getters once and pushes the results into the text views, the header image and the presence of
 * two cards. Nothing inside the model is observed, so later changes in it only show after setModel
 * or invalidateAll is called again. Every access to mDirtyFlags is synchronized on this binding.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public class DialogEnergyBindingImpl extends DialogEnergyBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null here and finds no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array. Slots 13 to 25 are views found only by id.
     * Slots 0 to 12 are filled from the layout's own binding tags, which is why the array size
     * passed below is 26.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index cast in the private constructor. For example,
        // R.id.btn_close goes to slot 14, which becomes the first view argument to super.
        sViewsWithIds.put(R.id.content, 13);
        sViewsWithIds.put(R.id.btn_close, 14);
        sViewsWithIds.put(R.id.btn_faberge, 15);
        sViewsWithIds.put(R.id.iv_faberge, 16);
        sViewsWithIds.put(R.id.iv_pie, 17);
        sViewsWithIds.put(R.id.iv_pie_faberge, 18);
        sViewsWithIds.put(R.id.card_month, 19);
        sViewsWithIds.put(R.id.iv_gold_pie, 20);
        sViewsWithIds.put(R.id.tv_gold, 21);
        sViewsWithIds.put(R.id.iv_gold_faberge, 22);
        sViewsWithIds.put(R.id.iv_ad, 23);
        sViewsWithIds.put(R.id.tv_ad_title, 24);
        sViewsWithIds.put(R.id.progress_view, 25);
    }
    // views
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;

    /**
     * Walks root once through mapBindings and passes the filled array to the private constructor.
     */
    public DialogEnergyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type in the order the parent constructor expects. The 0 is the
     * count of observable local fields, which matches onFieldChange always returning false.
     */
    private DialogEnergyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.view.View) bindings[15]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[10]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[5]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[19]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (com.briletec.ui.controls.ProgressView) bindings[25]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[24]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        // Views that carry expressions had binding tags in the layout so that mapBindings could
        // find them. Clearing the tags leaves getTag null on these views from now on.
        this.cardAd.setTag(null);
        this.cardFaberge.setTag(null);
        this.coordinator.setTag(null);
        this.ivHeader.setTag(null);
        // Slot 2 has an expression but no id, so it is held here rather than as a public field of
        // the parent.
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAdError.setTag(null);
        this.tvAdMsg.setTag(null);
        this.tvCount.setTag(null);
        this.tvGoldCount.setTag(null);
        this.tvGoldMsg.setTag(null);
        this.tvHeader.setTag(null);
        this.tvMsg.setTag(null);
        this.tvMyFaberge.setTag(null);
        // Links the root view back to this binding so that DataBindingUtil can find the binding
        // from the view.
        setRootTag(root);
        // Schedules the first bind. With no model yet, executeBindings writes null texts and a
        // false presence.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all flag. Assigning it, instead of OR-ing it in, is
                // enough because executeBindings tests 0x3 as one unit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist, so pending work is only this object's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same variable id that setModel reports through notifyPropertyChanged. Any other
        // id returns false, and a value of the wrong type fails at the cast.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.EnergyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.EnergyViewModel Model) {
        // The field is written outside the lock; only the dirty-flag update is synchronized.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing
        // here to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setModel that arrives during the bind then
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the model is null: null text and drawable,
        // and false for both presence flags.
        android.graphics.drawable.Drawable modelHeaderPic = null;
        java.lang.String modelMonthPrice = null;
        boolean modelHasAllSections = false;
        java.lang.String modelDescr = null;
        java.lang.String modelMonthMsg = null;
        java.lang.String modelAdMsg = null;
        java.lang.String modelTitle = null;
        java.lang.String modelCoinsText = null;
        java.lang.String modelAdError = null;
        boolean modelHasAd = false;
        java.lang.String modelAllSectorsMsg = null;
        java.lang.String modelAllSectorsPrice = null;
        com.briletec.artquiz.viewmodels.EnergyViewModel model = mModel;

        // Either bit means every value is reread: 0x1 comes from setModel and 0x2 from
        // invalidateAll. For example, flags of 0x1 give 0x1 & 0x3 = 1, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model skips every read and leaves the defaults above.
                if (model != null) {
                    // read model.headerPic
                    modelHeaderPic = model.getHeaderPic();
                    // read model.hasAllSections
                    modelHasAllSections = model.getHasAllSections();
                    // read model.descr
                    modelDescr = model.getDescr();
                    // read model.monthMsg
                    modelMonthMsg = model.getMonthMsg();
                    // read model.adMsg
                    modelAdMsg = model.getAdMsg();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.monthPrice
                    modelMonthPrice = model.getMonthPrice();
                    // read model.coinsText
                    modelCoinsText = model.getCoinsText();
                    // read model.adError
                    modelAdError = model.getAdError();
                    // read model.hasAd
                    modelHasAd = model.getHasAd();
                    // read model.allSectorsPrice
                    modelAllSectorsPrice = model.getAllSectorsPrice();
                    // read model.allSectorsMsg
                    modelAllSectorsMsg = model.getAllSectorsMsg();
                }
        }
        // Uses the same test as the read block, so views are written exactly when values were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {

            // Card presence follows two model booleans: cardAd by hasAd and cardFaberge by
            // hasAllSections.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.cardAd, modelHasAd);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.cardFaberge, modelHasAllSections);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivHeader, modelHeaderPic);
            // Some getters differ from their view names. For example, tvCount shows
            // allSectorsPrice, tvHeader shows descr and tvMyFaberge shows coinsText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdError, modelAdError);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdMsg, modelAdMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, modelAllSectorsPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoldCount, modelMonthPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoldMsg, modelMonthMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeader, modelDescr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsg, modelAllSectorsMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyFaberge, modelCoinsText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
    flag mapping end*/
}
