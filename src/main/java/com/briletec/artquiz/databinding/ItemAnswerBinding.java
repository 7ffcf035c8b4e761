/*
 * Holds the two views of R.layout.item_answer, a plain View named btnChoice and a text view named
 * tvText, plus the Answer currently bound. Static inflate and bind overloads create or attach the
 * binding for that layout id, and the short overloads fill in
 * DataBindingUtil.getDefaultComponent(). setModel is left to a subclass, which stores the value in
 * mModel.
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
 * Views of item_answer, one answer cell of the answers grid.
 */
public abstract class ItemAnswerBinding extends ViewDataBinding {
    /**
     * Typed only as View, so through this field only View methods such as setClickable are
     * available.
     */
    @NonNull
    public final android.view.View btnChoice;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvText;

    /**
     * Null until setModel is called; getModel returns it unchanged.
     */
    @Bindable
    protected com.briletec.artquiz.model.Answer mModel;

    /**
     * Parameter order is btnChoice, then tvText; a subclass must pass its cast slots in this
     * order.
     */
    protected ItemAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View btnChoice
        , androidx.appcompat.widget.AppCompatTextView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChoice = btnChoice;
        this.tvText = tvText;
    }

    public abstract void setModel(@Nullable com.briletec.artquiz.model.Answer Model);

    @Nullable
    public com.briletec.artquiz.model.Answer getModel() {
        return mModel;
    }

    @NonNull
    public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit cast turns a binding of another layout into a ClassCastException here.
        return (ItemAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_answer, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (ItemAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_answer, null, false, component);
    }

    public static ItemAnswerBinding bind(@NonNull View view) {
        // Delegates to the deprecated overload with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAnswerBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException for a view inflated from another layout.
        return (ItemAnswerBinding) bind(component, view, R.layout.item_answer);
    }
}
