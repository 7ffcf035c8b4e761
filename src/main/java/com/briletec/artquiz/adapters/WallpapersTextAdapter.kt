/*
 * Shows wallpapers by name in a list whose updates the base adapter diffs by id and equality; each
 * row holder it builds gets the click callback.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.briletec.artquiz.adapters.holders.WallpaperTextHolder
import com.briletec.artquiz.viewmodels.WallpaperTextViewModel
import com.briletec.ui.adapters.BaseListAdapter

/**
 * The wallpapers listed by name; a tap gives the wallpaper's id.
 */
class WallpapersTextAdapter(private val onItemClick: (Int) -> Unit) : BaseListAdapter<WallpaperTextViewModel>(object : DiffUtil.ItemCallback<WallpaperTextViewModel>() {
    /**
     * The id alone decides whether an old entry and a new entry are the same wallpaper, so that
     * entry keeps its row.
     */
    override fun areItemsTheSame(oldItem: WallpaperTextViewModel, newItem: WallpaperTextViewModel) = oldItem.id == newItem.id

    /**
     * Equality decides whether that row must be redrawn, so any change the view model's equality
     * sees rebinds it.
     */
    override fun areContentsTheSame(oldItem: WallpaperTextViewModel, newItem: WallpaperTextViewModel) = oldItem == newItem
}) {
    // viewType is not used, so every row is a text holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WallpaperTextHolder(parent, onItemClick)
}
