/*
 * Shows CategoryPictureViewModel items through a diffing list adapter, and each
 * CategoryPictureHolder passes clicks with a Boolean flag to onItemClick.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.briletec.artquiz.adapters.holders.CategoryPictureHolder
import com.briletec.artquiz.viewmodels.CategoryPictureViewModel
import com.briletec.ui.adapters.BaseListAdapter

class CategoryPicturesAdapter(
    val onItemClick: (CategoryPictureViewModel, Boolean) -> Unit
) : BaseListAdapter<CategoryPictureViewModel>(diffCallback) {
    companion object {
        /**
         * Entries match by id and compare contents with ==, so an entry with the same id but other
         * fields counts as a change rather than a removal plus an insertion.
         */
        val diffCallback = object : DiffUtil.ItemCallback<CategoryPictureViewModel>() {
            override fun areItemsTheSame(oldItem: CategoryPictureViewModel, newItem: CategoryPictureViewModel) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: CategoryPictureViewModel, newItem: CategoryPictureViewModel) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryPictureHolder(parent, onItemClick)

}
