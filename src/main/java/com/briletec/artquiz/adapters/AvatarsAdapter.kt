/*
 * Shows AvatarModel items through a diffing list adapter. The selection lives outside the adapter:
 * every AvatarHolder reads it through selectedId and changes it through select.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.briletec.artquiz.adapters.holders.AvatarHolder
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.ui.adapters.BaseListAdapter

class AvatarsAdapter(
        items: MutableList<AvatarModel>? = null,
        private val selectedId: () -> Int,
        private val select: (Int) -> Unit
) :
        BaseListAdapter<AvatarModel>(diffCallback) {

    companion object {
        /**
         * Rows are matched by id, and contents are compared with AvatarModel's ==, so a changed
         * field on the same id counts as a change.
         */
        val diffCallback = object : DiffUtil.ItemCallback<AvatarModel>() {
            override fun areItemsTheSame(oldItem: AvatarModel, newItem: AvatarModel) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AvatarModel, newItem: AvatarModel) = oldItem == newItem
        }
    }

    init {
        // A null list leaves the adapter empty until submitList is called.
        items?.let { submitList(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AvatarHolder(parent, selectedId, select)

}
