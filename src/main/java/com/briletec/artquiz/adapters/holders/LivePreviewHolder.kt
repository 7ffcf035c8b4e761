/*
 * Shows a live preview card bound to a LivePreviewViewModel, reports taps on the card by model id,
 * and slides the whole row sideways as a SwipeHandler. The gradient background of the new badge is
 * set once at creation because it does not depend on the item.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemLivePreviewBinding
import com.briletec.artquiz.controls.ClipRoundRectDrawable
import com.briletec.artquiz.drawables.DiagonalGradientDrawable
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.SwipeHandler
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.viewmodels.LivePreviewViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.setOnGroupSingleTap

class LivePreviewHolder(parent: ViewGroup, onItemClick: (Int) -> Unit) :
    BindingHolder<ItemLivePreviewBinding>(parent, R.layout.item_live_preview), SwipeHandler {
    private val model get() = item as LivePreviewViewModel

    init {
        binding.cardPreview.setOnGroupSingleTap {
            onItemClick(model.id)
        }
        binding.tvNew.background =
            ClipRoundRectDrawable(DiagonalGradientDrawable(R.color.gradient_pt1, R.color.gradient_pt2))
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

    override fun onSwipe(fraction: Float, position: Float) {
        val maxTranslation =
            itemView.width - binding.cardPreview.width - 24.dp
        // fraction is not used. If the row width minus the card width minus 24.dp comes to 240 px,
        // a position of 0.5 gives a translationX of -120, moving the row left.
        itemView.translationX = maxTranslation * -position
    }
}
