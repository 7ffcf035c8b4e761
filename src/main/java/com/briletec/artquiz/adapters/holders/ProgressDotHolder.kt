/*
 * Binds one dot of a progress row. A full bind always sets the model. A partial bind sets it only
 * when its payloads include Payload.ALL, and other payloads leave the dot as drawn.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemDotProgressBinding
import com.briletec.artquiz.model.ProgressDot
import com.briletec.artquiz.screens.Payload
import com.briletec.databinding.BindingHolder

class ProgressDotHolder(parent: ViewGroup) : BindingHolder<ItemDotProgressBinding>(parent, R.layout.item_dot_progress) {

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) updateAll()
    }

    private fun updateAll() {
        // item must be a ProgressDot or the cast throws; executePendingBindings shows the dot at
        // once instead of on the next frame.
        binding.model = item as ProgressDot
        binding.executePendingBindings()
    }
}
