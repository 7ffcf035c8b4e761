/*
 * Creates and wraps the dialog_all_questions_block view tree and exposes its two views as fields.
 * The inflate overloads build a new tree and the bind overloads adopt an existing one. Every path
 * ends in ViewDataBinding, which yields the concrete subclass. With no bindable variable, nothing
 * happens after creation beyond finding the views.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

/**
 * Binding for the sheet shown for the all-questions category while it is locked; it has no
 * variables, the close button and the bottom space are used by the dialog.
 */
public abstract class DialogAllQuestionsBlockBinding extends ViewDataBinding {

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View bottomSpace;

    @NonNull
    public final AppCompatImageView btnClose;

    /**
     * The subclass passes the views it found, in this order; the int is the observed-field count
     * handed to ViewDataBinding.
     */
    protected DialogAllQuestionsBlockBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomSpace, AppCompatImageView btnClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSpace = bottomSpace;
        this.btnClose = btnClose;
    }

    @NonNull
    public static DialogAllQuestionsBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAllQuestionsBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Root may be null; when a root is given with attachToRoot false, it only supplies layout
        // parameters.
        return ViewDataBinding.<DialogAllQuestionsBlockBinding>inflateInternal(inflater, R.layout.dialog_all_questions_block, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAllQuestionsBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAllQuestionsBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the new tree is returned unattached.
        return ViewDataBinding.<DialogAllQuestionsBlockBinding>inflateInternal(inflater, R.layout.dialog_all_questions_block, null, false, component);
    }

    @NonNull
    public static DialogAllQuestionsBlockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAllQuestionsBlockBinding bind(@NonNull View view, @Nullable Object component) {
        // Adopts a hierarchy already inflated from dialog_all_questions_block; the cast narrows
        // the library's general result.
        return (DialogAllQuestionsBlockBinding) bind(component, view, R.layout.dialog_all_questions_block);
    }
}
