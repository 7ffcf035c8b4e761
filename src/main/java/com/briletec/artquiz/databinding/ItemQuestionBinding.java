/*
 * Base binding for item_question, whose layout names no views, so only the root and the
 * QuestionModel from the battles model package are held. Instances come from inflating the layout
 * or attaching to a view already inflated from it. Overloads without a component forward
 * DataBindingUtil's default component, and all paths end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_question. A subclass implements setModel and decides how
 * the model reaches the layout.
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
 * Base type for one played battle question.
 */
public abstract class ItemQuestionBinding extends ViewDataBinding {
    /**
     * Unlike the other items, this model is a QuestionModel from the battles model package rather
     * than a view model; it is null until setModel stores one.
     */
    @Bindable
    protected com.briletec.artquiz.model.battles.QuestionModel mModel;

    protected ItemQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the model in mModel; null is allowed.
     */
    public abstract void setModel(@Nullable com.briletec.artquiz.model.battles.QuestionModel Model);

    @Nullable
    public com.briletec.artquiz.model.battles.QuestionModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemQuestionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question, root, attachToRoot, component);
    }

    @NonNull
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root view has no parent layout parameters until the caller
        // adds it to a container.
        return (ItemQuestionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_question, null, false, component);
    }

    public static ItemQuestionBinding bind(@NonNull View view) {
        // The view must come from item_question, or the cast in the overload below throws.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemQuestionBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemQuestionBinding) bind(component, view, R.layout.item_question);
    }
}
