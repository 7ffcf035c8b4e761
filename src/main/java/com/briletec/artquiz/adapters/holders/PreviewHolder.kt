/*
 * Binds one wallpaper preview card in a list to a PreviewViewModel and keeps its views in step
 * with that model. Full rebinds go to updateAll. Partial payloads route to updateAll, start, stop
 * or updateProgress. start and stop are coroutines that cancel each other: start brings the live
 * wallpaper drawable up and fades out the static image over it, and stop reverses that and
 * releases the drawable. onSwipe fades the texts and shifts the card while the list is swiped, and
 * a layout listener caps the card's width from its height.
 */
package com.briletec.artquiz.adapters.holders

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.Animatable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.controls.showHelp
import com.briletec.artquiz.databinding.ItemPreviewBinding
import com.briletec.artquiz.drawables.Initializable
import com.briletec.artquiz.drawables.Touchable
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.SwipeHandler
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.typefaceOf
import com.briletec.artquiz.viewmodels.PreviewViewModel
import com.briletec.databinding.BindingHolder
import com.briletec.databinding.setFadeVisibility
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.string
import com.briletec.utils.asActivity
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class PreviewHolder(parent: ViewGroup, onItemClick: (PreviewViewModel) -> Unit, private val onPreviewClick: (PreviewViewModel) -> Unit, onPlayClick: (PreviewViewModel) -> Unit) : BindingHolder<ItemPreviewBinding>(parent, R.layout.item_preview), SwipeHandler {

    /**
     * Each of start and stop cancels the other's job, and a call is ignored while its own job is
     * still active.
     */
    private var startJob: Job? = null
    private var stopJob: Job? = null
    private var breatheAnim: ValueAnimator? = null

    val model get() = item as PreviewViewModel
    /**
     * Screen width minus the card's horizontal margins, the widest the card can be.
     */
    private val maxCardWidth get() = context.resources.displayMetrics.widthPixels - binding.cardPreview.marginStart - binding.cardPreview.marginEnd
    // card width derived from its height by the fixed aspect ratio
    private val actualCardWidth get() = (binding.cardPreview.height * 0.5478f).toInt()

    init {
        binding.btnApply.setOnGroupSingleTap(500) { onItemClick(model) }

        binding.ivProgress.setImageDrawable(ProgressDrawable(binding.ivPreview))
        // On every layout change the max width is recalculated from the current height. It is set
        // again in a post so that it also uses the height from the layout pass that requestLayout
        // triggers.
        binding.cardPreview.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.cardPreview.run {
                (layoutParams as ConstraintLayout.LayoutParams).apply { matchConstraintMaxWidth = actualCardWidth }
                requestLayout()
                post {
                    (layoutParams as ConstraintLayout.LayoutParams).apply { matchConstraintMaxWidth = actualCardWidth }
                    requestLayout()
                }
            }
        }
        binding.btnPlay.setOnGroupSingleTap { onPlayClick(model) }
        binding.btnHelp.setOnGroupSingleTap { onMusicClick() }
        binding.tvMusic.setOnGroupSingleTap { onMusicClick() }
        // Both spans cover the whole string, from 0 to its length.
        binding.tvMusic.text = SpannableString(string(R.string.music_wallpaper)).apply {
            setSpan(typefaceOf(R.font.roboto_medium, 14f, R.color.picton_blue), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun update(item: Any) {
        super.update(item)
        updateAll()
    }

    override fun update(item: Any, payloads: List<Any>) {
        super.update(item, payloads)
        // Each payload is checked on its own, so one call can do several steps in this order. If
        // both START and STOP are present, stop runs last and cancels the start job.
        if (payloads.contains(Payload.ALL)) updateAll()
        if (payloads.contains(Payload.START)) start()
        if (payloads.contains(Payload.STOP)) stop()
        if (payloads.contains(Payload.PROGRESS)) updateProgress()
    }

    override fun onSwipe(fraction: Float, position: Float) {
        binding.tvAuthor.alpha = fraction
        binding.tvName.alpha = fraction
        binding.btnApply.alpha = fraction
        // Half the width the card does not use. For example, with maxCardWidth 1000 and a card
        // height of 1200, the card width is 657 and dw is 171.5, so position 1 gives a
        // translationX of -171.5.
        val dw = (maxCardWidth - actualCardWidth) / 2f
        binding.cardPreview.translationX = -position * dw
    }

    private fun onMusicClick() {
        AppUtils.logEvent("musicHelpEnter")
        binding.btnHelp.setImageResource(R.drawable.ic_question_act)
        // A null helpText shows as an empty string. The active icon is swapped back to the normal
        // one in the dismiss callback.
        binding.btnHelp.showHelp(model.helpText ?: "") {
            binding.btnHelp.setImageResource(R.drawable.ic_question)
        }
    }

    fun start() {
        stopJob?.cancel()
        if (startJob?.isActive == true) return
        // Runs on the activity's lifecycle scope. If the context has no activity, startJob becomes
        // null and nothing starts.
        startJob = context.asActivity()?.lifecycleScope?.launchUI {
            // Nothing happens unless the wallpaper is Initializable and downloaded. A wallpaper
            // without async support hides the static image at once and initializes synchronously.
            // Otherwise the drawable is attached, and after 400 ms it is initialized and the
            // static image fades out.
            val wallpaper = model.wallpaper as? Initializable ?: return@launchUI
            if (!model.downloaded) return@launchUI
            if (!wallpaper.hasAsync) {
                binding.ivPreviewStatic.alpha = 0f
                wallpaper.init()
                return@launchUI
            }
            binding.ivPreview.setImageDrawable(model.wallpaper)
            delay(400)
            wallpaper.initAsync()
            binding.ivPreviewStatic.setFadeVisibility(false, null, null)
        }
    }

    fun stop() {
        startJob?.cancel()
        if (stopJob?.isActive == true) return
        // Launched on GlobalScope, so the job is not tied to the activity's lifecycle.
        stopJob = GlobalScope.launchUI {
            val wallpaper = model.wallpaper as? Initializable ?: return@launchUI
            if (!model.downloaded) return@launchUI
            if (!wallpaper.hasAsync) {
                binding.ivPreviewStatic.alpha = 0f
                wallpaper.release()
                return@launchUI
            }
            // The static image fades back in before the 400 ms wait and the release.
            binding.ivPreviewStatic.setFadeVisibility(true, null, null)
            delay(400)
            wallpaper.release()
            // The view is cleared only if it still holds this same drawable instance. A drawable
            // set there by a later bind is left alone.
            if (binding.ivPreview.drawable as Any? === wallpaper) binding.ivPreview.setImageDrawable(null)
        }
    }

    private fun updateAll() {
        binding.model = model
        binding.executePendingBindings()
        updateProgress()
        updateBreathe()
        // The spinner is created only when the view changes from hidden to needed, and removed
        // only when it changes from visible to not needed. Repeated updateAll calls therefore
        // neither rebuild it nor stop it.
        if (binding.ivActionProgress.visibility != View.VISIBLE && model.showActionProgress) {
            binding.ivActionProgress.visibility = View.VISIBLE
            binding.ivActionProgress.setImageDrawable(ProgressDrawable(binding.ivActionProgress).apply {
                setColorIds(R.color.white)
                start()
            })
        } else if (binding.ivActionProgress.visibility == View.VISIBLE && !model.showActionProgress) {
            (binding.ivActionProgress.drawable as? Animatable)?.stop()
            binding.ivActionProgress.visibility = View.GONE
            binding.ivActionProgress.setImageDrawable(null)
        }
        // Touchable wallpapers get raw touch events, shifted by the card's left and top plus a
        // further 22 dp upward. The listener returns true, so it consumes every event and clicks
        // are dropped.
        if (model.isTouchableWallpaper) {
            binding.cardPreview.setOnClickListener(null)
            binding.cardPreview.setOnTouchListener { _, event ->
                (model.wallpaper as? Touchable)?.offsetX = -binding.cardPreview.left.toFloat()
                (model.wallpaper as? Touchable)?.offsetY = -binding.cardPreview.top.toFloat() - 22f.dp
                (model.wallpaper as? Touchable)?.onTouchEvent(event)
                true
            }
        } else {
            binding.cardPreview.setOnTouchListener(null)
            binding.cardPreview.setOnGroupSingleTap(500) { onPreviewClick(model) }
        }
    }

    private fun updateProgress() {
        if (model.showProgress) {
            // Relies on the ProgressDrawable set on ivProgress in init still being there.
            val drawable = binding.ivProgress.drawable as ProgressDrawable
            drawable.setProgress(model.progressPercent)
        }
    }

    private fun updateBreathe() {
        // Starts only when music is playing and no pulse is running. The scale goes 1 → 1.1 → 0.9
        // → 1 over 2 s and repeats until canceled, and cancel resets the scale to 1.
        if (model.musicIsRunning && breatheAnim?.isRunning != true) {
            breatheAnim = ValueAnimator.ofFloat(1f, 1.1f, 0.9f, 1f).also {
                it.duration = 2000
                it.addUpdateListener { animator ->
                    binding.ivMusic.scaleX = animator.animatedValue as Float
                    binding.ivMusic.scaleY = animator.animatedValue as Float
                }
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {
                        binding.ivMusic.scaleX = 1f
                        binding.ivMusic.scaleY = 1f
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                it.repeatCount = ValueAnimator.INFINITE
                it.interpolator = LinearInterpolator()
                it.start()
            }
        } else if (!model.musicIsRunning && breatheAnim?.isRunning == true) {
            breatheAnim?.cancel()
            breatheAnim = null
        }
    }
}
