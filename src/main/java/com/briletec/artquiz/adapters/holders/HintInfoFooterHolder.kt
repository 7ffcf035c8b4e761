/*
 * Binds a HintInfoFooterViewModel into the item_hint_info_footer layout. Only update(item) is
 * overridden, so only a full update sets the model here.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemHintInfoFooterBinding
import com.briletec.artquiz.viewmodels.HintInfoFooterViewModel
import com.briletec.databinding.BindingHolder

class HintInfoFooterHolder(parent: ViewGroup) : BindingHolder<ItemHintInfoFooterBinding>(
    parent, R.layout.item_hint_info_footer
) {
    private val model get() = item as HintInfoFooterViewModel

    override fun update(item: Any) {
        super.update(item)
        binding.model = model
        binding.executePendingBindings()
    }
}
