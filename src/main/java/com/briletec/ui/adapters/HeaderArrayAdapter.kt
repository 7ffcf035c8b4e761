/*
 * Extends RecyclerArrayAdapter with at most one header row at position 0 and one footer row after
 * the last item. When a header is set, itemsStart shifts every item position by one, and the base
 * list methods and getItem follow that shift, so only the two extra positions are handled here.
 * setHeader and setFooter send an insert, change or remove notice depending on whether a row was
 * there before.
 */
package com.briletec.ui.adapters

import android.content.Context
import com.briletec.ui.adapters.HeaderFooterListAdapter.Companion.FOOTER_TYPE
import com.briletec.ui.adapters.HeaderFooterListAdapter.Companion.HEADER_TYPE

/**
 * RecyclerArrayAdapter with an optional header row before the items and footer row after them,
 * of view types -1 and -2; the header and footer models are bound like items.
 */
abstract class HeaderArrayAdapter<T, H, F>(context: Context, items: MutableList<T>) : RecyclerArrayAdapter<T>(context, items) {

    var header: H? = null
        private set

    var footer: F? = null
        private set

    override val itemsStart: Int get() = if (header != null) 1 else 0

    private val footerPosition: Int get() = itemsStart + items.size

    /**
     * Example: with a header, three items and a footer, the items sit at positions 1 to 3, the
     * footer at 4, and the count is 5.
     */
    override fun getItemCount(): Int = footerPosition + if (footer != null) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        header != null && position == 0 -> HEADER_TYPE
        footer != null && position == footerPosition -> FOOTER_TYPE
        else -> super.getItemViewType(position)
    }

    override fun getItem(position: Int): Any? = when {
        header != null && position == 0 -> header
        footer != null && position == footerPosition -> footer
        else -> super.getItem(position)
    }

    fun setHeader(header: H?) {
        val had = this.header != null
        this.header = header
        // Setting null when there was no header sends no notice.
        when {
            had && header != null -> notifyItemChanged(0)
            had -> notifyItemRemoved(0)
            header != null -> notifyItemInserted(0)
        }
    }

    fun setFooter(footer: F?) {
        val had = this.footer != null
        this.footer = footer
        when {
            had && footer != null -> notifyItemChanged(footerPosition)
            had -> notifyItemRemoved(footerPosition)
            footer != null -> notifyItemInserted(footerPosition)
        }
    }
}
