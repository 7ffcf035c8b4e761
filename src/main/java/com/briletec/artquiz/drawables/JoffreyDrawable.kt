/*
 * Animates two equal circles on a filled background: a blue one fixed near the top and a white one
 * that travels between the top and the bottom. Each circle is rotated about its own centre and
 * partly hidden by a clip-out rectangle. A coroutine runs three 1500 ms phases, first 1 then 2,
 * then repeats 3, 1, 2. Each phase replaces the single ValueAnimator, whose updates store
 * fraction, recompute the geometry through the matching computeStep function and invalidate. draw
 * only reads the centres, angles and clip paths those functions fill in.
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

class JoffreyDrawable : Drawable(), Animatable {
    private val backPaint = Paint().apply { color = color(R.color.havelock_blue) }
    private var whiteCircleAngle = 0f
    private val whiteCircleCenter = PointF()
    private val whiteCirclePaint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.white)
    }
    private val whiteCircleClipPath = Path()
    private var blueCircleAngle = 0f
    private val blueCircleCenter = PointF()
    private val blueCirclePaint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.viking)
    }
    private val blueCircleClipPath = Path()
    /**
     * The radius is 40% of the shorter side: 200x100 bounds give 100 * 0.8 / 2 = 40.
     */
    private fun getCircleRadius(): Float =
        min(bounds.width(), bounds.height()) * 0.8f / 2f

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.drawRect(bounds, backPaint)
        canvas.withSave {
            // The rotation is applied before the clip, so the clip-out rectangle turns with the
            // circle. Every computeStep sets both angles equal, so using either angle gives the
            // same result.
            rotate(whiteCircleAngle, blueCircleCenter.x, blueCircleCenter.y)
            clipOutPathCompat(blueCircleClipPath)
            drawCircle(blueCircleCenter.x, blueCircleCenter.y, getCircleRadius(), blueCirclePaint)
        }
        canvas.withSave {
            rotate(blueCircleAngle, whiteCircleCenter.x, whiteCircleCenter.y)
            clipOutPathCompat(whiteCircleClipPath)
            drawCircle(
                whiteCircleCenter.x,
                whiteCircleCenter.y,
                getCircleRadius(),
                whiteCirclePaint
            )
        }
        canvas.restore()
    }

    private var step = 1
    private var fraction = 0f
    /**
     * step and fraction keep their last values after stop, so a resize rebuilds the last computed
     * geometry. Before any animation they select step 1 at fraction 0.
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

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isRunning(): Boolean = job != null && job?.isActive == true

    private var job: Job? = null
    override fun start() {
        // Runs steps 1 and 2 once, then cycles 3 -> 1 -> 2 until cancelled
        if (isRunning) return
        // Each processStep call starts its animator and returns its duration, so delaying by that
        // value lets the phase play out before the next phase replaces it.
        job = GlobalScope.launchHere {
            delay(processStep1())
            delay(processStep2())
            while (true) {
                delay(processStep3())
                delay(processStep1())
                delay(processStep2())
            }
        }
    }

    private var anim: ValueAnimator? = null

    private fun processStep1(): Long {
        val duration: Long = 1500L
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                fraction = it.animatedValue as Float
                computeStep1(fraction)
                // The blue circle fades in over this phase, from alpha 0 to 255. Step 2 holds it
                // at 255, and step 3 fades it back to 0.
                blueCirclePaint.alpha = (fraction * 255).toInt()
                invalidateSelf()
            }
            // Records the phase in step, which setBounds reads to pick the matching computeStep
            // function.
            addCallbacks({
                step = 1
            })
            interpolator = DecelerateInterpolator(2f)
            start()
        }
        return duration
    }

    private fun processStep2(): Long {
        val duration: Long = 1500L
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                fraction = it.animatedValue as Float
                computeStep2(fraction)
                blueCirclePaint.alpha = 255
                invalidateSelf()
            }
            addCallbacks({
                step = 2
            })
            interpolator = DecelerateInterpolator(2f)
            start()
        }
        return duration
    }

    private fun processStep3(): Long {
        val duration: Long = 1500L
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                fraction = it.animatedValue as Float
                computeStep3(fraction)
                blueCirclePaint.alpha = ((1 - fraction) * 255).toInt()
                invalidateSelf()
            }
            addCallbacks({
                step = 3
            })
            interpolator = DecelerateInterpolator(2f)
            start()
        }
        return duration
    }

    override fun stop() {
        // Both must be cancelled: cancelling only the job would leave the current animator playing
        // to its end.
        anim?.cancel()
        job?.cancel()
    }

    private fun computeStep1(fraction: Float) {
        // Phase 1 turns the angle from 0 to 180 while the white centre moves from radius (top) to
        // height - radius (bottom). With 100x100 bounds and fraction 0.5, the angle is 90 and y =
        // 40 * 0.5 + 60 * 0.5 = 50.
        whiteCircleAngle = 180 * fraction
        whiteCircleCenter.x = bounds.exactCenterX()
        whiteCircleCenter.y = getCircleRadius() * (1 - fraction) +
                fraction * (bounds.height() - getCircleRadius())
        whiteCircleClipPath.reset()
        // The clip top slides from y + radius at fraction 0, below the circle so nothing is
        // hidden, to the centre at fraction 1, hiding the lower half in the rotated frame. At
        // fraction 0.5 it is 50 * 0.5 + 90 * 0.5 = 70.
        whiteCircleClipPath.addRect(
            0f,
            whiteCircleCenter.y * fraction + (whiteCircleCenter.y + getCircleRadius()) * (1 - fraction),
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            Path.Direction.CW
        )

        blueCircleAngle = whiteCircleAngle
        blueCircleCenter.x = bounds.exactCenterX()
        // The blue circle stays centred one radius below the top, with its upper half, from y -
        // radius to y, clipped out before rotation.
        blueCircleCenter.y = getCircleRadius()
        blueCircleClipPath.reset()
        blueCircleClipPath.addRect(
            0f,
            blueCircleCenter.y - getCircleRadius(),
            bounds.width().toFloat(),
            blueCircleCenter.y,
            Path.Direction.CW
        )
    }

    private fun computeStep2(fraction: Float) {
        // Phase 2 keeps the white circle at the bottom and turns the angle back from 180 to 90,
        // starting exactly where phase 1 ends.
        whiteCircleAngle = 180 * (1 - fraction) + 90 * fraction
        whiteCircleCenter.x = bounds.exactCenterX()
        whiteCircleCenter.y = bounds.height() - getCircleRadius()
        whiteCircleClipPath.reset()
        whiteCircleClipPath.addRect(
            0f,
            whiteCircleCenter.y,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            Path.Direction.CW
        )

        blueCircleAngle = whiteCircleAngle
        blueCircleCenter.x = bounds.exactCenterX()
        blueCircleCenter.y = getCircleRadius()
        blueCircleClipPath.reset()
        blueCircleClipPath.addRect(
            0f,
            blueCircleCenter.y - getCircleRadius(),
            bounds.width().toFloat(),
            blueCircleCenter.y,
            Path.Direction.CW
        )
    }

    private fun computeStep3(fraction: Float) {
        // Phase 3 mirrors phase 1: the angle goes from 90 to 0, the centre moves from the bottom
        // back to the top, and the clip top moves from the centre out to y + radius. At fraction 1
        // the state equals phase 1 at fraction 0, so the loop has no jump.
        whiteCircleAngle = 90 * (1 - fraction)
        whiteCircleCenter.x = bounds.exactCenterX()
        whiteCircleCenter.y = getCircleRadius() * fraction +
                (1 - fraction) * (bounds.height() - getCircleRadius())
        whiteCircleClipPath.reset()
        whiteCircleClipPath.addRect(
            0f,
            whiteCircleCenter.y * (1 - fraction) + (whiteCircleCenter.y + getCircleRadius()) * fraction,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            Path.Direction.CW
        )

        blueCircleAngle = whiteCircleAngle
        blueCircleCenter.x = bounds.exactCenterX()
        blueCircleCenter.y = getCircleRadius()
        blueCircleClipPath.reset()
        blueCircleClipPath.addRect(
            0f,
            blueCircleCenter.y - getCircleRadius(),
            bounds.width().toFloat(),
            blueCircleCenter.y,
            Path.Direction.CW
        )
    }

}
