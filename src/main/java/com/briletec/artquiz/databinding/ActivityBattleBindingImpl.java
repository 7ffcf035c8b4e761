/*
 * Connects the battle screen's views to four variables (training level, hints, the current
 * question and the two users) and copies their values into those views. Each setter stores its
 * variable, ORs its own bit into mDirtyFlags, notifies the property id and asks for a rebind.
 * executeBindings later takes those bits under the lock, calls getters only for the groups whose
 * bits are set, and then pushes the values into the matching views. Bit 0x10 comes from
 * invalidateAll and is part of every group mask, so a full invalidation refreshes every group.
 * onFieldChange always returns false, so changes made inside a view model reach the screen only
 * when its setter is called again.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.model.battles.GameHintModel;
import com.briletec.artquiz.model.battles.QuestionGameModel;
import com.briletec.artquiz.viewmodels.HintViewModel;
import com.briletec.artquiz.viewmodels.TrainingLevelViewModel;
import com.briletec.artquiz.viewmodels.UsersViewModel;

public class ActivityBattleBindingImpl extends ActivityBattleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array, using slots 27 to 64. The root
     * coordinator is slot 0, so the bindings array runs from slot 0 to slot 64.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.game_view, 27);
        sViewsWithIds.put(R.id.cv_top, 28);
        sViewsWithIds.put(R.id.cv_player_top, 29);
        sViewsWithIds.put(R.id.iv_my_hint, 30);
        sViewsWithIds.put(R.id.iv_round, 31);
        sViewsWithIds.put(R.id.cv_rival_top, 32);
        sViewsWithIds.put(R.id.iv_rival_hint, 33);
        sViewsWithIds.put(R.id.iv_picture_default, 34);
        sViewsWithIds.put(R.id.iv_picture, 35);
        sViewsWithIds.put(R.id.progress, 36);
        sViewsWithIds.put(R.id.bottom_padding, 37);
        sViewsWithIds.put(R.id.shadow, 38);
        sViewsWithIds.put(R.id.searching_view, 39);
        sViewsWithIds.put(R.id.cv_card, 40);
        sViewsWithIds.put(R.id.iv_header_1, 41);
        sViewsWithIds.put(R.id.iv_header_2, 42);
        sViewsWithIds.put(R.id.iv_header_3, 43);
        sViewsWithIds.put(R.id.iv_header_4, 44);
        sViewsWithIds.put(R.id.iv_header, 45);
        sViewsWithIds.put(R.id.tv_header_title, 46);
        sViewsWithIds.put(R.id.space, 47);
        sViewsWithIds.put(R.id.iv_battle, 48);
        sViewsWithIds.put(R.id.cv_player, 49);
        sViewsWithIds.put(R.id.cv_rival, 50);
        sViewsWithIds.put(R.id.barrier_bottom, 51);
        sViewsWithIds.put(R.id.tv_search_error, 52);
        sViewsWithIds.put(R.id.buttons_space, 53);
        sViewsWithIds.put(R.id.btn_replay, 54);
        sViewsWithIds.put(R.id.card_training, 55);
        sViewsWithIds.put(R.id.tv_training_title, 56);
        sViewsWithIds.put(R.id.reconnect_view, 57);
        sViewsWithIds.put(R.id.cv_reconnect, 58);
        sViewsWithIds.put(R.id.iv_reconnect_back, 59);
        sViewsWithIds.put(R.id.iv_reconnect_header, 60);
        sViewsWithIds.put(R.id.tv_reconnect, 61);
        sViewsWithIds.put(R.id.tv_message, 62);
        sViewsWithIds.put(R.id.btn_exit, 63);
        sViewsWithIds.put(R.id.v_foreground, 64);
    }

    public ActivityBattleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 65 is the size of the bindings array, one more than the highest slot (64). A view
        // given a new slot needs this count raised too, or indexing that slot fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private ActivityBattleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the local field count, which agrees with onFieldChange always
        // returning false. Each cast must match the view type in the layout, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[51]
            , (android.widget.FrameLayout) bindings[37]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[63]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (com.briletec.artquiz.controls.GradientButton) bindings[54]
            , (android.view.View) bindings[53]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[55]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[40]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[49]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[29]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[58]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[50]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[32]
            , (com.briletec.ui.controls.AsymmetricCardView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[16]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[60]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (com.briletec.artquiz.controls.ProgressView) bindings[36]
            , (com.briletec.artquiz.controls.ProgressView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[61]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[56]
            , (android.view.View) bindings[64]
            );
        // Clears the tag on each view that executeBindings later writes to. The root is then
        // tagged so that this binding can be looked up from its root view.
        this.btnClose.setTag(null);
        this.btnInvite.setTag(null);
        this.coordinator.setTag(null);
        this.ivHintOne.setTag(null);
        this.ivHintTwo.setTag(null);
        this.ivLevel.setTag(null);
        this.ivPlayer.setTag(null);
        this.ivPlayerTop.setTag(null);
        this.ivRival.setTag(null);
        this.ivRivalHintOne.setTag(null);
        this.ivRivalHintTwo.setTag(null);
        this.ivRivalTop.setTag(null);
        this.rate.setTag(null);
        this.rvAnswers.setTag(null);
        this.tvHint.setTag(null);
        this.tvPercent.setTag(null);
        this.tvPlayerName.setTag(null);
        this.tvPlayerNameTop.setTag(null);
        this.tvPlayerPoints.setTag(null);
        this.tvPlayerPointsTop.setTag(null);
        this.tvPopupTitle.setTag(null);
        this.tvRivalName.setTag(null);
        this.tvRivalNameTop.setTag(null);
        this.tvRivalPoints.setTag(null);
        this.tvRivalPointsTop.setTag(null);
        this.tvRound.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks every group dirty, so the first executeBindings fills all views even if no setter
        // has been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops any single pending bits. Nothing is
                // lost, because 0x10 is in every group mask and so every group still runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use, so a bit set on
        // another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell that nothing was set. The ids 5,
        // 2, 4 and 6 must match the ids each setter passes to notifyPropertyChanged. A value of
        // the wrong type throws ClassCastException, while null is accepted and clears that
        // variable.
        boolean variableSet = true;
        // variable ids: 5 training, 2 hints, 4 question, 6 users
        if (5 == variableId) {
            setTraining((TrainingLevelViewModel) variable);
        }
        else if (2 == variableId) {
            setHints((HintViewModel) variable);
        }
        else if (4 == variableId) {
            setQuestion((QuestionGameModel) variable);
        }
        else if (6 == variableId) {
            setUsers((UsersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTraining(@Nullable TrainingLevelViewModel Training) {
        // Each setter follows the same order: store the field, OR in its bit, notify, then request
        // a rebind. For example, calling setHints and then setUsers before a rebind runs leaves
        // the flags at 0x2 | 0x8 = 0xA, so executeBindings runs only the 0x12 and 0x18 groups.
        this.mTraining = Training;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id sent here (5) is the same id setVariable routes to this setter.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setHints(@Nullable HintViewModel Hints) {
        this.mHints = Hints;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setQuestion(@Nullable QuestionGameModel Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setUsers(@Nullable UsersViewModel Users) {
        this.mUsers = Users;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and resets them in one locked step. A setter called while the views are
        // being updated then sets a fresh bit and triggers another pass, instead of having its
        // change wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals are what a group writes when its variable is null. That means null for
        // texts, drawables and lists, 0 for visibilities (View.VISIBLE), colors and alpha, and
        // false for booleans.
        float trainingLevel = 0.0f;
        java.lang.String userRivalName = null;
        GameHintModel hintsOne = null;
        android.graphics.drawable.Drawable trainingLevelImage = null;
        com.briletec.artquiz.model.battles.GameHintModel hintsTwo = null;
        int userCancelVisibility = 0;
        java.lang.String questionRoundFormatted = null;
        java.lang.String hintsIconUrlTwo = null;
        com.briletec.artquiz.model.battles.QuestionGameModel question = mQuestion;
        java.lang.String userRivalPoints = null;
        java.lang.String userPlayerName = null;
        java.lang.String hintsIconUrlOne = null;
        boolean hintsHasTwo = false;
        int userPlayerPointsColor = 0;
        float hintsAlpha = 0.0f;
        android.graphics.drawable.Drawable userPlayerAvatar = null;
        boolean hintsHasOne = false;
        java.lang.String userRivalAvatarHash = null;
        java.lang.String userPopupTextTitle = null;
        java.lang.String userHintText = null;
        com.briletec.artquiz.viewmodels.UsersViewModel users = mUsers;
        com.briletec.artquiz.viewmodels.HintViewModel hints = mHints;
        boolean hintsClickable = false;
        android.graphics.drawable.Drawable userRivalAvatarSmall = null;
        java.lang.String userPlayerAvatarHash = null;
        com.briletec.artquiz.viewmodels.TrainingLevelViewModel training = mTraining;
        android.graphics.drawable.Drawable userRivalPointsBackground = null;
        java.lang.String questionTitle = null;
        int userInviteVisibility = 0;
        int userRivalPointsColor = 0;
        android.graphics.drawable.Drawable userPlayerAvatarSmall = null;
        java.lang.String trainingLevelMessage = null;
        java.lang.String userPlayerPoints = null;
        android.graphics.drawable.Drawable userRivalAvatar = null;
        java.util.List<com.briletec.artquiz.model.battles.BattleAnswerModel> questionAnswers = null;
        android.graphics.drawable.Drawable userPlayerPointsBackground = null;
        // read hints.one != null
        boolean hintsOneJavaLangObjectNull = false;
        // read hints.two != null
        boolean hintsTwoJavaLangObjectNull = false;

        // The training group runs when bit 0x1 or the full-invalidate bit 0x10 is set.
        if ((dirtyFlags & 0x11L) != 0) {



                if (training != null) {
                    // read training.level
                    trainingLevel = training.getLevel();
                    // read training.levelImage
                    trainingLevelImage = training.getLevelImage();
                    // read training.levelMessage
                    trainingLevelMessage = training.getLevelMessage();
                }
        }
        // The hints group mask is 0x12, which is bit 0x2 or the full-invalidate bit.
        if ((dirtyFlags & 0x12L) != 0) {



                if (hints != null) {
                    // read hints.one
                    hintsOne = hints.getOne();
                    // read hints.iconUrlTwo
                    hintsIconUrlTwo = hints.getIconUrlTwo();
                    // read hints.hasOne
                    hintsHasOne = hints.getHasOne();
                    // read hints.two
                    hintsTwo = hints.getTwo();
                    // read hints.clickable
                    hintsClickable = hints.isClickable();
                    // read hints.alpha
                    hintsAlpha = hints.getAlpha();
                    // read hints.iconUrlOne
                    hintsIconUrlOne = hints.getIconUrlOne();
                    // read hints.hasTwo
                    hintsHasTwo = hints.getHasTwo();
                }

                // These are computed even when hints is null; both then stay false, which hides
                // the rival's two hint icons. The rival icons show based on whether hint objects
                // exist, while the player's own icons use hasOne and hasTwo.
                hintsOneJavaLangObjectNull = (hintsOne) != (null);
                hintsTwoJavaLangObjectNull = (hintsTwo) != (null);
        }
        // The question group mask is 0x14, which is bit 0x4 or the full-invalidate bit.
        if ((dirtyFlags & 0x14L) != 0) {



                if (question != null) {
                    // read question.title
                    questionTitle = question.getTitle();
                    // read question.roundFormatted
                    questionRoundFormatted = question.getRoundFormatted();
                    // read question.answers
                    questionAnswers = question.getAnswers();
                }
        }
        // The users group mask is 0x18, which is bit 0x8 or the full-invalidate bit. Its getters
        // run once here, and their results feed both the large views and the top-bar views below.
        if ((dirtyFlags & 0x18L) != 0) {



                if (users != null) {
                    // read users.rivalName
                    userRivalName = users.getRivalName();
                    // read users.rivalAvatar
                    userRivalAvatar = users.getRivalAvatar();
                    // read users.playerAvatarSmall
                    userPlayerAvatarSmall = users.getPlayerAvatarSmall();
                    // read users.playerName
                    userPlayerName = users.getPlayerName();
                    // read users.playerPoints
                    userPlayerPoints = users.getPlayerPoints();
                    // read users.hintText
                    userHintText = users.getHintText();
                    // read users.rivalPoints
                    userRivalPoints = users.getRivalPoints();
                    // read users.rivalAvatarSmall
                    userRivalAvatarSmall = users.getRivalAvatarSmall();
                    // read users.inviteVisibility
                    userInviteVisibility = users.getInviteVisibility();
                    // read users.rivalAvatarHash
                    userRivalAvatarHash = users.getRivalAvatarHash();
                    // read users.playerPointsColor
                    userPlayerPointsColor = users.getPlayerPointsColor();
                    // read users.popupTitleText
                    userPopupTextTitle = users.getPopupTitleText();
                    // read users.rivalPointsBackground
                    userRivalPointsBackground = users.getRivalPointsBackground();
                    // read users.playerPointsBackground
                    userPlayerPointsBackground = users.getPlayerPointsBackground();
                    // read users.playerAvatarHash
                    userPlayerAvatarHash = users.getPlayerAvatarHash();
                    // read users.rivalPointsColor
                    userRivalPointsColor = users.getRivalPointsColor();
                    // read users.playerAvatar
                    userPlayerAvatar = users.getPlayerAvatar();
                    // read users.cancelVisibility
                    userCancelVisibility = users.getCancelVisibility();
                }
        }
        // The users group's writes are kept apart from its reads, so every getter runs once before
        // any view changes.
        if ((dirtyFlags & 0x18L) != 0) {

            // Both visibilities fall back to 0 (visible) when users is null.
            this.btnClose.setVisibility(userCancelVisibility);
            this.btnInvite.setVisibility(userInviteVisibility);
            // Each avatar is passed with its hash to setSrcAnimate. The player's and the rival's
            // large and small images share one hash per person.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivPlayer, userPlayerAvatar, userPlayerAvatarHash, null, null, null);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivPlayerTop, userPlayerAvatarSmall, userPlayerAvatarHash, null, null, null);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivRival, userRivalAvatar, userRivalAvatarHash, null, null, null);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setSrcAnimate(this.ivRivalTop, userRivalAvatarSmall, userRivalAvatarHash, null, null, null);
            // Name and points texts are each written to two views, the large card and the top bar,
            // from the same value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, userHintText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayerName, userPlayerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayerNameTop, userPlayerName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvPlayerPoints, userPlayerPointsBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayerPoints, userPlayerPoints);
            // The text color is set directly on the view rather than through an adapter. When
            // users is null, the color becomes 0.
            this.tvPlayerPoints.setTextColor(userPlayerPointsColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayerPointsTop, userPlayerPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPopupTitle, userPopupTextTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRivalName, userRivalName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRivalNameTop, userRivalName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvRivalPoints, userRivalPointsBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRivalPoints, userRivalPoints);
            this.tvRivalPoints.setTextColor(userRivalPointsColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRivalPointsTop, userRivalPoints);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // setAlpha needs API level 11 or higher, so below that the alpha value is skipped and
            // only clickability and presence are applied.
            if(getBuildSdkInt() >= 11) {
                // Both of the player's hint icons share one alpha value. With hints null this is
                // 0.0f, which makes them fully transparent.
                this.ivHintOne.setAlpha(hintsAlpha);
                this.ivHintTwo.setAlpha(hintsAlpha);
            }
            // Clickability is shared by both player hint icons. It falls back to false when hints
            // is null.
            this.ivHintOne.setClickable(hintsClickable);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivHintOne, hintsHasOne);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivHintOne, hintsIconUrlOne, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, (java.lang.Integer) 1, null, null, null, null, null, null, null, null, null, null, null, null);
            this.ivHintTwo.setClickable(hintsClickable);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivHintTwo, hintsHasTwo);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivHintTwo, hintsIconUrlTwo, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, (java.lang.Integer) 1, null, null, null, null, null, null, null, null, null, null, null, null);
            // The rival hint icons reuse the player's icon URLs, so rival hint one always shows
            // the same image as the player's hint one.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivRivalHintOne, hintsOneJavaLangObjectNull);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivRivalHintOne, hintsIconUrlOne, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, (java.lang.Integer) 1, null, null, null, null, null, null, null, null, null, null, null, null);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivRivalHintTwo, hintsTwoJavaLangObjectNull);
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivRivalHintTwo, hintsIconUrlTwo, null, null, android.widget.ImageView.ScaleType.FIT_CENTER, null, null, null, null, (java.lang.Integer) 1, null, null, null, null, null, null, null, null, null, null, null, null);
        }
        // Writes the training group's level image, progress value and message to their views.
        if ((dirtyFlags & 0x11L) != 0) {

            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivLevel, trainingLevelImage);
            // setProgressViewParams receives the level as a float, which is 0.0f when training is
            // null.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setProgressViewParams(this.rate, null, trainingLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercent, trainingLevelMessage);
        }
        // The question group applies the answers list and the two question texts.
        if ((dirtyFlags & 0x14L) != 0) {

            // Hands the answer list to the RecyclerView through setItems. The list is null when
            // question is null.
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvAnswers, questionAnswers);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRound, questionRoundFormatted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, questionTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): training
        flag 1 (0x2L): hints
        flag 2 (0x4L): question
        flag 3 (0x8L): users
        flag 4 (0x10L): null
    flag mapping end*/
}
