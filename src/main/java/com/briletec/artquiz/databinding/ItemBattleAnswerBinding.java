/*
 * Declares the view fields and factory methods shared by bindings of the item_battle_answer
 * layout, leaving setModel and the bind logic to a subclass. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_battle_answer, and each bind overload ends in
 * bind with that same layout id. Both build the concrete binding and return it cast to this type.
 * Overloads without a component argument fill in DataBindingUtil's default component.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public abstract class ItemBattleAnswerBinding extends ViewDataBinding {

    /**
     * Holds the last value passed to a subclass's setModel; getModel returns it as stored.
     */
    @Bindable protected com.briletec.artquiz.model.battles.BattleAnswerModel mModel;

    protected ItemBattleAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View btnChoice
        , com.briletec.ui.controls.AsymmetricCardView cvRival
        , com.google.android.material.imageview.ShapeableImageView ivRival
        , androidx.constraintlayout.widget.ConstraintLayout root
        , androidx.appcompat.widget.AppCompatTextView tvText
    ) {
        // The local field count sizes the superclass's observer slots. The views arrive in the
        // order the subclass unpacks them from its bindings array.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChoice = btnChoice;
        this.cvRival = cvRival;
        this.ivRival = ivRival;
        this.root = root;
        this.tvText = tvText;
    }
    public abstract void setModel(@Nullable com.briletec.artquiz.model.battles.BattleAnswerModel Model);

    public com.briletec.artquiz.model.battles.BattleAnswerModel getModel() {
        return mModel;
    }
    
            public final android.view.View btnChoice;
            public final com.briletec.ui.controls.AsymmetricCardView cvRival;
            public final com.google.android.material.imageview.ShapeableImageView ivRival;
            public final androidx.constraintlayout.widget.ConstraintLayout root;
            public final androidx.appcompat.widget.AppCompatTextView tvText;


    @NonNull
    public static ItemBattleAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view with no parent and attachToRoot false, so the caller must add getRoot()
        // to a container itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static ItemBattleAnswerBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        return (ItemBattleAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_battle_answer, null, false, component);
    }
    
    @NonNull
    public static ItemBattleAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static ItemBattleAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemBattleAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_battle_answer, root, attachToRoot, component);
    }
    
    @NonNull
    public static ItemBattleAnswerBinding bind(@NonNull View view) {
        // bind does not inflate. It expects a view already inflated from item_battle_answer.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static ItemBattleAnswerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemBattleAnswerBinding)bind(component, view, R.layout.item_battle_answer);
    }

}
