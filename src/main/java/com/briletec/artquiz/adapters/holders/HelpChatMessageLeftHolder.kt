/*
 * Binds a HelpChatMessageViewModel into the left-side chat bubble layout. It rebinds on every full
 * update, and on partial updates only when Payload.ALL is among the payloads.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemHelpChatMessageLeftBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.HelpChatMessageViewModel
import com.briletec.databinding.BindingHolder

class HelpChatMessageLeftHolder(parent: ViewGroup) : BindingHolder<ItemHelpChatMessageLeftBinding>(
    parent, R.layout.item_help_chat_message_left
) {
    private val model get() = item as HelpChatMessageViewModel

    override fun update(item: Any) {
        super.update(item)
        binding.model = model
        binding.executePendingBindings()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        // Any other payloads leave the current binding unchanged.
        if (payloads.contains(Payload.ALL)) {
            binding.model = model
            binding.executePendingBindings()
        }
    }
}
