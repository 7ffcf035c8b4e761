/*
 * Binds a ProfileViewModel onto the profile screen's views. The public constructor maps the
 * inflated layout into a 52-slot view array and passes the views to the base class. It then clears
 * their tags and marks everything dirty. setModel stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later takes and clears the dirty flags under a lock, reads
 * every value from the model once, and pushes the values into the views through binding adapters.
 * No observable fields are registered, so changes made inside the model reach the views only when
 * setModel or invalidateAll runs again.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * Null because the layout has no included layouts, so mapping builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that take no binding expression to fixed array slots 29 to 51. Slots 0
     * to 28 are filled while mapping from the views' layout tags, with slot 0 being the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot index here must agree with the cast in the private constructor. For example,
        // card_white is put at 31, and bindings[31] is cast to AsymmetricCardView there; a
        // mismatch fails with ClassCastException at inflation.
        sViewsWithIds.put(com.briletec.artquiz.R.id.cv_gray, 29);
        sViewsWithIds.put(com.briletec.artquiz.R.id.cv_white, 30);
        sViewsWithIds.put(com.briletec.artquiz.R.id.card_white, 31);
        sViewsWithIds.put(com.briletec.artquiz.R.id.card_background, 32);
        sViewsWithIds.put(com.briletec.artquiz.R.id.iv_background, 33);
        sViewsWithIds.put(com.briletec.artquiz.R.id.top_space, 34);
        sViewsWithIds.put(com.briletec.artquiz.R.id.barrier, 35);
        sViewsWithIds.put(com.briletec.artquiz.R.id.btn_edit, 36);
        sViewsWithIds.put(com.briletec.artquiz.R.id.space, 37);
        sViewsWithIds.put(com.briletec.artquiz.R.id.v_win_anchor, 38);
        sViewsWithIds.put(com.briletec.artquiz.R.id.iv_win, 39);
        sViewsWithIds.put(com.briletec.artquiz.R.id.v_space, 40);
        sViewsWithIds.put(com.briletec.artquiz.R.id.bottom_anchor, 41);
        sViewsWithIds.put(com.briletec.artquiz.R.id.card_save, 42);
        sViewsWithIds.put(com.briletec.artquiz.R.id.iv_save, 43);
        sViewsWithIds.put(com.briletec.artquiz.R.id.tv_save, 44);
        sViewsWithIds.put(com.briletec.artquiz.R.id.tv_save_descr, 45);
        sViewsWithIds.put(com.briletec.artquiz.R.id.v_gold_status_background, 46);
        sViewsWithIds.put(com.briletec.artquiz.R.id.v_gold_background, 47);
        sViewsWithIds.put(com.briletec.artquiz.R.id.iv_gold_pie, 48);
        sViewsWithIds.put(com.briletec.artquiz.R.id.tv_gold, 49);
        sViewsWithIds.put(com.briletec.artquiz.R.id.iv_gold_faberge, 50);
        sViewsWithIds.put(com.briletec.artquiz.R.id.toolbar, 51);
    }
    /**
     * Starts as -1, with all bits set, so hasPendingBindings is already true during construction.
     * invalidateAll at the end of the constructor then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * 52 is the array length. It covers indices 0 to 51, and 51 (toolbar) is the highest slot
     * used.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped array and casts each slot to the widget type the base class expects, in
     * the base constructor's parameter order.
     */
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks, which agrees with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[35]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[32]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[26]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[24]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[42]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[31]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[10]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[29]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[30]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.view.View) bindings[37]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[51]
            , (android.view.View) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[49]
            , (com.google.android.material.textview.MaterialTextView) bindings[28]
            , (com.google.android.material.textview.MaterialTextView) bindings[27]
            , (com.google.android.material.textview.MaterialTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[44]
            , (com.google.android.material.textview.MaterialTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.view.View) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[38]
            );
        // These views carried marker tags used only to find them while mapping. Clearing the tags
        // leaves getTag returning null for the rest of the app.
        this.btnAddFaberge.setTag(null);
        this.btnMyAwards.setTag(null);
        this.cardGold.setTag(null);
        this.cardGoldStatus.setTag(null);
        this.coordinator.setTag(null);
        this.cvAvatar.setTag(null);
        this.frameEdit.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivFaberge.setTag(null);
        this.ivInstagram.setTag(null);
        this.ivLocation.setTag(null);
        this.ivOval.setTag(null);
        this.ivPlus.setTag(null);
        this.rvItems.setTag(null);
        this.tvDrawsCount.setTag(null);
        this.tvFaberge.setTag(null);
        this.tvFabergePc.setTag(null);
        this.tvGoldCount.setTag(null);
        this.tvGoldMsg.setTag(null);
        this.tvGoldStatusMsg.setTag(null);
        this.tvInstagram.setTag(null);
        this.tvLesionsCount.setTag(null);
        this.tvLocation.setTag(null);
        this.tvName.setTag(null);
        this.tvPoints.setTag(null);
        this.tvTitle.setTag(null);
        this.tvWin.setTag(null);
        this.tvWinCount.setTag(null);
        this.vSpace2.setTag(null);
        // Associates this binding with the root view so that lookups starting from the root can
        // find it.
        setRootTag(root);
        // Schedules the first bind. Before this call, none of the views show model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending 0x1 is dropped, which loses nothing because
                // both bits lead to the same full refresh in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that writers use, so a flag set on another thread is seen
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the model variable's id, the same id setModel passes to notifyPropertyChanged. Any
        // other id returns false to tell the caller the variable is not part of this layout. A
        // value of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.ProfileViewModel Model) {
        // The field is assigned before the flag is set. A bind pass that sees the flag therefore
        // reads the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that variable 3 changed, then schedules the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered. Changes inside the model are
        // therefore ignored until the next setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step. A setModel that arrives while views
        // are being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null: null text, presence
        // false for every canEdit view, and text colors of 0.
        java.lang.String modelAvatarHash = null;
        java.lang.String modelWonGamesTitle = null;
        android.graphics.drawable.Drawable modelAvatar = null;
        android.graphics.drawable.Drawable modelInstagramIcon = null;
        android.graphics.drawable.Drawable modelArrow = null;
        android.graphics.drawable.Drawable modelLocationIcon = null;
        boolean modelCanEdit = false;
        java.util.List<com.briletec.artquiz.model.AchievementModel> modelAwards = null;
        java.lang.CharSequence modelAwardsTitle = null;
        java.lang.String userNameModel = null;
        com.briletec.artquiz.viewmodels.ProfileViewModel model = mModel;
        java.lang.CharSequence modelGoldExpirationMsg = null;
        int modelInstagramTextColor = 0;
        com.briletec.artquiz.model.battles.UserModel modelUser = null;
        int modelLocationTextColor = 0;
        java.lang.String modelFabergePcText = null;
        java.lang.CharSequence modelInstagram = null;
        boolean modelHasGoldUpgrade = false;
        java.lang.String modelWonGamesFormatted = null;
        boolean modelHasGoldStatus = false;
        java.lang.String modelMonthPrice = null;
        java.lang.String modelPointsText = null;
        java.lang.String modelLocation = null;
        java.lang.String modelLostGamesFormatted = null;
        java.lang.String modelDrawGamesFormatted = null;
        java.lang.String modelMonthMsg = null;

        // Only bits 0x1 and 0x2 are ever set, so this mask matches any pending pass. For example,
        // setModel called before the first bind leaves 0x2|0x1 = 0x3, and a single pass handles
        // both.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, every local keeps its default from above. The views are then
                // cleared rather than left showing the previous model.
                if (model != null) {
                    // read model.avatarHash
                    modelAvatarHash = model.getAvatarHash();
                    // read model.canEdit
                    modelCanEdit = model.getCanEdit();
                    // read model.awards
                    modelAwards = model.getAwards();
                    // read model.instagramTextColor
                    modelInstagramTextColor = model.getInstagramTextColor();
                    // read model.wonGamesTitle
                    modelWonGamesTitle = model.getWonGamesTitle();
                    // read model.location
                    modelLocation = model.getLocation();
                    // read model.fabergePcText
                    modelFabergePcText = model.getFabergePcText();
                    // read model.arrow
                    modelArrow = model.getArrow();
                    // read model.locationIcon
                    modelLocationIcon = model.getLocationIcon();
                    // read model.hasGoldStatus
                    modelHasGoldStatus = model.getHasGoldStatus();
                    // read model.wonGamesFormatted
                    modelWonGamesFormatted = model.getWonGamesFormatted();
                    // read model.locationTextColor
                    modelLocationTextColor = model.getLocationTextColor();
                    // read model.pointsText
                    modelPointsText = model.getPointsText();
                    // read model.avatar
                    modelAvatar = model.getAvatar();
                    // read model.awardsTitle
                    modelAwardsTitle = model.getAwardsTitle();
                    // read model.lostGamesFormatted
                    modelLostGamesFormatted = model.getLostGamesFormatted();
                    // read model.drawGamesFormatted
                    modelDrawGamesFormatted = model.getDrawGamesFormatted();
                    // read model.monthMsg
                    modelMonthMsg = model.getMonthMsg();
                    // read model.instagram
                    modelInstagram = model.getInstagram();
                    // read model.instagramIcon
                    modelInstagramIcon = model.getInstagramIcon();
                    // read model.monthPrice
                    modelMonthPrice = model.getMonthPrice();
                    // read model.hasGoldUpgrade
                    modelHasGoldUpgrade = model.getHasGoldUpgrade();
                    // read model.goldExpirationMsg
                    modelGoldExpirationMsg = model.getGoldExpirationMsg();
                    // read model.user
                    modelUser = model.getUser();
                }


                // The name comes through the nested user. A null user blanks only tvName, while
                // the other values still come from the model.
                if (modelUser != null) {
                    // read model.user.name
                    userNameModel = modelUser.getName();
                }
        }
        // Uses the same mask as the read block, so values are read and written in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // canEdit alone controls the presence of nine editing views and also whether the
            // avatar card is clickable. The two gold cards use their own flags.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.btnAddFaberge, modelCanEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnMyAwards, modelAwardsTitle);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setDrawableRight(this.btnMyAwards, modelArrow);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.cardGold, modelHasGoldUpgrade);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.cardGoldStatus, modelHasGoldStatus);
            // The avatar card only reacts to taps when the profile is editable.
            this.cvAvatar.setClickable(modelCanEdit);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.frameEdit, modelCanEdit);
            // The avatar hash is passed alongside the drawable. The three trailing arguments are
            // null.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivAvatar, modelAvatar, modelAvatarHash, null, null, null);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivFaberge, modelCanEdit);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivInstagram, modelInstagramIcon);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivLocation, modelLocationIcon);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivOval, modelCanEdit);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivPlus, modelCanEdit);
            // Hands the awards list to the RecyclerView through the setItems adapter. A null model
            // passes a null list.
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvItems, modelAwards);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDrawsCount, modelDrawGamesFormatted);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvFaberge, modelCanEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFabergePc, modelFabergePcText);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvFabergePc, modelCanEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoldCount, modelMonthPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoldMsg, modelMonthMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoldStatusMsg, modelGoldExpirationMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInstagram, modelInstagram);
            // A color of 0 is fully transparent in ARGB. This is what a null model leaves here and
            // at tvLocation.
            this.tvInstagram.setTextColor(modelInstagramTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLesionsCount, modelLostGamesFormatted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, modelLocation);
            this.tvLocation.setTextColor(modelLocationTextColor);
            // Uses the name read from model.user, not a value on the model itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userNameModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPoints, modelPointsText);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvTitle, modelCanEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWin, modelWonGamesTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWinCount, modelWonGamesFormatted);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.vSpace2, modelCanEdit);
        }
    }
}
