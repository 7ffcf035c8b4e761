/*
 * Gives root a press effect driven by the button's touches: touch down shrinks it to 97% around
 * its right-center point, and release or cancel starts a coroutine that grows it back to full
 * size. Each new event cancels the pending coroutine, and each animation cancels the running one,
 * so only one animation plays at a time.
 */
package com.briletec.artquiz.controls

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briletec.utils.asActivity
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.math.max

class PressureHandler(val root: View, button: View) {

    companion object {
        private const val DURATION = 400L
    }

    private var job: Job? = null
    private var animator: ValueAnimator? = null
    private var downTime = 0L

    init {
        button.setOnTouchListener { _, event -> onTouch(event) }
    }

    private fun onTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                job?.cancel()
                startAnim(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                job?.cancel()
                val scope = root.context.asActivity()?.lifecycleScope ?: GlobalScope
                // Example: a release 150 ms after touch down waits 250 ms, and a release after 600
                // ms grows back at once.
                job = scope.launchUI {
                    // Keep the pressed state visible for at least DURATION after touch down
                    delay(max(DURATION - (System.currentTimeMillis() - downTime), 0L))
                    startAnim(false)
                }
            }
        }
        // Not consuming the event lets the button's own touch handling, such as clicks, still run.
        return false
    }

    private fun startAnim(pressed: Boolean) {
        animator?.cancel()
        root.apply {
            pivotX = width.toFloat()
            pivotY = height / 2f
        }
        // Starting from the current scale keeps the motion smooth when a press reverses an
        // animation halfway.
        animator = ValueAnimator.ofFloat(root.scaleX, if (pressed) 0.97f else 1f).apply {
            duration = DURATION
            addUpdateListener {
                val value = it.animatedValue as Float
                root.scaleX = value
                root.scaleY = value
            }
        }
        animator?.start()
    }
}
