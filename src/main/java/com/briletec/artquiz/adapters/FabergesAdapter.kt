/*
 * Shows Faberge view models in a list adapter that can also hold header and footer rows, and diffs
 * those rows through a shared item callback. Rows are wrapped as DataItem values. The callback
 * matches items by id and matches header or footer rows by kind alone. onCreateViewHolder picks
 * the holder from the view type and hands the click callback to ordinary rows.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.briletec.artquiz.adapters.holders.FabergeFooterHolder
import com.briletec.artquiz.adapters.holders.FabergeHeaderHolder
import com.briletec.artquiz.adapters.holders.FabergeHolder
import com.briletec.artquiz.viewmodels.FabergeHeaderViewModel
import com.briletec.artquiz.viewmodels.FabergeViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.adapters.HeaderFooterListAdapter

class FabergesAdapter(items: List<FabergeViewModel>? = null, val onItemClick: (FabergeViewModel) -> Unit)
    : HeaderFooterListAdapter<FabergeViewModel, FabergeHeaderViewModel, Any>(FabergesAdapter.diffCallback) {

    companion object {
        val diffCallback: DiffUtil.ItemCallback<DataItem> = object : DiffUtil.ItemCallback<DataItem>() {
            // Rows of mixed kinds, such as an item against a header, are never the same. The &&
            // checks bind before the ||, so only header-to-header or footer-to-footer pairs count
            // as the same row.
            override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
                var res: Boolean = false

                if (oldItem is DataItem.Item && newItem is DataItem.Item)
                    res = (oldItem.data as FabergeViewModel).id == (newItem.data as FabergeViewModel).id
                else
                if (oldItem is DataItem.Header && newItem is DataItem.Header || oldItem is DataItem.Footer && newItem is DataItem.Footer)
                    res = true

                return res
            }

            override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem.data == newItem.data
        }
    }

    init {
        // A null list submits nothing, so the adapter stays empty until a later submitList.
        items?.also { submitList(items) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<out ViewDataBinding> {
        when (viewType) {
            // header view type
            -1 -> return FabergeHeaderHolder(parent)
            // footer view type
            -2 -> return FabergeFooterHolder(parent)
            else -> return FabergeHolder(parent, onItemClick)
        }
    }
}
