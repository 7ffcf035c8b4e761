/*
 * Draws a looping three-phase animation on a filled background: a triangle slides in along the
 * bottom edge and back out, and a circle rises, half-turns and sinks again while a clip rectangle
 * splits it into a white part and a red part. start() launches a coroutine that runs the three
 * phase methods in turn. Each phase starts a 1500 ms ValueAnimator whose updates rewrite the
 * shared geometry fields through the matching computeStep method and redraw. Each phase ends in
 * the pose the next one begins with, and phase 3 ends in phase 1's starting pose, so the loop
 * never jumps.
 */
package com.briletec.artquiz.drawables

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.DecelerateInterpolator

import androidx.core.graphics.withSave

import com.briletec.artquiz.R
import com.briletec.ui.utils.clipOutPathCompat
import com.briletec.ui.utils.color
import com.briletec.utils.addCallbacks
import com.briletec.utils.launchHere

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import kotlin.math.min

class BrandonDrawable : Drawable(), Animatable {
    private var angle = 0f
    private val backPaint = Paint().apply {
        color = color(R.color.havelock_blue)
    }
    private val trianglePaint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.viking)
    }
    private val redCirclePaint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.wild_watermelon)
    }
    private val whiteCirclePaint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.white)
    }
    /**
     * Radius is 40% of the shorter side and is recomputed from bounds on each read; for 200×100
     * bounds it is 100 * 0.8 / 2 = 40.
     */
    private val circleRadius get() =
            min(bounds.width(), bounds.height()) * 0.8f / 2f
    /**
     * circleCenter, trianglePath and clipPath are rewritten in place by the computeStep methods
     * and only read by draw.
     */
    private val circleCenter = PointF()
    private val trianglePath = Path()
    private val clipPath = Path()
    /**
     * fraction and step hold the last animator value and the running phase, so setBounds can
     * rebuild the same pose for new bounds; before any animation they give phase 1's starting
     * pose.
     */
    private var fraction = 0f
    private var step = 1
    /**
     * Holds the current phase's animator so the next phase or stop can cancel it.
     */
    private var anim: ValueAnimator? = null
    private var job: Job? = null

    /**
     * Background and triangle are drawn unrotated. The circle is drawn twice with the same center
     * and radius, red outside clipPath and white inside it, so the two parts meet exactly at the
     * clip edge; the rotation comes before both clips, so the clip rectangle turns with the
     * circle.
     */
    override fun draw(canvas: Canvas) {
        canvas.withSave {
            drawRect(bounds, backPaint)
            drawPath(trianglePath, trianglePaint)
            withSave {
                rotate(angle, circleCenter.x, circleCenter.y)
                // Each inner withSave restores the clip, so the white circle is not limited by the
                // red circle's clip.
                withSave {
                    clipOutPathCompat(clipPath)
                    canvas.drawCircle(circleCenter.x, circleCenter.y, circleRadius, redCirclePaint)
                }
                withSave {
                    canvas.clipPath(clipPath)
                    canvas.drawCircle(circleCenter.x, circleCenter.y, circleRadius, whiteCirclePaint)
                }
            }
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Geometry depends on bounds, so it is rebuilt for the current phase at its last fraction;
     * without this a resize would show paths sized for the old bounds until the next animator
     * update.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        when (step) {
            1 -> computeStep1(fraction)
            2 -> computeStep2(fraction)
            3 -> computeStep3(fraction)
        }
        invalidateSelf()
    }

    /**
     * Tied to the coroutine rather than the animator, so it stays true in the gaps between phases.
     */
    override fun isRunning() = job?.isActive == true

    override fun start() {
        // Cycles through the three animation phases until the job is cancelled
        job = GlobalScope.launchHere {
            // Each processStep starts its animator and returns its duration, so each delay waits
            // out that phase before the next one starts.
            while (true) {
                delay(processStep1())
                delay(processStep2())
                delay(processStep3())
            }
        }
    }

    /**
     * Phase 1 raises the circle, turns it to -180 degrees and slides the triangle in, while red
     * alpha goes from 255 to 0, so by the end only the white half shows.
     */
    private fun processStep1() = 1500L.also {
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = it
            addUpdateListener {
                fraction = it.animatedValue as Float
                computeStep1(fraction)
                redCirclePaint.alpha = ((1f - fraction) * 255).toInt()
                invalidateSelf()
            }
            // step changes only when the animator starts, so setBounds switches to this phase's
            // formulas from then on.
            addCallbacks(onStart = {
                step = 1
            })
            // Motion is fast at first and slows toward the end of the phase.
            interpolator = DecelerateInterpolator(2f)

        }.apply { start() }
    }

    /**
     * Phase 2 turns the circle back to 0 degrees and slides the triangle out, with the circle held
     * at the top, while red alpha returns from 0 to 255.
     */
    private fun processStep2() = 1500L.also {
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = it
            addUpdateListener {
                fraction = it.animatedValue as Float
                computeStep2(fraction)
                redCirclePaint.alpha = (fraction * 255).toInt()
                invalidateSelf()
            }
            addCallbacks(onStart = {
                step = 2
            })
            interpolator = DecelerateInterpolator(2f)
        }.apply { start() }
    }

    /**
     * Phase 3 lowers the circle with no rotation and moves the clip edge from the center up to the
     * circle's top, so the circle ends fully white.
     */
    private fun processStep3() = 1500L.also {
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = it
            addUpdateListener {
                fraction = it.animatedValue as Float
                computeStep3(fraction)
                invalidateSelf()
            }
            addCallbacks(onStart = {
                step = 3
            })
            interpolator = DecelerateInterpolator(2f)
        }.apply { start() }
    }

    /**
     * Cancelling the job ends the loop; the running animator is cancelled separately because it is
     * not bound to the coroutine.
     */
    override fun stop() {
        anim?.cancel()
        job?.cancel()
    }

    /**
     * With 100×100 bounds (radius 40): at fraction 0 the center is at y 60 and the clip top at 20,
     * the circle's top edge, so the whole circle is white; at fraction 1 the center and clip top
     * are both at y 42, splitting the circle in half.
     */
    private fun computeStep1(fraction: Float) {
        angle = -180 * fraction
        circleCenter.x = bounds.exactCenterX()
        circleCenter.y = (bounds.height() - circleRadius) * (1f - fraction) + circleRadius * 1.05f * fraction
        clipPath.reset()
        clipPath.addRect(
            0f, (circleCenter.y - circleRadius) * (1f - fraction) + circleCenter.y * fraction,
            bounds.width().toFloat(), bounds.height().toFloat(),
            Path.Direction.CW
        )
        // The base runs along the bottom from x1 to x2. For 100×100 bounds, fraction 0 gives base
        // -100..0 with apex (-50, 60), fully off-screen left; fraction 1 gives base 0..100 with
        // apex (100, 52), whose upright side lies on the right edge.
        trianglePath.reset()
        val x1 = -bounds.width() * (1f - fraction)
        val x2 = bounds.width() * fraction
        trianglePath.moveTo(x1, bounds.height().toFloat())
        trianglePath.lineTo(x2, bounds.height().toFloat())
        trianglePath.lineTo(
            ((x2 - x1) / 2 + x1) * (1f - fraction) + x2 * fraction,
            (bounds.height() - bounds.height() * 2f / 5f) * (1f - fraction) + (bounds.height() - bounds.height() * 0.48f) * fraction
        )
        trianglePath.lineTo(x1, bounds.height().toFloat())
    }

    /**
     * Mirrors phase 1, using 1 - fraction for the angle and the triangle, so fraction 0 reproduces
     * phase 1's end pose; the circle and clip edge stay fixed at the top, split at the center.
     */
    private fun computeStep2(fraction: Float) {
        angle = -180 * (1f - fraction)
        circleCenter.x = bounds.exactCenterX()
        circleCenter.y = circleRadius * 1.05f
        clipPath.reset()
        clipPath.addRect(
                0f, circleCenter.y,
                bounds.width().toFloat(), bounds.height().toFloat(),
                Path.Direction.CW
        )
        trianglePath.reset()
        val x1 = -bounds.width() * fraction
        val x2 = bounds.width() * (1f - fraction)
        trianglePath.moveTo(x1, bounds.height().toFloat())
        trianglePath.lineTo(x2, bounds.height().toFloat())
        trianglePath.lineTo(
            ((x2 - x1) / 2 + x1) * fraction + x2 * (1f - fraction),
            (bounds.height() - bounds.height() * 2f / 5f) * fraction + (bounds.height() - bounds.height() * 0.48f) * (1f - fraction)
        )
        trianglePath.lineTo(x1, bounds.height().toFloat())
    }

    /**
     * The triangle stays in phase 1's starting shape; at fraction 1 the center reaches height -
     * radius and the clip top the circle's top edge, matching phase 1 at fraction 0.
     */
    private fun computeStep3(fraction: Float) {
        angle = 0f
        val x1 = -bounds.width().toFloat()
        circleCenter.x = bounds.exactCenterX()
        circleCenter.y = (bounds.height() - circleRadius) * fraction + circleRadius * 1.05f * (1f - fraction)
        clipPath.reset()
        clipPath.addRect(
            0f, (circleCenter.y - circleRadius) * fraction + circleCenter.y * (1f - fraction),
            bounds.width().toFloat(), bounds.height().toFloat(),
            Path.Direction.CW
        )
        trianglePath.reset()
        trianglePath.moveTo(x1, bounds.height().toFloat())
        trianglePath.lineTo(0f, bounds.height().toFloat())
        trianglePath.lineTo((0f - x1) / 2 + x1, bounds.height() - (bounds.height() * 2f / 5f))
        trianglePath.lineTo(x1, bounds.height().toFloat())
    }

}
