/*
 * Holds typed references to every view of the activity_battle layout, and to four bindable models:
 * a TrainingLevelViewModel, a HintViewModel, a QuestionGameModel and a UsersViewModel. Static
 * factories either inflate the layout or attach to a tree already inflated from it; both routes go
 * through ViewDataBinding, which creates the concrete subclass and passes the views found in the
 * tree to the constructor here. Each model has an abstract setter, implemented by that subclass,
 * which writes the matching protected field, and a getter that reads it back. The four models are
 * independent, so they may be set in any order, and each getter returns null until its own setter
 * has been given a non-null value.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.controls.ProgressView;
import com.briletec.artquiz.model.battles.QuestionGameModel;
import com.briletec.artquiz.viewmodels.HintViewModel;
import com.briletec.artquiz.viewmodels.TrainingLevelViewModel;
import com.briletec.artquiz.viewmodels.UsersViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract because the four setters and the rebind logic belong to the subclass ViewDataBinding
 * builds for R.layout.activity_battle; callers use this type for view access and for setting
 * models.
 */
public abstract class ActivityBattleBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout Barrier computes its position from the views it references, so moving or
     * hiding those views shifts whatever is constrained to it.
     */
    @NonNull
    public final Barrier barrierBottom;
    @NonNull
    public final FrameLayout bottomPadding;
    @NonNull
    public final MaterialButton btnClose;
    @NonNull
    public final MaterialButton btnExit;
    @NonNull
    public final MaterialButton btnInvite;
    /**
     * Typed as the app's GradientButton rather than a MaterialButton, so code using btnReplay
     * relies on that class's own API.
     */
    @NonNull
    public final GradientButton btnReplay;
    @NonNull
    public final View buttonsSpace;
    /**
     * Most cards in this layout are AsymmetricCardView from the ui controls package rather than
     * MaterialCardView, so card styling goes through that class.
     */
    @NonNull
    public final AsymmetricCardView cardTraining;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final AsymmetricCardView cvCard;
    @NonNull
    public final AsymmetricCardView cvPlayer;
    @NonNull
    public final AsymmetricCardView cvPlayerTop;
    @NonNull
    public final AsymmetricCardView cvReconnect;
    @NonNull
    public final AsymmetricCardView cvRival;
    @NonNull
    public final AsymmetricCardView cvRivalTop;
    @NonNull
    public final AsymmetricCardView cvTop;
    @NonNull
    public final ConstraintLayout gameView;
    @NonNull
    public final AppCompatImageView ivBattle;
    @NonNull
    public final AppCompatImageView ivHeader;
    @NonNull
    public final AppCompatImageView ivHeader1;
    @NonNull
    public final AppCompatImageView ivHeader2;
    @NonNull
    public final AppCompatImageView ivHeader3;
    @NonNull
    public final AppCompatImageView ivHeader4;
    @NonNull
    public final AppCompatImageView ivHintOne;
    @NonNull
    public final AppCompatImageView ivHintTwo;
    @NonNull
    public final AppCompatImageView ivLevel;
    @NonNull
    public final AppCompatImageView ivMyHint;
    @NonNull
    public final AppCompatImageView ivPicture;
    @NonNull
    public final AppCompatImageView ivPictureDefault;
    /**
     * The player and rival avatars use ShapeableImageView, whose shape comes from a shape
     * appearance model, while the other images are plain AppCompatImageView.
     */
    @NonNull
    public final ShapeableImageView ivPlayer;
    @NonNull
    public final ShapeableImageView ivPlayerTop;
    @NonNull
    public final AppCompatImageView ivReconnectBack;
    @NonNull
    public final AppCompatImageView ivReconnectHeader;
    @NonNull
    public final ShapeableImageView ivRival;
    @NonNull
    public final AppCompatImageView ivRivalHint;
    @NonNull
    public final AppCompatImageView ivRivalHintOne;
    @NonNull
    public final AppCompatImageView ivRivalHintTwo;
    @NonNull
    public final ShapeableImageView ivRivalTop;
    @NonNull
    public final AppCompatImageView ivRound;
    /**
     * progress and rate share the ProgressView type but are separate views, each stored in its own
     * field.
     */
    @NonNull
    public final ProgressView progress;
    @NonNull
    public final ProgressView rate;
    @NonNull
    public final ConstraintLayout reconnectView;
    /**
     * Only the RecyclerView is held here; its adapter and layout manager must be attached by the
     * code that owns this binding.
     */
    @NonNull
    public final RecyclerView rvAnswers;
    @NonNull
    public final ConstraintLayout searchingView;
    @NonNull
    public final View shadow;
    @NonNull
    public final View space;
    @NonNull
    public final AppCompatTextView tvHeaderTitle;
    @NonNull
    public final AppCompatTextView tvHint;
    @NonNull
    public final AppCompatTextView tvMessage;
    @NonNull
    public final AppCompatTextView tvPercent;
    @NonNull
    public final AppCompatTextView tvPlayerName;
    @NonNull
    public final AppCompatTextView tvPlayerNameTop;
    @NonNull
    public final AppCompatTextView tvPlayerPoints;
    @NonNull
    public final AppCompatTextView tvPlayerPointsTop;
    @NonNull
    public final AppCompatTextView tvPopupTitle;
    @NonNull
    public final AppCompatTextView tvReconnect;
    @NonNull
    public final AppCompatTextView tvRivalName;
    @NonNull
    public final AppCompatTextView tvRivalNameTop;
    @NonNull
    public final AppCompatTextView tvRivalPoints;
    @NonNull
    public final AppCompatTextView tvRivalPointsTop;
    @NonNull
    public final AppCompatTextView tvRound;
    @NonNull
    public final AppCompatTextView tvSearchError;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final MaterialTextView tvTrainingTitle;
    @NonNull
    public final View vForeground;

    @Bindable
    protected TrainingLevelViewModel mTraining;

    /**
     * Written by setHints and read by getHints; it is independent of the other three models.
     */
    @Bindable
    protected HintViewModel mHints;

    /**
     * Written by setQuestion; this is a model from the battles package, not a view model like the
     * other three.
     */
    @Bindable
    protected QuestionGameModel mQuestion;

    /**
     * Written by setUsers and read by getUsers; it stays null until setUsers is called with a
     * non-null value.
     */
    @Bindable
    protected UsersViewModel mUsers;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; every view
     * parameter is taken from the inflated tree and assigned in the same order as it is declared.
     */
    protected ActivityBattleBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrierBottom, FrameLayout bottomPadding, MaterialButton btnClose, MaterialButton btnExit, MaterialButton btnInvite, GradientButton btnReplay, View buttonsSpace, AsymmetricCardView cardTraining, CoordinatorLayout coordinator, AsymmetricCardView cvCard, AsymmetricCardView cvPlayer, AsymmetricCardView cvPlayerTop, AsymmetricCardView cvReconnect, AsymmetricCardView cvRival, AsymmetricCardView cvRivalTop, AsymmetricCardView cvTop, ConstraintLayout gameView, AppCompatImageView ivBattle, AppCompatImageView ivHeader, AppCompatImageView ivHeader1, AppCompatImageView ivHeader2, AppCompatImageView ivHeader3, AppCompatImageView ivHeader4, AppCompatImageView ivHintOne, AppCompatImageView ivHintTwo, AppCompatImageView ivLevel, AppCompatImageView ivMyHint, AppCompatImageView ivPicture, AppCompatImageView ivPictureDefault, ShapeableImageView ivPlayer, ShapeableImageView ivPlayerTop, AppCompatImageView ivReconnectBack, AppCompatImageView ivReconnectHeader, ShapeableImageView ivRival, AppCompatImageView ivRivalHint, AppCompatImageView ivRivalHintOne, AppCompatImageView ivRivalHintTwo, ShapeableImageView ivRivalTop, AppCompatImageView ivRound, ProgressView progress, ProgressView rate, ConstraintLayout reconnectView, RecyclerView rvAnswers, ConstraintLayout searchingView, View shadow, View space, AppCompatTextView tvHeaderTitle, AppCompatTextView tvHint, AppCompatTextView tvMessage, AppCompatTextView tvPercent, AppCompatTextView tvPlayerName, AppCompatTextView tvPlayerNameTop, AppCompatTextView tvPlayerPoints, AppCompatTextView tvPlayerPointsTop, AppCompatTextView tvPopupTitle, AppCompatTextView tvReconnect, AppCompatTextView tvRivalName, AppCompatTextView tvRivalNameTop, AppCompatTextView tvRivalPoints, AppCompatTextView tvRivalPointsTop, AppCompatTextView tvRound, AppCompatTextView tvSearchError, AppCompatTextView tvTitle, MaterialTextView tvTrainingTitle, View vForeground) {
        // The base constructor must run first so the binding is set up on _root before any field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierBottom = barrierBottom;
        this.bottomPadding = bottomPadding;
        this.btnClose = btnClose;
        this.btnExit = btnExit;
        this.btnInvite = btnInvite;
        this.btnReplay = btnReplay;
        this.buttonsSpace = buttonsSpace;
        this.cardTraining = cardTraining;
        this.coordinator = coordinator;
        this.cvCard = cvCard;
        this.cvPlayer = cvPlayer;
        this.cvPlayerTop = cvPlayerTop;
        this.cvReconnect = cvReconnect;
        this.cvRival = cvRival;
        this.cvRivalTop = cvRivalTop;
        this.cvTop = cvTop;
        this.gameView = gameView;
        this.ivBattle = ivBattle;
        this.ivHeader = ivHeader;
        this.ivHeader1 = ivHeader1;
        this.ivHeader2 = ivHeader2;
        this.ivHeader3 = ivHeader3;
        this.ivHeader4 = ivHeader4;
        this.ivHintOne = ivHintOne;
        this.ivHintTwo = ivHintTwo;
        this.ivLevel = ivLevel;
        this.ivMyHint = ivMyHint;
        this.ivPicture = ivPicture;
        this.ivPictureDefault = ivPictureDefault;
        this.ivPlayer = ivPlayer;
        this.ivPlayerTop = ivPlayerTop;
        this.ivReconnectBack = ivReconnectBack;
        this.ivReconnectHeader = ivReconnectHeader;
        this.ivRival = ivRival;
        this.ivRivalHint = ivRivalHint;
        this.ivRivalHintOne = ivRivalHintOne;
        this.ivRivalHintTwo = ivRivalHintTwo;
        this.ivRivalTop = ivRivalTop;
        this.ivRound = ivRound;
        this.progress = progress;
        this.rate = rate;
        this.reconnectView = reconnectView;
        this.rvAnswers = rvAnswers;
        this.searchingView = searchingView;
        this.shadow = shadow;
        this.space = space;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvHint = tvHint;
        this.tvMessage = tvMessage;
        this.tvPercent = tvPercent;
        this.tvPlayerName = tvPlayerName;
        this.tvPlayerNameTop = tvPlayerNameTop;
        this.tvPlayerPoints = tvPlayerPoints;
        this.tvPlayerPointsTop = tvPlayerPointsTop;
        this.tvPopupTitle = tvPopupTitle;
        this.tvReconnect = tvReconnect;
        this.tvRivalName = tvRivalName;
        this.tvRivalNameTop = tvRivalNameTop;
        this.tvRivalPoints = tvRivalPoints;
        this.tvRivalPointsTop = tvRivalPointsTop;
        this.tvRound = tvRound;
        this.tvSearchError = tvSearchError;
        this.tvTitle = tvTitle;
        this.tvTrainingTitle = tvTrainingTitle;
        this.vForeground = vForeground;
    }

    /**
     * Implemented by the subclass, which records the value in mTraining; a null argument clears
     * the model.
     */
    public abstract void setTraining(@Nullable TrainingLevelViewModel training);

    /**
     * Returns the last value given to setTraining, or null if none was given.
     */
    @Nullable
    public TrainingLevelViewModel getTraining() {
        return mTraining;
    }

    /**
     * Same contract as setTraining, but for the hint view model stored in mHints.
     */
    public abstract void setHints(@Nullable HintViewModel hints);

    @Nullable
    public HintViewModel getHints() {
        return mHints;
    }

    /**
     * Same contract as setTraining, for the question model stored in mQuestion.
     */
    public abstract void setQuestion(@Nullable QuestionGameModel question);

    @Nullable
    public QuestionGameModel getQuestion() {
        return mQuestion;
    }

    /**
     * Same contract as setTraining, for the users view model stored in mUsers.
     */
    public abstract void setUsers(@Nullable UsersViewModel users);

    @Nullable
    public UsersViewModel getUsers() {
        return mUsers;
    }

    /**
     * Passes the default binding component to the four-argument overload; a non-null root supplies
     * layout params, and attachToRoot true also adds the tree to it.
     */
    @NonNull
    public static ActivityBattleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBattleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_battle and returns the binding built for its
        // root, typed here as ActivityBattleBinding.
        return ViewDataBinding.<ActivityBattleBinding>inflateInternal(inflater, R.layout.activity_battle, root, attachToRoot, component);
    }

    /**
     * With no parent and no attachment, the root view's layout_ attributes have no parent params
     * to apply to until it is added somewhere.
     */
    @NonNull
    public static ActivityBattleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBattleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the returned binding's root is detached.
        return ViewDataBinding.<ActivityBattleBinding>inflateInternal(inflater, R.layout.activity_battle, null, false, component);
    }

    /**
     * Attaches to a view that was already inflated; the view must be the root of an
     * activity_battle layout.
     */
    @NonNull
    public static ActivityBattleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBattleBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a general ViewDataBinding, so the cast narrows it to this layout's
        // type.
        return (ActivityBattleBinding)bind(component, view, R.layout.activity_battle);
    }
}
