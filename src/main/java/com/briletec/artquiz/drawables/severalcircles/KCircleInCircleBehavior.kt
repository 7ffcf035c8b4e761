/*
 * Sweeps a child circle back and forth along a curve through the parent's lower half until
 * stopped. start launches a looping coroutine: an 8-second decelerating animation, a 9-second
 * wait, then a direction flip. When the job completes, the stored animator is cancelled, so stop
 * only cancels the job.
 */
package com.briletec.artquiz.drawables.severalcircles

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.animation.DecelerateInterpolator
import com.briletec.artquiz.graphics.Bezier
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class KCircleInCircleBehavior(val parent: KCircle) : KCircleBehavior() {

    private var job: Job? = null

    override val isRunning: Boolean
        get() = job?.isActive ?: false

    private var anim: ValueAnimator? = null

    override fun start(circle: KCircle) {
        // Prevents a second loop while the current job is active.
        if (isRunning) return

        job = GlobalScope.launchUI {
            var fromLeftToRight = true
            val duration = 8000L
            playAnim(circle, duration, fromLeftToRight)
            // Waiting one second past the animation gives a pause at each end.
            delay(duration + 1000L)
            while (true) {
                fromLeftToRight = !fromLeftToRight
                playAnim(circle, duration, fromLeftToRight)
                delay(duration + 1000L)
            }
        }
        job?.invokeOnCompletion {
            anim?.cancel()
            anim = null
        }
    }


    private fun playAnim(circle: KCircle, duration: Long, fromLeftToRight: Boolean) {
        // Endpoints are the parent's top corners inset by the child's radius, with middle points
        // at its bottom corners. They are rebuilt on each sweep from the current parent position.
        val bezier = Bezier(
            PointF(parent.x - parent.radius + circle.radius, parent.y - parent.radius + circle.radius),
            PointF(parent.x - parent.radius, parent.y + parent.radius),
            PointF(parent.x + parent.radius, parent.y + parent.radius),
            PointF(parent.x + parent.radius - circle.radius, parent.y - parent.radius + circle.radius)
        )

        // Running 1f to 0f replays the curve right to left.
        anim = ValueAnimator.ofFloat(if (fromLeftToRight) 0f else 1f, if (fromLeftToRight) 1f else 0f).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                val point = bezier.interpolate(value)
                circle.x = point.x
                circle.y = point.y
            }
        }
        anim?.start()
    }

    override fun stop() {
        if (!isRunning) return

        job?.cancel()
        // Clearing job lets start relaunch.
        job = null

    }

    override fun init(circle: KCircle) {
    }

}
