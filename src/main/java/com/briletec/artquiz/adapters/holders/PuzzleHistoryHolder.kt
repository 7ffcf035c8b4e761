/*
 * Shows a PuzzleHistoryViewModel in item_puzzle_history and reports taps on its history button to
 * the adapter's callback. Full binds always refresh the layout; partial binds refresh only for
 * Payload.ALL. The tap listener, PressureHandler and glare drawable are set up once, when the
 * holder is built, and survive rebinding.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.controls.PressureHandler
import com.briletec.artquiz.databinding.ItemPuzzleHistoryBinding
import com.briletec.artquiz.drawables.GlareDrawable
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.setOnGroupSingleTap

class PuzzleHistoryHolder(
    parent: ViewGroup,
    onHistoryClick: (PuzzleHistoryViewModel) -> Unit
) : BindingHolder<ItemPuzzleHistoryBinding>(parent, R.layout.item_puzzle_history) {
    private val model get() = item as PuzzleHistoryViewModel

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
        // The lambda reads model at tap time, so the callback gets the item bound when tapped, not
        // the one bound at creation.
        binding.btnHistory.setOnGroupSingleTap(500, { onHistoryClick(model) })
        PressureHandler(binding.root, binding.btnHistory)
        binding.ivGlare.setImageDrawable(GlareDrawable())
    }
}
