/*
 * Shows one draggable puzzle element bound to an ElementViewModel and reports where it was
 * dropped. The Catchable methods flip model.visible and call invalidateAll so the layout redraws
 * the element as hidden or shown. throwToDst passes the element id and the outcome to the place
 * callback. Each full bind also restarts a coroutine that widens the image button to match the
 * picture's aspect ratio.
 */
package com.briletec.artquiz.adapters.holders

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ItemElementBinding
import com.briletec.artquiz.puzzle.Catchable
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.awaitSize
import com.briletec.artquiz.viewmodels.ElementViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.utils.asActivity
import com.briletec.utils.launchHere
import kotlinx.coroutines.Job

class ElementHolder(parent: ViewGroup, val place: (Int, Boolean) -> Unit) :
    BindingHolder<ItemElementBinding>(parent, R.layout.item_element), Catchable {
    /**
     * Holds the width job from the latest bind. It is cancelled before a new one starts, so an
     * older job cannot set the width on a recycled item.
     */
    private var sizeJob: Job? = null
    private val model get() = item as ElementViewModel

    override fun isCaught(): Boolean {
        return !model.visible
    }

    override fun catch() {
        model.visible = false
        binding.invalidateAll()
    }

    override fun throwBack() {
        model.visible = true
        binding.invalidateAll()
    }

    /**
     * When success is null, place is not called; true or false is passed along with the element
     * id.
     */
    override fun throwToDst(success: Boolean?) {
        val id = model.id
        success?.also { place(id, it) }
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

        sizeJob?.cancel()
        sizeJob = updateViewWidth()
    }

    private fun updateViewWidth() = context.asActivity()?.lifecycleScope?.launchHere {
        val image = model.image ?: return@launchHere
        val imageView = binding.btnImage

        imageView.awaitSize()
        // For example, a 400x100 image gives a ratio of 4, which is capped to 2 below. A view 150
        // px tall then gets a width of 300, which is under the cap of 800 (twice the intrinsic
        // width).
        val imageRatio = image.intrinsicWidth.toFloat() / image.intrinsicHeight
        // max ratio is 2 to 1
        val ratio = imageRatio.coerceAtMost(2f)
        // actual width to expand ImageView to
        val expandWidth = (imageView.height * ratio).coerceAtMost(image.intrinsicWidth * 2f)
        imageView.updateLayoutParams { width = expandWidth.toInt() }
    }
}
