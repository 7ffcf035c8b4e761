/*
 * Paints a rounded, gradient-filled rectangle with concentric translucent rings centred in it, and
 * animates the rings expanding outward in an endless loop. setBounds builds the clip shape and the
 * background shader, then resets the rings. draw reads the shared radii and alphas lists, and the
 * animator started by start() rewrites those lists on every frame and invalidates. Ring sizes
 * scale with the larger side of the bounds, so the rings have zero radius until bounds are set.
 */
package com.briletec.artquiz.drawables

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

import com.briletec.artquiz.R
import com.briletec.ui.utils.color
import com.briletec.ui.utils.dpToPx
import com.briletec.utils.addCallbacks
import kotlin.math.max

class WavesDrawable : Drawable(), Animatable {

    private var anim: ValueAnimator? = null
    private val clipPath = Path()
    private val backPaint = Paint()
    /**
     * The alpha set here is overwritten for each ring in draw, so only the colour and antialiasing
     * last.
     */
    private val circlePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.white)
        alpha = (255 * 0.3f).toInt()
    }
    /**
     * Six fractions of maxSize give five rings: ring i animates from fraction i to fraction i+1,
     * so this list must stay one longer than radii and alphas.
     */
    private val radiusFractions = listOf(0f, 0.0313f, 0.1276f, 0.27405f, 0.44975f, 0.6255f)
    private val radii = mutableListOf<Float>()
    private val alphas = mutableListOf<Float>()
    /**
     * Recomputed on each read, so ring sizes follow the current bounds; it is zero before any
     * bounds are set.
     */
    private val maxSize get() = max(bounds.width(), bounds.height())
    private val tempRect = RectF()

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        try {
            // The clip keeps rings larger than the rectangle from spilling past its rounded
            // corners.
            canvas.clipPath(clipPath)
            canvas.drawRect(bounds, backPaint)

            for (i in radii.indices) {
                circlePaint.alpha = (255 * alphas[i]).toInt()
                canvas.drawCircle(
                    bounds.centerX().toFloat(),
                    bounds.centerY().toFloat(),
                    radii[i],
                    circlePaint
                )
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Reset before adding, otherwise each bounds change would append another rounded rect to
        // the clip.
        clipPath.reset()
        tempRect.set(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat()
        )
        clipPath.addRoundRect(
            tempRect,
            FloatArray(8) { dpToPx(4f).toFloat() },
            Path.Direction.CW
        )
        // The gradient runs from the new left edge to the right edge, with y fixed, so colour
        // varies only horizontally.
        backPaint.shader = LinearGradient(
            left.toFloat(),
            0f,
            right.toFloat(),
            0f,
            color(R.color.gradient_pt1),
            color(R.color.gradient_pt2),
            Shader.TileMode.CLAMP
        )
        // Resizes the rings only when no animation is running; a running animator picks up the new
        // maxSize on its next frame.
        toInitState()
    }

    override fun isRunning(): Boolean {
        return anim?.isRunning ?: false
    }

    override fun start() {
        // Clears anim before cancelling, so the end callback's identity check sees a different
        // animator and does not restart.
        anim?.also { anim = null }?.cancel()
        toInitState()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { anim ->
                val fraction = anim.animatedValue as Float
                // Each ring grows from its own radius towards the next ring's radius
                for (i in radii.indices) {
                    // Linear blend between the two fractions; for example, with maxSize 1000 at
                    // fraction 0.5, ring 0 has radius 1000 * 0.5 * 0.0313 = 15.65 px.
                    radii[i] = maxSize * radiusFractions[i] * (1f - fraction) + maxSize * fraction * radiusFractions[i + 1]

                }
                for (i in alphas.indices) {
                    alphas[i] = 0.3f
                }
                // The innermost ring stays opaque, the second fades from 1 to 0.3 and the
                // outermost fades from 0.3 to 0, so the last frame of a cycle matches the first
                // frame of the next with every ring shifted one place outward.
                alphas[0] = 1f
                alphas[1] = 1f - fraction + fraction * 0.3f
                alphas[alphas.size - 1] = (1f - fraction) * 0.3f
                invalidateSelf()
            }
            duration = 1000
            interpolator = LinearInterpolator()
            // Restarting on end makes the loop endless; only the current animator restarts, and
            // start() and stop() clear anim before cancelling.
            addCallbacks(onEnd = { if (anim === this@apply) start() })
        }
        anim?.start()
    }

    override fun stop() {
        anim?.also { anim = null }?.cancel()
    }

    private fun toInitState() {
        // Skipped while running, so a bounds change does not snap the rings back mid-cycle.
        if (isRunning) return
        radii.clear()
        alphas.clear()
        // Adds five entries, one per ring, each at the start of its range.
        for (i in 0 until radiusFractions.size - 1) {
            radii.add(maxSize * radiusFractions[i])
            alphas.add(0.3f)
        }
        alphas[0] = 1f
        alphas[1] = 1f
        invalidateSelf()
    }
}
