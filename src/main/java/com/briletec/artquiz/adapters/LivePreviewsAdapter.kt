/*
 * Lists live wallpaper previews. The base list adapter diffs each new list with this callback, by
 * id and by equality, and every row holder it builds carries the same click callback.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.briletec.artquiz.adapters.holders.LivePreviewHolder
import com.briletec.artquiz.viewmodels.LivePreviewViewModel
import com.briletec.ui.adapters.BaseListAdapter

/**
 * Pages of live wallpaper previews; a tap gives the wallpaper's id.
 */
class LivePreviewsAdapter(private val onItemClick: (Int) -> Unit) : BaseListAdapter<LivePreviewViewModel>(object : DiffUtil.ItemCallback<LivePreviewViewModel>() {
    /**
     * Same id means the same wallpaper, even when its other fields changed.
     */
    override fun areItemsTheSame(oldItem: LivePreviewViewModel, newItem: LivePreviewViewModel) = oldItem.id == newItem.id

    /**
     * A kept row rebinds only when the new view model is not equal to the old one.
     */
    override fun areContentsTheSame(oldItem: LivePreviewViewModel, newItem: LivePreviewViewModel) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LivePreviewHolder(parent, onItemClick)
}
