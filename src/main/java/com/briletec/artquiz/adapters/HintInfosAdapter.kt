/*
 * Lists hint info view models with a footer row, diffing the wrapped DataItem rows. Items match by
 * id, while a header or footer row matches any row of the same kind. Only view type -2 builds the
 * footer holder, and every other type builds a plain hint holder.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.briletec.artquiz.adapters.holders.HintInfoFooterHolder
import com.briletec.artquiz.adapters.holders.HintInfoHolder
import com.briletec.artquiz.viewmodels.HintInfoFooterViewModel
import com.briletec.artquiz.viewmodels.HintInfoViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.adapters.HeaderFooterListAdapter

class HintInfosAdapter(items: List<HintInfoViewModel>? = null)
    : HeaderFooterListAdapter<HintInfoViewModel, Any, HintInfoFooterViewModel>(diffCallback) {

    companion object {
        val diffCallback: DiffUtil.ItemCallback<DataItem> = object : DiffUtil.ItemCallback<DataItem>() {
            // For example, two items that both have id 4 are the same item even when their other
            // fields differ. areContentsTheSame then compares their data with equals to decide
            // whether the row needs rebinding.
            override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
                var res: Boolean = false

                if (oldItem is DataItem.Item && newItem is DataItem.Item)
                    res = (oldItem.data as HintInfoViewModel).id == (newItem.data as HintInfoViewModel).id
                else
                if (oldItem is DataItem.Header && newItem is DataItem.Header || oldItem is DataItem.Footer && newItem is DataItem.Footer)
                    res = true

                return res
            }

            override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem.data == newItem.data
        }
    }

    init {
        // Passing null, which is the default, skips the first submit.
        items?.also { submitList(items) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<out ViewDataBinding> {
        when (viewType) {
            // footer view type
            -2 -> return HintInfoFooterHolder(parent)

            else -> return HintInfoHolder(parent)
        }
    }
}
