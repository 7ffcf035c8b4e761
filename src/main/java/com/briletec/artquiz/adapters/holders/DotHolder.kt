/*
 * Binds a DotViewModel to a dot item layout. Partial updates rebind only when the payloads contain
 * Payload.ALL, and executePendingBindings applies the change at once rather than on the next
 * frame.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemDotBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.DotViewModel
import com.briletec.databinding.BindingHolder

class DotHolder(parent: ViewGroup) : BindingHolder<ItemDotBinding>(parent, R.layout.item_dot) {

    private inline val model get() = item as DotViewModel

    override fun update(item: Any) {
        super.update(item)
        binding.model = model
        binding.executePendingBindings()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) {
            binding.model = model
            binding.executePendingBindings()
        }
    }
}
