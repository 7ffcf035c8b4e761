/*
 * Binds a RewardsHeaderViewModel into item_rewards_header: each full bind sets the model and
 * flushes bindings at once, while a partial bind does so only if the payloads contain Payload.ALL
 * and otherwise leaves the views as they were.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemRewardsHeaderBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.RewardsHeaderViewModel
import com.briletec.databinding.BindingHolder

class RewardsHeaderHolder(parent: ViewGroup) :
    BindingHolder<ItemRewardsHeaderBinding>(parent, R.layout.item_rewards_header) {
    /**
     * Casts on every access; an item of another type throws ClassCastException.
     */
    private val model get() = item as RewardsHeaderViewModel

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
