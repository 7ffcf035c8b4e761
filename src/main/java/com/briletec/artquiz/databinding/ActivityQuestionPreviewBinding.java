/*
 * Declares the view fields and factory methods for the question preview layout, with a
 * QuestionModel as its only bindable variable. The inflate and bind overloads without a component
 * pass the default binding component to the deprecated overloads, which call inflateInternal or
 * bind with R.layout.activity_question_preview. The view fields are final and set once by the
 * constructor. The model is held in mModel, which a subclass writes through setModel and getModel
 * reads back.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.briletec.artquiz.R;
import com.briletec.artquiz.model.battles.QuestionModel;
import com.briletec.ui.controls.ImageViewEx;

public abstract class ActivityQuestionPreviewBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageViewEx ivPicture;
    @NonNull
    public final RecyclerView rvAnswers;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final FrameLayout vBottom;
    /**
     * Null until a subclass's setModel stores a value; getModel returns it as is.
     */
    @Bindable
    protected QuestionModel mModel;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks. The view arguments
     * arrive in the order the subclass casts them from its bindings array.
     */
    protected ActivityQuestionPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, CoordinatorLayout coordinator, ImageViewEx ivPicture, RecyclerView rvAnswers, MaterialToolbar toolbar, AppCompatTextView tvTitle, FrameLayout vBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.coordinator = coordinator;
        this.ivPicture = ivPicture;
        this.rvAnswers = rvAnswers;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.vBottom = vBottom;
    }

    /**
     * Uses the default component. With attachToRoot true, the inflated views are added to root.
     */
    public static ActivityQuestionPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQuestionPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityQuestionPreviewBinding>inflateInternal(inflater, R.layout.activity_question_preview, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so no parent layout params apply to the root
     * view.
     */
    public static ActivityQuestionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQuestionPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityQuestionPreviewBinding>inflateInternal(inflater, R.layout.activity_question_preview, null, false, component);
    }

    /**
     * Binds a view that is already inflated. The cast in the overload assumes the view came from
     * activity_question_preview.
     */
    public static ActivityQuestionPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQuestionPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityQuestionPreviewBinding)bind(component, view, R.layout.activity_question_preview);
    }

    /**
     * The subclass stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setModel(@Nullable QuestionModel Model);

    @Nullable
    public QuestionModel getModel() {
        return mModel;
    }
}
