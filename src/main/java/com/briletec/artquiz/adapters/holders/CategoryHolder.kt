/*
 * Shows one quiz category as a tappable card and drives its animations. A category with a negative
 * id is drawn as a placeholder showing only the glare drawable. Any other category is bound to the
 * layout and gets accent colours, a progress spinner while inProgress holds, and a decor Lottie
 * animation when isNew holds. Attach and detach start and stop these animations, and startJob and
 * decorJob are shared between playDecorAnim and the lifecycle callbacks.
 */
package com.briletec.artquiz.adapters.holders

import android.graphics.drawable.Animatable
import android.view.ViewGroup
import androidx.core.view.isGone
import com.airbnb.lottie.LottieDrawable
import com.briletec.artquiz.R
import com.briletec.artquiz.controls.PressureHandler
import com.briletec.artquiz.databinding.ItemCategoryBinding
import com.briletec.artquiz.drawables.GlareDrawable
import com.briletec.artquiz.drawables.LightDrawable
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.deferredStart
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.setupDarkTheme
import com.briletec.databinding.BindingHolder
import com.briletec.databinding.setFadeVisibility
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.utils.dimen
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.utils.launchUI
import com.briletec.utils.viewScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * startTime is handed to the glare drawable as its start time, before any item is bound.
 */
class CategoryHolder(parent: ViewGroup, startTime: Long, onCategoryClick: (Category) -> Unit)
    : BindingHolder<ItemCategoryBinding>(parent, R.layout.item_category) {

    /**
     * Shown only for placeholder items with a negative id, and stopped on every detach.
     */
    private val glare = GlareDrawable()
    /**
     * Runs the deferred Lottie start; it is cancelled on attach, on detach and on each new
     * playDecorAnim call.
     */
    private var startJob: Job? = null
    /**
     * Cancels the decor animation after 3000 ms; it is replaced on each playDecorAnim call and
     * cancelled on detach.
     */
    private var decorJob: Job? = null
    private inline val model get() = item as Category

    init {
        binding.btnCategory.setOnGroupSingleTap(500) { onCategoryClick(model) }

        PressureHandler(binding.root, binding.btnCategory)

        binding.ivPic.setupDarkTheme()

        glare.startTime = startTime
    }

    override fun update(item: Any) {
        super.update(item)
        updateAll(item)
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        // Payloads without Payload.ALL leave the bound views untouched.
        if (payloads.contains(Payload.ALL))
            updateAll(item)
    }

    private fun updateAll(item: Any) {
        // A negative id marks a placeholder: the lock icon is hidden and the glare replaces the
        // picture, with no model bound.
        if (model.id < 0) {
            binding.executePendingBindings()
            binding.ivLock.isGone = true
            binding.ivPic.setImageDrawable(glare)
        } else {
            binding.model = item as Category
            binding.btnCategory.cardBackgroundColor = model.colorAccent
            binding.vLight.background = LightDrawable(model.colorAccent, dimen(R.dimen.light_size),
                    0f, 2f.dp, 0f, 0f, 30f.dp)
            binding.executePendingBindings()

            // The Animatable check keeps a spinner that is already running instead of recreating
            // it, so two binds with inProgress true create only one ProgressDrawable.
            if (model.inProgress && binding.ivProgress.drawable !is Animatable) {
                val drawable = ProgressDrawable(binding.ivProgress)
                drawable.setColors(model.nameColor)
                drawable.start()
                binding.ivProgress.setImageDrawable(drawable)
            } else if (!model.inProgress && binding.ivProgress.drawable is Animatable) {
                (binding.ivProgress.drawable as Animatable).stop()
                binding.ivProgress.setImageDrawable(null)
            }

            if (model.isNew)
                playDecorAnim()
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Any pending start is cancelled before the picture animation resumes, and playDecorAnim
        // relaunches it for new categories.
        startJob?.cancel()
        (binding.ivPic.drawable as? Animatable)?.start()
        if (model.isNew)
            playDecorAnim()
    }

    override fun onDetach() {
        super.onDetach()
        startJob?.cancel()
        decorJob?.cancel()
        (binding.ivDecor.drawable as? LottieDrawable)?.cancelAnimation()
        glare.stop()
    }

    override fun onRecycled() {
        super.onRecycled()
        binding.tvNew.setFadeVisibility(false, false, null)
    }

    private fun playDecorAnim() {
        // Both jobs are cancelled first, so calls from updateAll followed by onAttach don't stack
        // starts, and the 3000 ms stop is measured from the latest call.
        startJob?.cancel()
        startJob = binding.ivDecor.viewScope.launchUI {
            (binding.ivDecor.drawable as? LottieDrawable)?.deferredStart()
        }
        decorJob?.cancel()
        // Stop the decor animation after a fixed time
        decorJob = binding.ivDecor.viewScope.launchUI {
            delay(3000)
            (binding.ivDecor.drawable as? LottieDrawable)?.cancelAnimation()
        }
    }
}
