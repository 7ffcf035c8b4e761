/*
 * Binds a PreviewViewModel onto a wallpaper preview item with a name, an author, a price badge, an
 * applied mark, a progress overlay, music controls and an apply button. setModel and invalidateAll
 * mark bits in mDirtyFlags and ask for a rebind. executeBindings then takes the bits, reads
 * fifteen model values once, derives the inverted applied flag and writes everything to the views.
 * A few booleans each drive several views. For example, musicWallpaper alone shows or hides the
 * play button, the music card, the note icon, the music label and the play text together, and
 * showProgress fades the progress icon and the shadow as a pair.
 */
package com.briletec.artquiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.R;

public class ItemPreviewBindingImpl extends ItemPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but take no model value. Registering them puts the anchor,
        // the applied label and the action-progress icon at slots 19, 20 and 21.
        sViewsWithIds.put(R.id.anchor, 19);
        sViewsWithIds.put(R.id.tv_applied, 20);
        sViewsWithIds.put(R.id.iv_action_progress, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The price badge is held privately rather than by the superclass. It is filled from slot 16
     * and is changed only through hasPrice.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivPriceBadge;

    public ItemPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 slots are the root at 0, the eighteen bound views at 1 to 18, and the three
        // registered views at 19 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[19]
            , (com.briletec.artquiz.controls.GradientButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[20]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (android.view.View) bindings[9]
        );
        // Each bound view loses the marker tag that mapBindings used to locate it, leaving the tag
        // free.
        this.btnApply.setTag(null);
        this.btnHelp.setTag(null);
        this.btnPlay.setTag(null);
        this.cardMusic.setTag(null);
        this.cardPreview.setTag(null);
        this.ivApply.setTag(null);
        this.ivMusic.setTag(null);
        this.ivNote.setTag(null);
        this.ivPreview.setTag(null);
        this.ivPreviewStatic.setTag(null);
        this.ivProgress.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivPriceBadge = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.ivPriceBadge.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvMusic.setTag(null);
        this.tvName.setTag(null);
        this.tvPlay.setTag(null);
        this.tvPrice.setTag(null);
        this.vShadow.setTag(null);
        // root tag
        setRootTag(root);
        // In the first pass there is no model, so isApplied reads false. That makes the inverted
        // flag true and passes true to the apply button's visibility, while every presence-driven
        // view receives false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 passes the 0x3 test in executeBindings, so invalidating rewrites all
            // eighteen bound views.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean result = true;
        // Only variable id 3 maps to the model. Any other id returns false, and a wrong value type
        // fails the cast.
        if (3 == variableId) {
            setModel((com.briletec.artquiz.viewmodels.PreviewViewModel) variable);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setModel(@Nullable com.briletec.artquiz.viewmodels.PreviewViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses to read and clear the flags,
            // so no update is lost between the two.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the model is observed. A change in progress, price or applied state
        // reaches the views only after setModel or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together. Work requested while this pass runs sets
            // new bits and triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPrice = null;
        java.lang.String modelPlayText = null;
        boolean modelIsApplied = false;
        boolean modelHasPrice = false;
        java.lang.String modelAuthor = null;
        android.graphics.drawable.Drawable modelWallpaper = null;
        java.lang.CharSequence modelTotalAction = null;
        boolean modelMusicWallpaper = false;
        boolean modelShowProgress = false;
        boolean modelTotalPreviewEnabled = false;
        boolean modelTotalActionEnabled = false;
        java.lang.String modelName = null;
        android.graphics.drawable.Drawable modelMusicDrawable = null;
        java.lang.String modelPreviewUrl = null;
        boolean modelHasHelp = false;
        com.briletec.artquiz.viewmodels.PreviewViewModel model = mModel;
        boolean modelIsAppliedInverted = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves every string, drawable and CharSequence null and every
                // boolean false. The only exception is the inverted applied flag computed just
                // after, which becomes true.
                if (model != null) {
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.playText
                    modelPlayText = model.getPlayText();
                    // read model.isApplied
                    modelIsApplied = model.isApplied();
                    // read model.hasPrice
                    modelHasPrice = model.getHasPrice();
                    // read model.author
                    modelAuthor = model.getAuthor();
                    // read model.wallpaper
                    modelWallpaper = model.getWallpaper();
                    // read model.totalAction
                    modelTotalAction = model.getTotalAction();
                    // read model.musicWallpaper
                    modelMusicWallpaper = model.isMusicWallpaper();
                    // read model.showProgress
                    modelShowProgress = model.getShowProgress();
                    // read model.totalPreviewEnabled
                    modelTotalPreviewEnabled = model.getTotalPreviewEnabled();
                    // read model.totalActionEnabled
                    modelTotalActionEnabled = model.getTotalActionEnabled();
                    // read model.name
                    modelName = model.getName();
                    // read model.musicDrawable
                    modelMusicDrawable = model.getMusicDrawable();
                    // read model.previewUrl
                    modelPreviewUrl = model.getPreviewUrl();
                    // read model.hasHelp
                    modelHasHelp = model.getHasHelp();
                }


                // read !model.isApplied
                modelIsAppliedInverted = !modelIsApplied;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Enabled state and text come from totalActionEnabled and totalAction, but visibility
            // follows the inverted applied flag. With isApplied true, the button is still enabled
            // or disabled as the model says, while setVisibility receives false.
            this.btnApply.setEnabled(modelTotalActionEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnApply, modelTotalAction);
            com.briletec.databinding.BindingAdapterKt.setVisibility(this.btnApply, modelIsAppliedInverted);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.btnHelp, modelHasHelp);
            // One flag, musicWallpaper, drives the presence of five views here and below, so the
            // music controls always appear or vanish as a group.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.btnPlay, modelMusicWallpaper);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.cardMusic, modelMusicWallpaper);
            // The preview card is clickable only while totalPreviewEnabled is true.
            this.cardPreview.setClickable(modelTotalPreviewEnabled);
            // The applied mark and the apply button use isApplied in opposite senses. When it is
            // true, ivApply fades in and the button's visibility receives false.
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.ivApply, modelIsApplied, null, null);
            // The music icon's drawable comes from musicDrawable through srcStartAnim rather than
            // being set directly.
            com.briletec.databinding.AnimBindingAdapterKt.srcStartAnim(this.ivMusic, modelMusicDrawable);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivNote, modelMusicWallpaper);
            // ivPreview takes a drawable the model has already built, while ivPreviewStatic below
            // loads previewUrl.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivPreview, modelWallpaper);
            // Passes the placeholder drawable at two argument positions and Cache.STATIC as a
            // cache option, with null for all other options.
            com.briletec.databinding.BindingAdapterKt.setImageViewResource(this.ivPreviewStatic, modelPreviewUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPreviewStatic.getContext(), R.drawable.placeholder), null, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPreviewStatic.getContext(), R.drawable.placeholder), null, null, null, null, com.briletec.requests.data.Cache.STATIC, null, null, null, null, null, null, null, null, null, null, null);
            // showProgress drives both the progress icon and vShadow, so the two fade in and out
            // together.
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.ivProgress, modelShowProgress, null, null);
            // hasPrice controls both the badge and the price text. The price string is still
            // written while both are hidden.
            com.briletec.databinding.BindingAdapterKt.setPresence(this.ivPriceBadge, modelHasPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, modelAuthor);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvMusic, modelMusicWallpaper);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlay, modelPlayText);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvPlay, modelMusicWallpaper);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, modelPrice);
            com.briletec.databinding.BindingAdapterKt.setPresence(this.tvPrice, modelHasPrice);
            com.briletec.databinding.AnimBindingAdapterKt.setFadeVisibility(this.vShadow, modelShowProgress, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
