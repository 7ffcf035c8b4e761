/*
 * Shows wallpapers of one kind. The base adapter diffs list updates by id and equality, and every
 * holder it builds gets the same click callback.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.briletec.artquiz.adapters.holders.WallpaperHolder
import com.briletec.artquiz.viewmodels.WallpaperViewModel
import com.briletec.ui.adapters.BaseListAdapter

/**
 * Wallpapers of one kind in a row; a tap gives the wallpaper's id.
 */
class WallpapersAdapter(private val onItemClick: (Int) -> Unit) : BaseListAdapter<WallpaperViewModel>(object : DiffUtil.ItemCallback<WallpaperViewModel>() {
    /**
     * A row is kept across updates while its id stays the same.
     */
    override fun areItemsTheSame(oldItem: WallpaperViewModel, newItem: WallpaperViewModel) = oldItem.id == newItem.id

    /**
     * A kept row rebinds only when the new view model is not equal to the old one.
     */
    override fun areContentsTheSame(oldItem: WallpaperViewModel, newItem: WallpaperViewModel) = oldItem == newItem
}) {
    // viewType is not used, so every row is a WallpaperHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WallpaperHolder(parent, onItemClick)
}
