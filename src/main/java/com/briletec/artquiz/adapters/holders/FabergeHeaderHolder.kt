/*
 * Binds a FabergeHeaderViewModel into the item_faberge_header layout. A full update always
 * rebinds, while a payload update rebinds only when the payloads include Payload.ALL.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemFabergeHeaderBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.FabergeHeaderViewModel
import com.briletec.databinding.BindingHolder

class FabergeHeaderHolder(parent: ViewGroup) : BindingHolder<ItemFabergeHeaderBinding>(
    parent, R.layout.item_faberge_header
) {
    private val model get() = item as FabergeHeaderViewModel

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) updateAll()
    }

    private fun updateAll() {
        // executePendingBindings applies the new model right away instead of on the next frame, so
        // the row shows its data before it is drawn.
        binding.model = model
        binding.executePendingBindings()
    }
}
