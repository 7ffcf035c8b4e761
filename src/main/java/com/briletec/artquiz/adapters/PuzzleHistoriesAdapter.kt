/*
 * Lists puzzle history view models with a header row and diffs the wrapped DataItem rows, so items
 * match by id and header or footer rows match by kind. The constructor takes no list, so content
 * comes only from later submitList calls. View type -1 builds the header holder, and any other
 * type builds a history row wired to onHistoryClick.
 */
package com.briletec.artquiz.adapters

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.briletec.artquiz.adapters.holders.PuzzleHistoryHeaderHolder
import com.briletec.artquiz.adapters.holders.PuzzleHistoryHolder
import com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.adapters.HeaderFooterListAdapter

class PuzzleHistoriesAdapter(private val onHistoryClick: (PuzzleHistoryViewModel) -> Unit)
            : HeaderFooterListAdapter<PuzzleHistoryViewModel, Any, Any>(diffCallback) {
    companion object {
        val diffCallback: DiffUtil.ItemCallback<DataItem> = object : DiffUtil.ItemCallback<DataItem>() {
            override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
                var res: Boolean = false

                if (oldItem is DataItem.Item && newItem is DataItem.Item)
                    res = (oldItem.data as PuzzleHistoryViewModel).id == (newItem.data as PuzzleHistoryViewModel).id
                else
                if (oldItem is DataItem.Header && newItem is DataItem.Header || oldItem is DataItem.Footer && newItem is DataItem.Footer)
                    res = true

                return res
            }

            // Contents are compared with the data's equals, so a row whose id still matches but
            // whose fields changed is updated in place rather than replaced.
            override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean = oldItem.data == newItem.data
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<out ViewDataBinding> = when (viewType) {
        // header view type
        -1 -> PuzzleHistoryHeaderHolder(parent)

        else -> PuzzleHistoryHolder(parent, onHistoryClick)
    }

}
