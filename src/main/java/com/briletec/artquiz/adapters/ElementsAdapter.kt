/*
 * Shows ElementViewModel items through a diffing list adapter, handing every ElementHolder the
 * place callback, which takes an Int and a Boolean.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.briletec.artquiz.adapters.holders.ElementHolder
import com.briletec.artquiz.viewmodels.ElementViewModel
import com.briletec.ui.adapters.BaseListAdapter

class ElementsAdapter(private val place: (Int, Boolean) -> Unit) : BaseListAdapter<ElementViewModel>(diffCallback) {

    companion object {
        /**
         * Elements match by id and compare contents with ==, so an element whose fields change
         * under the same id is rebound rather than replaced.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ElementViewModel>() {
            override fun areItemsTheSame(oldItem: ElementViewModel, newItem: ElementViewModel) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ElementViewModel, newItem: ElementViewModel) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ElementHolder(parent, place)
}
