/*
 * Lays out help chat messages as left or right rows by reading each message's fromLeft flag, but
 * only when the base adapter reports no view type of its own.
 */
package com.briletec.artquiz.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.briletec.artquiz.adapters.holders.HelpChatMessageLeftHolder
import com.briletec.artquiz.adapters.holders.HelpChatMessageRightHolder
import com.briletec.artquiz.viewmodels.HelpChatMessageViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.adapters.RecyclerArrayAdapter

class HelpChatMessagesAdapter(context: Context)
    : RecyclerArrayAdapter<HelpChatMessageViewModel>(context, arrayListOf()) {

    companion object {
        private const val TYPE_LEFT = 1
        private const val TYPE_RIGHT = 2
    }

    /**
     * A nonzero type from the base adapter passes through unchanged. Zero marks an ordinary
     * message, so fromLeft true gives 1 and false gives 2.
     */
    override fun getItemViewType(position: Int): Int =
        if (super.getItemViewType(position) != 0)
            super.getItemViewType(position)
        else if ((getItem(position) as HelpChatMessageViewModel).fromLeft)
            TYPE_LEFT
        else
            TYPE_RIGHT

    /**
     * Only TYPE_LEFT gets the left holder, and every other view type gets the right one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<out ViewDataBinding> =
        if (viewType == TYPE_LEFT) HelpChatMessageLeftHolder(parent) else HelpChatMessageRightHolder(parent)
}
