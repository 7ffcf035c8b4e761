/*
 * Exposes six views of the dialog_music_settings layout, among them the puzzle music switch, the
 * close button and the header image. It holds the MusicSettingsViewModel bound to those views,
 * while setModel is left abstract for the implementing subclass to store the model and react to
 * it. Every static inflate and bind helper resolves to R.layout.dialog_music_settings. The
 * overloads without a component use DataBindingUtil.getDefaultComponent(), and the deprecated ones
 * take it explicitly and do the work.
 */
package com.briletec.artquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.MusicSettingsViewModel;
import com.briletec.ui.controls.AsymmetricCardView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base binding for the sound settings dialog; the puzzle music switch follows the model.
 */
public abstract class DialogMusicSettingsBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnClose;

    @NonNull
    public final AsymmetricCardView coordinator;

    @NonNull
    public final AppCompatImageView ivHeader;

    @NonNull
    public final SwitchMaterial swPuzzleMusic;

    @NonNull
    public final MaterialTextView tvMsg;

    @NonNull
    public final MaterialTextView tvTitle;

    @Bindable
    protected MusicSettingsViewModel mModel;

    /**
     * The subclass passes view references it has already located in the inflated layout.
     * _localFieldCount goes to the base class as the number of observable fields it tracks.
     */
    protected DialogMusicSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnClose, AsymmetricCardView coordinator, AppCompatImageView ivHeader, SwitchMaterial swPuzzleMusic, MaterialTextView tvMsg, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.coordinator = coordinator;
        this.ivHeader = ivHeader;
        this.swPuzzleMusic = swPuzzleMusic;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementing subclass decides how the views pick up a new or null model.
     */
    public abstract void setModel(@Nullable MusicSettingsViewModel model);

    @Nullable
    public MusicSettingsViewModel getModel() {
        // Returns the stored model, which may be null. It reads nothing back from the views.
        return mModel;
    }

    @NonNull
    public static DialogMusicSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, the caller must add the returned
        // view to a parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMusicSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogMusicSettingsBinding>inflateInternal(inflater, R.layout.dialog_music_settings, root, attachToRoot, component);
    }

    @NonNull
    public static DialogMusicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMusicSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false inflate the view detached, with no layout
        // parameters taken from a parent.
        return ViewDataBinding.<DialogMusicSettingsBinding>inflateInternal(inflater, R.layout.dialog_music_settings, null, false, component);
    }

    @NonNull
    public static DialogMusicSettingsBinding bind(@NonNull View view) {
        // Binds a view that was already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMusicSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding class by layout id. The cast holds only for a view inflated
        // from dialog_music_settings.
        return (DialogMusicSettingsBinding) bind(component, view, R.layout.dialog_music_settings);
    }
}
