/*
 * Shows the date-period header of the ratings list, with a left and a right button that report a
 * step of -1 or +1. Each step also reports the tapped button's centre. The background is a
 * ColorSwapperDrawable whose colour change is triggered by a PointF payload. A Payload.ALL
 * payload, or a plain update, rebinds the RatingsViewModel.
 */
package com.briletec.artquiz.adapters.holders

import android.graphics.PointF
import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemDatePeriodBinding
import com.briletec.artquiz.drawables.ColorSwapperDrawable
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.RatingsViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.color
import com.briletec.ui.utils.setOnGroupSingleTap

class DatePeriodHolder(parent: ViewGroup, onMove: (Int, PointF) -> Unit)
    : BindingHolder<ItemDatePeriodBinding>(parent, R.layout.item_date_period) {

    init {
        // The point is the button's centre in its parent, for example x 100 and width 40 give 120.
        binding.fabLeft.setOnGroupSingleTap(500) { onMove(-1, PointF(it.x + it.width / 2f, it.y + it.height / 2f)) }
        binding.fabRight.setOnGroupSingleTap(500) { onMove(1, PointF(it.x + it.width / 2f, it.y + it.height / 2f)) }
        binding.root.background = ColorSwapperDrawable(
                color(R.color.back_blue), color(R.color.back_gray))
        // Keeps the drawable's bounds equal to the view's size after every layout.
        binding.root.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            (binding.root.background as? ColorSwapperDrawable)?.setBounds(0, 0, v.width, v.height)
        }
    }

    override fun update(item: Any) {
        super.update(item)
        binding.model = item as RatingsViewModel
        binding.executePendingBindings()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        (payloads.filterIsInstance<PointF>().firstOrNull())?.let {
            (binding.root.background as? ColorSwapperDrawable)?.changeColor((item as RatingsViewModel)
                    .currentIsActive, it)
        }
        if (payloads.contains(Payload.ALL)) {
            binding.model = item as RatingsViewModel
            binding.executePendingBindings()
        }
    }
}
