/*
 * Pushes a WallpapersViewModel into the wallpapers screen. The constructor fills ten slots, three
 * by id and six by layout tag plus the root, and clears the tags of the six views it will update.
 * setModel raises dirty bit 0x1 and invalidateAll raises 0x2. On either bit, executeBindings reads
 * four lists and three flags from the model and sends each to its view: lists through setItems,
 * visibility through setPresence.
 */
package com.briletec.artquiz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.artquiz.R;

/**
 * Binding for the wallpapers tab: the live, music, parallax and Monet lists come from the model,
 * and a section shows only when its list has items.
 */
public class FragmentWallpapersBindingImpl extends FragmentWallpapersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the app bar, title and more button are looked up by id. Slots 1 to 6 hold the views
        // updated in executeBindings, and those are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.btn_more, 9);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentWallpapersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, six tagged views and three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentWallpapersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, so btnMore comes second although it sits
        // in slot 9. Reordering these casts would put views in the wrong fields or fail a cast.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags of exactly the six views that executeBindings writes to.
        this.rvMonet.setTag(null);
        this.rvParallax.setTag(null);
        this.tvDescr.setTag(null);
        this.tvMusicDescr.setTag(null);
        this.viewpager.setTag(null);
        this.viewpagerMusic.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with bit 0x2 only, which is enough to trigger a full read.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 selects the model variable, the same id setModel reports; other ids return false.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.WallpapersViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.WallpapersViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs so that a pending 0x2 is kept alongside 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.briletec.artquiz.viewmodels.LivePreviewViewModel> modelLiveItems = null;
        boolean modelHas4D = false;
        java.util.List<com.briletec.artquiz.viewmodels.LivePreviewViewModel> modelMusicItems = null;
        boolean modelHasMusic = false;
        java.util.List<com.briletec.artquiz.viewmodels.WallpaperViewModel> modelItems = null;
        java.util.List<com.briletec.artquiz.viewmodels.WallpaperViewModel> modelMonetItems = null;
        boolean modelHasMonet = false;
        com.briletec.artquiz.viewmodels.WallpapersViewModel model = mModel;

        // A null model skips every getter, leaving all lists null and all three flags false, so
        // each setPresence call below receives false.
        if ((dirtyFlags & 0x3L) != 0) {

                // Every property is read on each pass, whichever bit was set. For example, after
                // setModel only 0x1 is set, 0x1 & 0x3 = 1, and all seven getters run.
                if (model != null) {
                    // read model.liveItems
                    modelLiveItems = model.getLiveItems();
                    // read model.has4D
                    modelHas4D = model.getHas4D();
                    // read model.musicItems
                    modelMusicItems = model.getMusicItems();
                    // read model.hasMusic
                    modelHasMusic = model.getHasMusic();
                    // read model.items
                    modelItems = model.getItems();
                    // read model.monetItems
                    modelMonetItems = model.getMonetItems();
                    // read model.hasMonet
                    modelHasMonet = model.getHasMonet();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // rvMonet takes both its list and its visibility from the model, while rvParallax gets
            // model.items but no setPresence call.
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvMonet, modelMonetItems);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.rvMonet, modelHasMonet);
            com.briletec.databinding.BindingAdapterKt.setItems(this.rvParallax, modelItems);
            // has4D drives both tvDescr and the live pager, and hasMusic drives both tvMusicDescr
            // and the music pager, so each text shares one flag with its pager.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvDescr, modelHas4D);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvMusicDescr, modelHasMusic);
            // The pagers go through DatabindingAdaptersKt.setItems, a different adapter from the
            // one used for the recycler views, and its two extra arguments are always null here.
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setItems(this.viewpager, modelLiveItems, null, null);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.viewpager, modelHas4D);
            com.briletec.artquiz.adapters.DatabindingAdaptersKt.setItems(this.viewpagerMusic, modelMusicItems, null, null);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.viewpagerMusic, modelHasMusic);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
