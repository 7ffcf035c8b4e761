/*
 * Shows preview view models and builds the holder for every row with three callbacks: one for the
 * row, one for the preview and one for play. Each callback receives the row's view model.
 */
package com.briletec.artquiz.adapters

import android.content.Context
import android.view.ViewGroup
import com.briletec.artquiz.adapters.holders.PreviewHolder
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.PreviewViewModel
import com.briletec.ui.adapters.RecyclerArrayAdapter

class PreviewAdapter(context: Context,
                     private val onItemClick: (PreviewViewModel) -> Unit,
                     private val onPreviewClick: (PreviewViewModel) -> Unit,
                     private val onPlayClick: (PreviewViewModel) -> Unit): RecyclerArrayAdapter<PreviewViewModel>(
    context, arrayListOf()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder = PreviewHolder(parent, onItemClick, onPreviewClick, onPlayClick)

    /**
     * Rows with equal ids are paired with a single Payload.ALL, and otherwise null is returned.
     */
    override fun sameItems(oldItem: PreviewViewModel, newItem: PreviewViewModel): List<Payload>? =
        if (oldItem.id == newItem.id) listOf(Payload.ALL) else null
}
