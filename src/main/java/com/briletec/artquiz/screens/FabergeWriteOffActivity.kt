/*
 * Moves a displayed counter from one number to another, then closes the screen with a fade. A
 * presenter built from the "model" intent extra calls playAnimAndExit, which starts a Lottie
 * animation and steps the counter with a vibration and a scale pop at each step. Once the steps
 * end it calls exit.
 */
package com.briletec.artquiz.screens

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Vibrator
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.ActivityFabergeWriteOffBinding
import com.briletec.artquiz.presenters.FabergeWriteOffPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.hapticVibrate
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.views.FabergeRefillView
import com.briletec.utils.launchHere
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter

class FabergeWriteOffActivity : ToolbarActivity<ActivityFabergeWriteOffBinding>(R.layout.activity_faberge_write_off), FabergeRefillView {

  companion object {
    private const val ANIM_DURATION = 1500L
    /**
     * Number of counter updates; each lasts 375 ms, so the sequence runs about 1.5 s.
     */
    private const val INCREASE_COUNT = 4
  }

  private var anim: ValueAnimator? = null
  private val presenter by moxyPresenter {
    // Falls back to 0 when the extra is absent.
    val model = intent.getIntExtra("model", 0)
    FabergeWriteOffPresenter(model)
  }

  override fun onCreate(inState: Bundle?) {
    super.onCreate(inState)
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
    lifecycleScope.launchHere {
      binding.tvCount.text = from.toString()

      val lottieDrawable = AppUtils.buildLottieDrawable("faberge_write_off.json") { this@FabergeWriteOffActivity }.apply {
        repeatCount = 0
        start()
      }
      binding.ivAnim.setImageDrawable(lottieDrawable)

      val steps = INCREASE_COUNT
      // Integer division: from 10 to 21 gives delta 2, so the counter shows 12, 14, 16, then 21.
      val delta = (to - from) / steps

      for (currentStep in 0 until steps) {
        // the last step shows the exact target so integer division leaves no remainder
        binding.tvCount.text = if (currentStep == steps - 1) to.toString() else (from + (currentStep + 1) * delta).toString()
        ContextCompat.getSystemService(this@FabergeWriteOffActivity, Vibrator::class.java)?.hapticVibrate(10)
        playCounterAnim(375)
        // Waiting the animation's own duration lets each pop finish before the next step starts.
        delay(375)
      }
      exit()
    }
  }

  private fun playCounterAnim(duration: Long) {
    // Cancelling the previous animator stops two animators from fighting over the same scale
    // values.
    anim?.cancel()
    binding.tvCount.scaleY = 0.9f
    binding.tvCount.scaleX = 0.9f

    anim = ValueAnimator.ofFloat(binding.tvCount.scaleY, 1f).apply {
      this.duration = duration
      addUpdateListener {
        binding.tvCount.scaleY = it.animatedValue as Float
        binding.tvCount.scaleX = it.animatedValue as Float
      }
    }
    anim?.start()
  }

}
