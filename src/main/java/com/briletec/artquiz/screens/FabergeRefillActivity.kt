/*
 * Plays a one-off refill animation, then closes the screen with a fade. A Lottie clip runs while a
 * counter steps from an old value to a new one. The presenter is built from the intent's "model"
 * extra, which is 0 if missing. The presenter starts the sequence by calling playAnimAndExit,
 * which ends in exit.
 */
package com.briletec.artquiz.screens

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Vibrator
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivityFabergeRefillBinding
import com.briletec.artquiz.presenters.FabergeRefillPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.hapticVibrate
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.views.FabergeRefillView
import com.briletec.utils.launchHere
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter

class FabergeRefillActivity : ToolbarActivity<ActivityFabergeRefillBinding>(R.layout.activity_faberge_refill), FabergeRefillView {

    private val presenter by moxyPresenter { FabergeRefillPresenter(intent.getIntExtra("model", 0)) }


    private var anim: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Padding the content by the status bar top and navigation bar bottom keeps the counter
        // clear of the system bars while drawing edge to edge.
        window.setupEdgeToEdge { insets, _ ->
            binding.content.setPadding(0, insets.statusBar().top, 0, insets.navigationBars().bottom)
            insets
        }
    }

    override fun exit() {
        finish()
        overridePendingTransition(0, R.anim.fade_out)
    }

    override fun playAnimAndExit(from: Int, to: Int) {

        // Tied to lifecycleScope, so the delays stop if the activity is destroyed before the
        // sequence ends.
        lifecycleScope.launchHere {

            binding.tvCount.text = from.toString()

            val lottieDrawable = AppUtils.buildLottieDrawable(
                "faberge_refill.json",
                { binding.ivAnim.invalidate() }
            )
            lottieDrawable.repeatCount = 0
            lottieDrawable.start()
            binding.ivAnim.setImageDrawable(lottieDrawable)

            // total duration of all counter steps
            val duration = 500L

            delay(TIME_TO_START)

            // Integer division spreads the change over four steps. With from 10 and to 23, count
            // is 3, so the steps show 13, 16, 19 and then exactly 23.
            val count = (to - from) / INCREASE_COUNT

            // Each step lasts 500 / 4 = 125 ms with a 10 ms vibration and a scale pulse. The whole
            // run takes about 1000 + 500 + 1000 ms before exit.
            repeat(INCREASE_COUNT) {
                // the last step shows the exact target, hiding the division remainder
                binding.tvCount.text = if (it == INCREASE_COUNT - 1) to.toString() else (from + count * (it + 1)).toString()
                ContextCompat.getSystemService(this@FabergeRefillActivity, Vibrator::class.java)?.hapticVibrate(10L)
                playCounterAnim(duration / INCREASE_COUNT)
                delay(duration / INCREASE_COUNT)
            }

            delay(TIME_TO_START)
            exit()
        }
    }

    private fun playCounterAnim(duration: Long) {

        binding.tvCount.scaleX = 1.1f
        binding.tvCount.scaleY = binding.tvCount.scaleX
        // Cancelling the previous animator keeps only one pulse running, so each new step restarts
        // cleanly from 1.1.
        anim?.cancel()
        anim = ValueAnimator.ofFloat(binding.tvCount.scaleX, 1f).apply {
            this.duration = duration
            addUpdateListener {
                binding.tvCount.scaleX = it.animatedValue as Float
                binding.tvCount.scaleY = binding.tvCount.scaleX
            }

            start()
        }
    }

    companion object {
        private const val TIME_TO_START = 1000L
        private const val INCREASE_COUNT = 4
        private const val ANIM_DURATION = 1500L
    }
}
