/*
 * Gives typed access to the views of activity_puzzle and carries a bindable PuzzleViewModel
 * reference. The fields cover two app bar widgets, several ImageViews and ShapeableImageViews,
 * frames, a PuzzleView, a RecyclerView2, a standard RecyclerView, a ProgressView, an
 * AsymmetricCardView, a GradientButton and MaterialTextViews. A concrete subclass must supply
 * every one of them to the constructor and implement setModel. The static methods inflate
 * activity_puzzle or bind an existing tree through ViewDataBinding.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.briletec.artquiz.R;
import com.briletec.artquiz.controls.GradientButton;
import com.briletec.artquiz.controls.PuzzleView;
import com.briletec.artquiz.controls.RecyclerView2;
import com.briletec.artquiz.viewmodels.PuzzleViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.briletec.ui.controls.ProgressView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityPuzzleBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    /**
     * Both background and clearView are plain AppCompatImageView.
     */
    @NonNull
    public final AppCompatImageView background;
    @NonNull
    public final FrameLayout bottomPadding;
    @NonNull
    public final GradientButton btnComplete;
    /**
     * btnImage is an AppCompatImageView rather than a Button.
     */
    @NonNull
    public final AppCompatImageView btnImage;
    /**
     * cardGlare and cardWin differ in type: cardGlare is an AsymmetricCardView, while cardWin is a
     * ConstraintLayout.
     */
    @NonNull
    public final AsymmetricCardView cardGlare;
    @NonNull
    public final ConstraintLayout cardWin;
    @NonNull
    public final AppCompatImageView clearView;
    @NonNull
    public final ConstraintLayout content;
    /**
     * The CoordinatorLayout is a separate field from the content ConstraintLayout.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final FrameLayout frameHelp;
    /**
     * ivGlare and ivPicture are ShapeableImageView, while ivHand is an AppCompatImageView.
     */
    @NonNull
    public final ShapeableImageView ivGlare;
    @NonNull
    public final AppCompatImageView ivHand;
    @NonNull
    public final ShapeableImageView ivPicture;
    /**
     * The field named progress is an AppCompatImageView. Code that needs the ProgressView must use
     * progressView instead.
     */
    @NonNull
    public final AppCompatImageView progress;
    @NonNull
    public final ProgressView progressView;
    @NonNull
    public final PuzzleView puzzleView;
    /**
     * rvItems is the app's RecyclerView2 and rvProgress is the standard RecyclerView. Code that
     * needs RecyclerView2-specific members must go through rvItems.
     */
    @NonNull
    public final RecyclerView2 rvItems;
    @NonNull
    public final RecyclerView rvProgress;
    /**
     * selected is a FrameLayout; it does not hold a selection value.
     */
    @NonNull
    public final FrameLayout selected;
    /**
     * shadow, vForeground and vWinShadow are typed as plain View, so only View members are
     * available on them.
     */
    @NonNull
    public final View shadow;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * tvCong, tvName and tvProgress are MaterialTextView.
     */
    @NonNull
    public final MaterialTextView tvCong;
    @NonNull
    public final MaterialTextView tvName;
    @NonNull
    public final MaterialTextView tvProgress;
    @NonNull
    public final View vForeground;
    @NonNull
    public final View vWinShadow;

    @Bindable
    protected PuzzleViewModel mModel;

    /**
     * The parameters follow the alphabetical order of the field names, from appbar to vWinShadow.
     * Every one is annotated non-null on its field, so the subclass must pass a view for each
     * position. Swapping two parameters of the same type, such as shadow and vForeground, would
     * compile but store the wrong views.
     */
    protected ActivityPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, AppCompatImageView background, FrameLayout bottomPadding, GradientButton btnComplete, AppCompatImageView btnImage, AsymmetricCardView cardGlare, ConstraintLayout cardWin, AppCompatImageView clearView, ConstraintLayout content, CoordinatorLayout coordinator, FrameLayout frameHelp, ShapeableImageView ivGlare, AppCompatImageView ivHand, ShapeableImageView ivPicture, AppCompatImageView progress, ProgressView progressView, PuzzleView puzzleView, RecyclerView2 rvItems, RecyclerView rvProgress, FrameLayout selected, View shadow, MaterialToolbar toolbar, MaterialTextView tvCong, MaterialTextView tvName, MaterialTextView tvProgress, View vForeground, View vWinShadow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.background = background;
        this.bottomPadding = bottomPadding;
        this.btnComplete = btnComplete;
        this.btnImage = btnImage;
        this.cardGlare = cardGlare;
        this.cardWin = cardWin;
        this.clearView = clearView;
        this.content = content;
        this.coordinator = coordinator;
        this.frameHelp = frameHelp;
        this.ivGlare = ivGlare;
        this.ivHand = ivHand;
        this.ivPicture = ivPicture;
        this.progress = progress;
        this.progressView = progressView;
        this.puzzleView = puzzleView;
        this.rvItems = rvItems;
        this.rvProgress = rvProgress;
        this.selected = selected;
        this.shadow = shadow;
        this.toolbar = toolbar;
        this.tvCong = tvCong;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
        this.vForeground = vForeground;
        this.vWinShadow = vWinShadow;
    }

    /**
     * Each concrete binding implements storing a model and scheduling a rebind in its own way.
     */
    public abstract void setModel(@Nullable PuzzleViewModel model);

    @Nullable
    public PuzzleViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, possibly null, and forwards to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_puzzle under root, attaching it if asked, and returns
        // the binding for that tree.
        return ViewDataBinding.<ActivityPuzzleBinding>inflateInternal(inflater, R.layout.activity_puzzle, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with no attach, so the caller must add the returned root to a
        // container.
        return ViewDataBinding.<ActivityPuzzleBinding>inflateInternal(inflater, R.layout.activity_puzzle, null, false, component);
    }

    @NonNull
    public static ActivityPuzzleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPuzzleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view tree inflated from activity_puzzle.
        return (ActivityPuzzleBinding)bind(component, view, R.layout.activity_puzzle);
    }
}
