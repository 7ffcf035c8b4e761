/*
 * Wraps a model list with an optional header and footer in DataItem wrappers, so one ListAdapter
 * can show all three. Headers and footers get their own view types, and binding unwraps each
 * wrapper so holders receive only the raw data. The diff callback compares DataItem values, not
 * models.
 */
package com.briletec.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import com.briletec.ui.adapters.HeaderFooterListAdapter.DataItem

abstract class HeaderFooterListAdapter<Model : Any, Header, Footer>(itemCallback: DiffUtil.ItemCallback<DataItem>) : BaseListAdapter<DataItem>(itemCallback) {

    override fun getItemViewType(position: Int): Int {
        // Plain items use the default type from super. The header and footer constants are
        // negative to keep them apart from it.
        return when (getItem(position)) {
            is DataItem.Header -> HEADER_TYPE
            is DataItem.Footer -> FOOTER_TYPE
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val item = getItem(position).data
            holder.update(item, payloads)
        } else super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        holder.update(getItem(position).data)
    }

    /**
     * Example: list [a, b] with header h and no footer submits [Header(h), Item(a), Item(b)]. A
     * null list with a header submits only the header.
     */
    fun submitList(list: List<Model>?, header: Header? = null, footer: Footer? = null) {
        val headerItems = header?.let { listOf(DataItem.Header(it)) } ?: emptyList()
        val dataItems = list?.map { data -> DataItem.Item(data) }
        val footerItems = footer?.let { listOf(DataItem.Footer(it)) } ?: emptyList()
        submitList(headerItems + dataItems.orEmpty() + footerItems)
    }

    companion object {
        const val HEADER_TYPE = -1
        const val FOOTER_TYPE = -2
    }

    /**
     * Data classes compare by data, but the same data in Item and in Header are still unequal
     * because their classes differ.
     */
    sealed class DataItem {
        abstract val data: Any

        data class Item(override val data: Any) : DataItem()
        data class Header(override val data: Any) : DataItem()
        data class Footer(override val data: Any) : DataItem()
    }
}
