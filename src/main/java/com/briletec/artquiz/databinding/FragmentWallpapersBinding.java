/*
 * Declares the nine views of R.layout.fragment_wallpapers that code can reach and the
 * WallpapersViewModel they are drawn from. Two pagers, two recycler views and three text views sit
 * under an app bar with a button. A subclass fills some of them from the model, and this class
 * only holds the references. Every inflate overload resolves to inflateInternal with
 * fragment_wallpapers, and the default-component overloads delegate to the deprecated ones with
 * DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.briletec.artquiz.R;
import com.briletec.artquiz.viewmodels.WallpapersViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the wallpapers tab: the live, music, parallax and Monet lists come from the model,
 * and a section shows only when its list has items.
 */
public abstract class FragmentWallpapersBinding extends ViewDataBinding {

    /**
     * Public final view references: callers can change the views, but cannot repoint the fields.
     */
    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final MaterialButton btnMore;

    @NonNull
    public final RecyclerView rvMonet;

    @NonNull
    public final RecyclerView rvParallax;

    @NonNull
    public final MaterialTextView tvDescr;

    @NonNull
    public final MaterialTextView tvMusicDescr;

    @NonNull
    public final MaterialTextView tvTitle;

    @NonNull
    public final ViewPager2 viewpager;

    @NonNull
    public final ViewPager2 viewpagerMusic;

    /**
     * Protected so that setModel in a subclass can assign it; read back through getModel.
     */
    @Bindable
    protected WallpapersViewModel mModel;

    /**
     * Arguments arrive already cast from the bindings array. Their order here fixes the order in
     * which a subclass must pass them.
     */
    protected FragmentWallpapersBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, MaterialButton btnMore, RecyclerView rvMonet, RecyclerView rvParallax, MaterialTextView tvDescr, MaterialTextView tvMusicDescr, MaterialTextView tvTitle, ViewPager2 viewpager, ViewPager2 viewpagerMusic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnMore = btnMore;
        this.rvMonet = rvMonet;
        this.rvParallax = rvParallax;
        this.tvDescr = tvDescr;
        this.tvMusicDescr = tvMusicDescr;
        this.tvTitle = tvTitle;
        this.viewpager = viewpager;
        this.viewpagerMusic = viewpagerMusic;
    }

    /**
     * Abstract: a subclass stores the model, flags it dirty and schedules the rebind.
     */
    public abstract void setModel(@Nullable WallpapersViewModel model);

    @Nullable
    public WallpapersViewModel getModel() {
        // Null until a model is set.
        return mModel;
    }

    @NonNull
    public static FragmentWallpapersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWallpapersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument supplies the cast, so a binding of another layout fails here with
        // ClassCastException.
        return ViewDataBinding.<FragmentWallpapersBinding>inflateInternal(inflater, R.layout.fragment_wallpapers, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWallpapersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<FragmentWallpapersBinding>inflateInternal(inflater, R.layout.fragment_wallpapers, null, false, component);
    }

    @NonNull
    public static FragmentWallpapersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWallpapersBinding bind(@NonNull View view, @Nullable Object component) {
        // view must come from fragment_wallpapers, or the cast fails.
        return (FragmentWallpapersBinding) bind(component, view, R.layout.fragment_wallpapers);
    }
}
