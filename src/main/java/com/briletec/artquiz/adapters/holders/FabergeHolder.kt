/*
 * Binds a FabergeViewModel into an item_faberge row and passes taps on its button to onItemClick.
 * It rebinds on every full update, and on payload updates only when Payload.ALL is present.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemFabergeBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.FabergeViewModel
import com.briletec.databinding.BindingHolder

class FabergeHolder(parent: ViewGroup, onItemClick: (FabergeViewModel) -> Unit) :
    BindingHolder<ItemFabergeBinding>(parent, R.layout.item_faberge) {
    private val model get() = item as FabergeViewModel

    init {
        // The model is read when the tap happens, so a recycled holder reports the item bound
        // last, not the one it was created with.
        binding.btnItem.setOnClickListener { onItemClick(model) }
    }

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) updateAll()
    }

    private fun updateAll() {
        binding.model = model
        binding.executePendingBindings()
    }
}
