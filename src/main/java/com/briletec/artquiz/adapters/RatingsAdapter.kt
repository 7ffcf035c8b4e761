/*
 * Shows DataItem entries in a list, with header and footer support from HeaderFooterListAdapter.
 * diffCallback decides item identity and content equality for list diffing, getItemViewType picks
 * a type from each entry's data, and onCreateViewHolder turns that type into a holder; only the -1
 * holder receives onMove.
 */
package com.briletec.artquiz.adapters

import android.graphics.PointF
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.briletec.artquiz.adapters.holders.DatePeriodHolder
import com.briletec.artquiz.adapters.holders.RatingHolder
import com.briletec.artquiz.adapters.holders.SectionHolder
import com.briletec.artquiz.viewmodels.RatingViewModel
import com.briletec.artquiz.viewmodels.RatingsViewModel
import com.briletec.artquiz.viewmodels.SectionViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.adapters.HeaderFooterListAdapter

class RatingsAdapter(
        items: List<Any>? = null,
        private val onMove: (Int, PointF) -> Unit
) : HeaderFooterListAdapter<Any, RatingsViewModel, Unit>(diffCallback) {

    companion object {

        private const val SECTION_TYPE = 1

        val diffCallback: DiffUtil.ItemCallback<DataItem> = object : DiffUtil.ItemCallback<DataItem>() {

            override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
                // Two Item entries match when their RatingViewModel ids are equal; data of any
                // other type casts to a null id, so two such entries, for example two sections,
                // also count as the same item.
                return if (oldItem is DataItem.Item && newItem is DataItem.Item) {
                    val oldId = (oldItem.data as? RatingViewModel)?.id
                    val newId = (newItem.data as? RatingViewModel)?.id
                    oldId == newId
                } else {
                    // Header matches only Header and Footer only Footer; an Item against a Header
                    // or Footer never matches.
                    oldItem is DataItem.Header && newItem is DataItem.Header
                            || oldItem is DataItem.Footer && newItem is DataItem.Footer
                }
            }

            override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem): Boolean {
                return oldItem.data == newItem.data
            }
        }
    }

    init {
        // A null list submits nothing.
        items?.let {
            submitList(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Entries with SectionViewModel data get type 1; all others keep the base class's type.
        return if ((getItem(position) as DataItem).data is SectionViewModel) {
            SECTION_TYPE
        } else {
            super.getItemViewType(position)
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<out ViewDataBinding> {
        return when (viewType) {
            -1 -> DatePeriodHolder(parent, onMove)
            SECTION_TYPE -> SectionHolder(parent)
            else -> RatingHolder(parent)
        }
    }
}
