/*
 * Binds the battles screen to a BattlesViewModel: the gold button's presence, the three leader
 * images and names, the period text and the energy pie. The constructor maps the layout's views
 * into a 41-slot array, hands them to the base class, clears tags and calls invalidateAll. After
 * that, setModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock. When either of the low two is set, it reads every
 * value from the model in one pass and pushes all of them to the views, so each rebind rewrites
 * every bound view.
 */
package com.briletec.artquiz.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public class FragmentBattlesBindingImpl extends FragmentBattlesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 10 to 40. Slots 0 to 9 hold the ten views that carry bound
        // values; they are found by their layout tags and are the same ten whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.content, 10);
        sViewsWithIds.put(R.id.iv_background, 11);
        sViewsWithIds.put(R.id.status_space, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.tv_timer, 14);
        sViewsWithIds.put(R.id.cv_leaders, 15);
        sViewsWithIds.put(R.id.tv_leaders, 16);
        sViewsWithIds.put(R.id.iv_arrow_light, 17);
        sViewsWithIds.put(R.id.card_arrow, 18);
        sViewsWithIds.put(R.id.iv_arrow, 19);
        sViewsWithIds.put(R.id.tv_one, 20);
        sViewsWithIds.put(R.id.cv_one, 21);
        sViewsWithIds.put(R.id.iv_winner, 22);
        sViewsWithIds.put(R.id.tv_two, 23);
        sViewsWithIds.put(R.id.cv_two, 24);
        sViewsWithIds.put(R.id.tv_three, 25);
        sViewsWithIds.put(R.id.cv_three, 26);
        sViewsWithIds.put(R.id.tv_start_training_ghost, 27);
        sViewsWithIds.put(R.id.tv_start_ghost, 28);
        sViewsWithIds.put(R.id.btn_start_training, 29);
        sViewsWithIds.put(R.id.iv_start_training_background, 30);
        sViewsWithIds.put(R.id.tv_start_training, 31);
        sViewsWithIds.put(R.id.iv_training_glow, 32);
        sViewsWithIds.put(R.id.btn_start, 33);
        sViewsWithIds.put(R.id.iv_start_background, 34);
        sViewsWithIds.put(R.id.tv_start, 35);
        sViewsWithIds.put(R.id.barrier_start, 36);
        sViewsWithIds.put(R.id.btn_invite, 37);
        sViewsWithIds.put(R.id.btn_suggest, 38);
        sViewsWithIds.put(R.id.btn_contact_us, 39);
        sViewsWithIds.put(R.id.btn_rate_us, 40);
    }

    public FragmentBattlesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 41 sizes the array for slots 0 through 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentBattlesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pulls one slot into the matching base-class parameter. The order follows the
        // base constructor's parameter list, not slot numbers: btnContactUs comes from slot 39 and
        // btnGold from slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[33]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[15]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[21]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[26]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (com.briletec.artquiz.controls.PieView) bindings[2]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[35]
            , (com.google.android.material.textview.MaterialTextView) bindings[28]
            , (com.google.android.material.textview.MaterialTextView) bindings[31]
            , (com.google.android.material.textview.MaterialTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Clears the tags on the tag-located slots 0 to 9 once they have been mapped.
        this.btnGold.setTag(null);
        this.coordinator.setTag(null);
        this.ivOne.setTag(null);
        this.ivThree.setTag(null);
        this.ivTwo.setTag(null);
        this.pieEnergy.setTag(null);
        this.tvOneName.setTag(null);
        this.tvPeriod.setTag(null);
        this.tvThreeName.setTag(null);
        this.tvTwoName.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the views receive default values even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with bit 1; a later setModel ORs in bit 0, turning 0x2
                // into 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so a fresh binding reports pending work until its first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.BattlesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.BattlesViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0 marks the model reference as changed; listeners of property 3 are told before
            // the rebind is requested.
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
            // Copying and zeroing the flags inside the lock lets a setModel arriving mid-pass set
            // fresh bits that cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briletec.artquiz.viewmodels.BattlesViewModel Model = mModel;
        // These defaults apply whenever the model or a nested object is null: null strings and
        // images, false for the promotion and 0 for both energy values.
        java.lang.String modelDatePeriodOrLoading = null;
        boolean modelHasGoldPromotion = false;
        com.briletec.artquiz.viewmodels.BattlesViewModel.RatingUserViewModel modelRatingUser2 = null;
        com.briletec.artquiz.viewmodels.BattlesViewModel.RatingUserViewModel modelRatingUser1 = null;
        com.briletec.artquiz.viewmodels.BattlesViewModel.RatingUserViewModel modelRatingUser3 = null;
        Drawable modelRatingUserViewModImage = null;
        java.lang.String modelRatingUserViewModName = null;
        java.lang.String modelRatingUserViewModHash = null;
        Drawable modelRatingUserViewMod2Image = null;
        java.lang.String modelRatingUserViewMod2Name = null;
        java.lang.String modelRatingUserViewMod2Hash = null;
        Drawable modelRatingUserViewMod3Image = null;
        java.lang.String modelRatingUserViewMod3Name = null;
        java.lang.String modelRatingUserViewMod3Hash = null;
        int modelUserEnergy = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelHasGoldPromotion = false;
        boolean modelHasGoldPromotionBoolean1 = false;
        int modelUserMaxEnergy = 0;
        com.briletec.artquiz.model.battles.UserModel modelUser = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every getter is skipped, so all six reads keep their defaults.
                if (Model != null) {
                    // read model.datePeriodOrLoading
                    modelDatePeriodOrLoading = Model.getDatePeriodOrLoading();
                    // read model.hasGoldPromotion
                    modelHasGoldPromotion = Model.getHasGoldPromotion();
                    // read model.ratingUser2
                    modelRatingUser2 = Model.getRatingUser2();
                    // read model.ratingUser1
                    modelRatingUser1 = Model.getRatingUser1();
                    // read model.ratingUser3
                    modelRatingUser3 = Model.getRatingUser3();
                    // read model.user
                    modelUser = Model.getUser();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.hasGoldPromotion)
                androidxDatabindingViewDataBindingSafeUnboxModelHasGoldPromotion = androidx.databinding.ViewDataBinding.safeUnbox(modelHasGoldPromotion);

                // read !model.hasGoldPromotion
                modelHasGoldPromotionBoolean1 = !androidxDatabindingViewDataBindingSafeUnboxModelHasGoldPromotion;
                // A missing ratingUser2 leaves its image, name and hash null, and those nulls are
                // still pushed to ivTwo and tvTwoName. The same holds for ratingUser1 and
                // ratingUser3 below.
                if (modelRatingUser2 != null) {
                    // read model.ratingUser2.image
                    modelRatingUserViewMod2Image = modelRatingUser2.getImage();
                    // read model.ratingUser2.name
                    modelRatingUserViewMod2Name = modelRatingUser2.getName();
                    // read model.ratingUser2.hash
                    modelRatingUserViewMod2Hash = modelRatingUser2.getHash();
                }
                if (modelRatingUser1 != null) {
                    // read model.ratingUser1.image
                    modelRatingUserViewModImage = modelRatingUser1.getImage();
                    // read model.ratingUser1.name
                    modelRatingUserViewModName = modelRatingUser1.getName();
                    // read model.ratingUser1.hash
                    modelRatingUserViewModHash = modelRatingUser1.getHash();
                }
                if (modelRatingUser3 != null) {
                    // read model.ratingUser3.hash
                    modelRatingUserViewMod3Hash = modelRatingUser3.getHash();
                    // read model.ratingUser3.name
                    modelRatingUserViewMod3Name = modelRatingUser3.getName();
                    // read model.ratingUser3.image
                    modelRatingUserViewMod3Image = modelRatingUser3.getImage();
                }
                // Without a user, both energy values stay 0, so the pie receives 0 and 0 rather
                // than keeping earlier numbers.
                if (modelUser != null) {
                    // read model.user.maxEnergy
                    modelUserMaxEnergy = modelUser.getMaxEnergy();
                    // read model.user.energy
                    modelUserEnergy = modelUser.getEnergy();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setPresence receives hasGoldPromotion itself, while pieEnergy below receives its
            // negation.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.btnGold, androidxDatabindingViewDataBindingSafeUnboxModelHasGoldPromotion);
            // Each leader image gets its rank's image and hash plus three null arguments: ivOne
            // takes ratingUser1, ivThree ratingUser3, ivTwo ratingUser2.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivOne, modelRatingUserViewModImage, modelRatingUserViewModHash, null, null, null);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivThree, modelRatingUserViewMod3Image, modelRatingUserViewMod3Hash, null, null, null);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivTwo, modelRatingUserViewMod2Image, modelRatingUserViewMod2Hash, null, null, null);
            // The pie gets three calls in this order: the Boolean overload of setParts with the
            // negated promotion flag, then setMaxParts with maxEnergy, then the Integer overload
            // of setParts with energy. For a user at 3 of 5 without a promotion, that is true,
            // then 5, then 3.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setParts(this.pieEnergy, Boolean.valueOf(modelHasGoldPromotionBoolean1));
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setMaxParts(this.pieEnergy, modelUserMaxEnergy);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setParts(this.pieEnergy, Integer.valueOf(modelUserEnergy));
            // TextViewBindingAdapter.setText leaves a view untouched when the new text equals its
            // current text, so unchanged names and periods are not reset on each pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOneName, modelRatingUserViewModName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeriod, modelDatePeriodOrLoading);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThreeName, modelRatingUserViewMod3Name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTwoName, modelRatingUserViewMod2Name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
