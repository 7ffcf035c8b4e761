/*
 * Renders DotViewModel items as plain DotHolder rows through a diffing list adapter, with no
 * callbacks.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.briletec.artquiz.adapters.holders.DotHolder
import com.briletec.artquiz.viewmodels.DotViewModel
import com.briletec.ui.adapters.BaseListAdapter

class DotsAdapter : BaseListAdapter<DotViewModel>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<DotViewModel>() {
            // Dots match by tint rather than by an id, so two dots with equal tints count as the
            // same item, and a tint change reads as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: DotViewModel, newItem: DotViewModel) =
                oldItem.tint == newItem.tint

            override fun areContentsTheSame(oldItem: DotViewModel, newItem: DotViewModel) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DotHolder(parent)
}
