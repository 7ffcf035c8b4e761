/*
 * Moves a KCircle in an endless random walk built from cubic Bezier segments, each animated
 * linearly over 500 to 999 ms. init records the circle's position as home and reseeds the random
 * source, start launches the first segment, and each segment's end listener launches the next one
 * from the circle's current position. stop cancels the current animator, which also ends the
 * chain. generatePath steps each control point a short distance from the previous one, pulled
 * toward home when walkingAreaSize is set and nonzero.
 */
package com.briletec.artquiz.drawables.severalcircles

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.animation.LinearInterpolator
import com.briletec.artquiz.graphics.Bezier
import com.briletec.artquiz.graphics.nextFloat
import com.briletec.artquiz.utils.dp
import com.briletec.utils.minus
import com.briletec.utils.normalize
import com.briletec.utils.plus
import com.briletec.utils.times
import kotlin.math.abs
import kotlin.random.Random

class FreeKCircleBehavior(val walkingAreaSize: Float? = null) : KCircleBehavior() {

    private var anim: ValueAnimator? = null
    private var homePoint = PointF()
    private var random = Random(System.currentTimeMillis())

    override val isRunning: Boolean get() = anim?.isRunning ?: false

    override fun init(circle: KCircle) {
        // Adding the circle's hash code gives circles initialised in the same millisecond
        // different random sequences.
        random = Random(System.currentTimeMillis() + circle.hashCode())
        homePoint.x = circle.x
        homePoint.y = circle.y
    }

    override fun start(circle: KCircle) {
        // The guard keeps a second call from starting a parallel chain that would fight over the
        // circle's position.
        if (!isRunning)
            goToRandomPoint(circle)
    }

    override fun stop() {
        if (!isRunning)
            return

        // On Android, cancel reports onAnimationCancel before onAnimationEnd, so the flag is
        // already set when the chaining listener runs and no new segment starts.
        anim?.cancel()
        anim = null
    }

    fun goToRandomPoint(circle: KCircle, preP2: PointF? = null) {
        val controlPoints = generatePath(circle, preP2)

        val bezier = Bezier(controlPoints[0], controlPoints[1], controlPoints[2], controlPoints[3])

        // Each segment gets its own flag, shared by both listeners below, so cancelling one
        // segment has no effect on later ones.
        var isCancelled = false

        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = random.nextLong(500, 1000)
            interpolator = LinearInterpolator()

            addUpdateListener {
                val point = bezier.interpolate(it.animatedValue as Float)
                circle.x = point.x
                circle.y = point.y
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) { isCancelled = true }
                override fun onAnimationEnd(animator: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // Chain the next segment, continuing smoothly from the last control point
                    if (!isCancelled) {
                        goToRandomPoint(circle, controlPoints[2])
                    }
                }
            })
        }
        anim?.start()
    }

    private fun generatePath(circle: KCircle, preP2: PointF?) : Array<PointF> {
        val controlPoints = Array(4, { PointF() })

        controlPoints[0].x = circle.x
        controlPoints[0].y = circle.y

        var index = 1

        if (preP2 != null) {
            // Mirror the previous segment's control point around the start to keep the curve smooth
            val control2 = preP2 + (PointF(circle.x, circle.y) - preP2) * 2f
            controlPoints[index].x = control2.x
            controlPoints[index].y = control2.y
            index++
        }

        // This fills points 1 to 3 on the first segment and points 2 to 3 after a mirrored point,
        // each stepping off the point before it.
        for (i in index..3) {
            var delta : PointF? = null

            if (walkingAreaSize != null && walkingAreaSize != 0f) {
                // The farther from home, the more likely the step heads back towards it
                val pos = PointF(circle.x, circle.y)
                val homeDelta = homePoint - pos
                // With home 10 units away and walkingAreaSize 20, the weight is 0.5, so about half
                // the steps aim home. From 20 units out the weight is capped at 1 and every step
                // aims home.
                val weight = (homeDelta.length() / abs(walkingAreaSize)).coerceAtMost(1f)
                if (random.nextFloat() <= weight) {
                    delta = homeDelta.normalize()
                }
            }
            if (delta == null) {
                delta = PointF(
                    random.nextFloat(-1f, 1f),
                    random.nextFloat(-1f, 1f)
                ).normalize()
            }

            val controlPoint = controlPoints[index]
            val len = random.nextFloat(3f.dp, 5f.dp)
            val moveDelta = delta * len
            controlPoint.x = controlPoints[index - 1].x + moveDelta.x
            controlPoint.y = controlPoints[index - 1].y + moveDelta.y

            index++
        }
        return controlPoints
    }
}
