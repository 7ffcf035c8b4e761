/*
 * Binds a HintInfoViewModel into an item_hint_info row. There is no payload overload, so only full
 * updates set the model and apply it immediately.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemHintInfoBinding
import com.briletec.artquiz.viewmodels.HintInfoViewModel
import com.briletec.databinding.BindingHolder

class HintInfoHolder(parent: ViewGroup) : BindingHolder<ItemHintInfoBinding>(
    parent, R.layout.item_hint_info
) {
    private val model get() = item as HintInfoViewModel

    override fun update(item: Any) {
        super.update(item)
        binding.model = model
        binding.executePendingBindings()
    }
}
