/*
 * Exposes the divider, picture, difficulty, status and title views of item_my_question, together
 * with the MyQuestionViewModel bound to them. Instances come from inflating that layout or from
 * attaching to a view already inflated from it. Every factory without a component argument
 * forwards DataBindingUtil's default component to the matching overload, so each path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_my_question. The
 * concrete subclass implements setModel and decides how model values reach these views.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

/**
 * Views of item_my_question, one suggested question with its status.
 */
public abstract class ItemMyQuestionBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivPicture;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tvDifficulty;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvStatus;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;

    /**
     * Returned by getModel and written by the subclass's setModel; it is null until a model is
     * set, so callers of getModel must allow for null.
     */
    @Bindable
    protected com.briletec.artquiz.viewmodels.MyQuestionViewModel mModel;

    /**
     * The five views are located by the subclass before this constructor runs. Two of them share
     * the type AppCompatTextView, so passing tvStatus and tvTitle in swapped order would compile
     * but bind the wrong views.
     */
    protected ItemMyQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , com.google.android.material.imageview.ShapeableImageView ivPicture
        , com.google.android.material.textview.MaterialTextView tvDifficulty
        , androidx.appcompat.widget.AppCompatTextView tvStatus
        , androidx.appcompat.widget.AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ivPicture = ivPicture;
        this.tvDifficulty = tvDifficulty;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    /**
     * The annotation allows null, which clears the model.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.viewmodels.MyQuestionViewModel Model);

    @Nullable
    public com.briletec.artquiz.viewmodels.MyQuestionViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view joins root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemMyQuestionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_question, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root view carries no parent layout parameters until the caller adds
        // it to a container.
        return (ItemMyQuestionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_question, null, false, component);
    }

    public static ItemMyQuestionBinding bind(@NonNull View view) {
        // The view must have been inflated from item_my_question; a view from another layout fails
        // in the cast of the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMyQuestionBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemMyQuestionBinding) bind(component, view, R.layout.item_my_question);
    }
}
