/*
 * Shows a SectionViewModel in item_section over a diagonal gradient background. The background is
 * built once per holder in init and never touched by updates, so it stays the same across rebinds,
 * while the model is refreshed on every full bind and on partial binds carrying Payload.ALL.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemSectionBinding
import com.briletec.artquiz.drawables.DiagonalGradientDrawable
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.SectionViewModel
import com.briletec.databinding.BindingHolder

class SectionHolder(parent: ViewGroup) :
    BindingHolder<ItemSectionBinding>(parent, R.layout.item_section) {
    private val model get() = item as SectionViewModel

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

    init {
        // Four colours placed at stops 0, 0.25, 0.5 and 1.
        binding.root.background = DiagonalGradientDrawable(
            intArrayOf(
                -0xe81527,
                -0x9f8716,
                -0x80b22e,
                -0x69d23f
            ), floatArrayOf(.0f, .25f, .5f, 1f)
        )
    }
}
