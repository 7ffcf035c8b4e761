/*
 * Binds a TimeViewModel into a time list row and keeps a spinning progress drawable in step with
 * the model's inProgress flag. A full bind always refreshes the row, while a partial bind
 * refreshes it only when Payload.ALL is among the payloads. Both paths end in updateAll, which
 * pushes the model through data binding before adding or removing the animation.
 */
package com.briletec.artquiz.adapters.holders

import android.graphics.drawable.Animatable
import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemTimeBinding
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.viewmodels.TimeViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.utils.color
import com.briletec.ui.utils.setOnGroupSingleTap

class TimeHolder(parent: ViewGroup, onItemClick: (Int) -> Unit) : BindingHolder<ItemTimeBinding>(parent, R.layout.item_time) {
    init {
        binding.btnTime.run {
            color1 = color(R.color.gradient_pt1)
            color2 = color(R.color.gradient_pt2)
            // model.id is read at tap time, so a recycled holder reports the item it is bound to
            // now.
            setOnGroupSingleTap(500) { onItemClick(model.id) }
        }
    }

    internal val model
        get() = item as TimeViewModel

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        if (payloads.contains(Payload.ALL)) {
            updateAll()
        }
    }

    private fun updateAll() {
        binding.model = model
        binding.executePendingBindings()
        // Checking the current drawable stops repeated binds from replacing an animation that is
        // already running, and leaves an idle row as it is.
        if (model.inProgress && binding.ivProgress.drawable !is Animatable) {
            binding.ivProgress.setImageDrawable(ProgressDrawable(binding.ivProgress).also {
                it.setColorIds(R.color.white)
                it.start()
            })
        } else if (!model.inProgress && binding.ivProgress.drawable is Animatable) {
            (binding.ivProgress.drawable as Animatable).stop()
            binding.ivProgress.setImageDrawable(null)
        }
    }
}
