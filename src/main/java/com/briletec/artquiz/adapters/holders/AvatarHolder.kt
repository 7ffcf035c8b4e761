/*
 * Binds an avatar item to its view, loads the avatar image through an AvatarLoader and fades a
 * selection marker in or out. A full update sets the binding, resets the loader when a different
 * avatar id arrives, collects image emissions in the holder's scope and then refreshes the
 * selector. A payload update redraws only the selector or the binding, as the payload asks.
 * Selection is looked up through selectedId on each refresh, and a tap reports this avatar's id
 * through select.
 */
package com.briletec.artquiz.adapters.holders

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.setSrcAnimate
import com.briletec.artquiz.databinding.ItemAvatarBinding
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.AvatarLoader
import com.briletec.databinding.BindingHolder
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.utils.launchHere
import kotlinx.coroutines.flow.collect

class AvatarHolder(
    parent: ViewGroup,
    private val selectedId: () -> Int,
    private val select: (Int) -> Unit
) : BindingHolder<ItemAvatarBinding>(parent, R.layout.item_avatar) {

    /**
     * Casts on every read, so binding any item that is not an AvatarModel throws
     * ClassCastException.
     */
    private val model: AvatarModel get() = item as AvatarModel

    init {
        binding.cvAvatar.setOnGroupSingleTap(500) {
            select(model.id)
        }
    }

    private val avatarLoader = AvatarLoader()

    // Id of the avatar bound last; the loader is reset when a different avatar gets bound.
    private var preId: Int? = null

    override fun update(item: Any) {
        super.update(item)

        binding.model = model
        binding.executePendingBindings()

        if (preId != model.id) {
            avatarLoader.clear()
        }
        preId = model.id
        // With a null holderScope no image load starts; otherwise each emission replaces the shown
        // image.
        holderScope?.launchHere {
            avatarLoader.reloadAvatar(model).collect {
                setSrcAnimate(binding.ivAvatar, it.image, it.hash, null, null, !it.isPlaceHolder)
            }
        }
        updateSelector()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        // A payload holding both flags refreshes both parts; other payloads change nothing here.
        if (payloads.contains(Payload.SELECTOR)) updateSelector()
        if (payloads.contains(Payload.ALL)) {
            binding.model = model
            binding.executePendingBindings()
        }
    }

    private var anim: ValueAnimator? = null
    /**
     * Any running fade is cancelled first so two animators never write alpha at once; a fade from
     * alpha 0.4 to selected goes 0.4 to 1 over 200 ms.
     */
    private fun updateSelector() {
        val isSelected = model.id == selectedId()
        anim?.cancel()
        val alpha = if (isSelected) 1f else 0f
        if (binding.ivSelector.alpha == alpha) return
        anim = ValueAnimator.ofFloat(binding.ivSelector.alpha, alpha).also {
            it.addUpdateListener { binding.ivSelector.alpha = it.animatedValue as Float }
            it.duration = 200L
            it.start()
        }
    }
}
