/*
 * Draws a growing colored circle with an optional shadow and an inner cut or filled disc, all
 * driven by one fraction. open and collapse animate from the current fraction toward 1 or 0. Each
 * frame goes through tuning, which moves the center toward outerCenter, scales the radii and
 * alphas, reports the fraction and requests a redraw. Radius and cut changes rebuild the paths
 * through updateRadiusData, and collapse passes onCollapsed as its end callback.
 */
package com.briletec.ui.discovery

import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.Build
import androidx.annotation.ColorInt
import com.briletec.ui.utils.clipOutPathCompat
import com.briletec.ui.utils.dpToPx
import com.briletec.utils.addCallbacks
import com.briletec.utils.constrain
import com.briletec.utils.interpolate

internal class OuterCircle(
    private val center: PointF,
    private val radius: Float,
    private val outerCenter: PointF,
    private val alpha: Float,
    private val drawShadow: Boolean,
    @ColorInt private val outerCircleColor: Int,
    @ColorInt private val innerCircleColor: Int?,
    private val onFractionChanged: (Float) -> Unit,
    private val onCollapsed: () -> Unit,
    private val invalidate: () -> Unit
) {
    companion object {
        val shadowExtra: Int get() = dpToPx(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 5f else 15f)
        val shadowMaxAlpha: Int get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 50 else 30
    }

    /**
     * Scales by the current fraction so a new cut size takes effect mid-animation without waiting
     * for the next tuning call.
     */
    var cutRadius: Float = 0f
        set(value) {
            field = value
            currentCutRadius = currentFraction * value
            updateRadiusData()
        }

    private var currentCutRadius = 0f
    private var currentFraction = 0f
    val currentCenter = PointF()
    var currentRadius = 0f
        private set(value) {
            field = value
            updateRadiusData()
        }
    private var animator: ValueAnimator? = null
    private val outerCirclePath = Path()
    private val innerCirclePath = Path()
    private val outerCirclePaint = Paint().apply {
        isAntiAlias = true
        alpha = 0
        color = outerCircleColor
    }
    private val shadowPaint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        alpha = 50
    }
    private val innerCirclePaint = Paint().apply {
        isAntiAlias = true
        color = innerCircleColor ?: Color.WHITE
    }

    val isRunning: Boolean
        get() = animator?.isRunning ?: false

    /**
     * From Android P a blur filter softens the shadow. Earlier versions use a radial gradient that
     * is solid black up to currentRadius and fades out over shadowExtra.
     */
    private fun updateRadiusData() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            shadowPaint.maskFilter = BlurMaskFilter(dpToPx(15f).toFloat(), BlurMaskFilter.Blur.NORMAL)
        } else {
            // RadialGradient rejects a non-positive radius, hence the floor of 1. With
            // currentRadius 100 and shadowExtra 15, the radius is 115 and the middle stop about
            // 0.87.
            val shadowRadius = Math.max(currentRadius + shadowExtra, 1f)
            shadowPaint.shader = RadialGradient(
                currentCenter.x,
                currentCenter.y,
                shadowRadius,
                intArrayOf(Color.BLACK, Color.BLACK, Color.TRANSPARENT),
                floatArrayOf(
                    0f,
                    1 - shadowExtra / shadowRadius,
                    1f
                ),
                Shader.TileMode.CLAMP
            )
        }
        outerCirclePath.reset()
        outerCirclePath.addCircle(
            currentCenter.x,
            currentCenter.y,
            currentRadius - 1,
            Path.Direction.CW
        )
        innerCirclePath.reset()
        innerCirclePath.addCircle(center.x, center.y, currentCutRadius, Path.Direction.CW)
    }

    fun draw(c: Canvas) {
        // Clipping out the outer circle keeps the shadow from darkening the circle itself, so only
        // the ring beyond its edge shows.
        if (drawShadow) {
            c.save()
            c.clipOutPathCompat(outerCirclePath)
            c.drawCircle(currentCenter.x, currentCenter.y, currentRadius + shadowExtra, shadowPaint)
            c.restore()
        }

        c.save()
        // Without an inner color the cut is a transparent hole; with one, the disc is painted over
        // the circle.
        if (innerCircleColor == null) {
            c.clipOutPathCompat(innerCirclePath)
        }
        c.drawCircle(currentCenter.x, currentCenter.y, currentRadius, outerCirclePaint)
        if (innerCircleColor != null) {
            c.drawPath(innerCirclePath, innerCirclePaint)
        }
        c.restore()
    }

    fun open() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(currentFraction, 1f).apply {
            // The duration is shorter when the circle is already partly open: from fraction 0.25
            // it takes 300 ms, and the 1 ms floor covers an already open circle.
            duration = Math.max(1, (400 * (1 - currentFraction)).toLong())
            addUpdateListener { tuning(it.animatedValue as Float) }
        }
        animator?.start()
    }

    fun tuning(fraction: Float) {
        currentFraction = constrain(fraction, 0f, 1f)
        currentCenter.interpolate(center, outerCenter, currentFraction)
        innerCirclePaint.alpha = (fraction * 255).toInt()
        currentCutRadius = currentFraction * cutRadius
        outerCirclePaint.alpha = (fraction * alpha255).toInt()
        shadowPaint.alpha = (shadowMaxAlpha * fraction).toInt()
        // Center and cut radius are set before currentRadius because its setter rebuilds both
        // paths from them.
        currentRadius = (fraction * radius)
        onFractionChanged(currentFraction)
        invalidate()
    }

    private val alpha255
        get() = (alpha * 255f).toInt()

    fun collapse() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(currentFraction, 0f).apply {
            // From fraction 0.5 the collapse takes 200 ms.
            duration = Math.max(1, (400 * currentFraction).toLong())
            addUpdateListener { tuning(it.animatedValue as Float) }
            addCallbacks(onEnd = { onCollapsed() })
        }
        animator?.start()
    }
}
