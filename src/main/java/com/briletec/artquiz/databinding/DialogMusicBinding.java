/*
 * Exposes the play sample button of the dialog_music layout and offers static inflate and bind
 * helpers that all resolve to that layout id. The layout declares no variables, so the binding
 * only hands out the view reference. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones take it explicitly.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the music wallpaper hint; it has no variables.
 */
public abstract class DialogMusicBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnPlaySample;

    /**
     * The subclass passes in the button it located. _localFieldCount goes to the base class, and
     * DialogMusicBindingImpl passes 0.
     */
    protected DialogMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnPlaySample) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlaySample = btnPlaySample;
    }

    @NonNull
    public static DialogMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, the caller adds the view to a
        // parent itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogMusicBinding>inflateInternal(inflater, R.layout.dialog_music, root, attachToRoot, component);
    }

    @NonNull
    public static DialogMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false inflate the view detached, with no layout
        // parameters taken from a parent.
        return ViewDataBinding.<DialogMusicBinding>inflateInternal(inflater, R.layout.dialog_music, null, false, component);
    }

    @NonNull
    public static DialogMusicBinding bind(@NonNull View view) {
        // Binds a view that was already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMusicBinding bind(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding class by layout id. The cast holds only for a view inflated
        // from dialog_music.
        return (DialogMusicBinding) bind(component, view, R.layout.dialog_music);
    }
}
