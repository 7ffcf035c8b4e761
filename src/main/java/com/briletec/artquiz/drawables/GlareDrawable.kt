/*
 * Paints a solid background and, on top of it, a vertical band that fades from transparent to
 * glowColor and back, sweeping from just left of the bounds to just past their right edge once
 * every duration milliseconds. The band's position comes from the wall clock measured against
 * startTime, not from the animator. start only runs a repeating ValueAnimator whose updates call
 * invalidateSelf, so draw keeps being called. Until setBounds runs, the band is painted in flat
 * glowColor with no gradient.
 */
package com.briletec.artquiz.drawables

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

import androidx.core.graphics.withSave

import com.briletec.artquiz.R
import com.briletec.artquiz.utils.dp
import com.briletec.ui.utils.color

class GlareDrawable(
        val backColor: Int = color(R.color.circle_color_disabled),
        val glowColor: Int = color(R.color.white_60),
        val duration: Long = 1000,
        val glowWidth: Float = 100f.dp,
        var interpolator: TimeInterpolator = LinearInterpolator()
) : Drawable(), Animatable {
    private val backPaint: Paint = Paint().apply { color = backColor }
    private val glowPaint: Paint = Paint().apply { color = glowColor }
    /**
     * Same RGB as glowColor with the alpha byte cleared, giving a fully transparent version of
     * that colour for the gradient ends.
     */
    private val glowTransparent = glowColor and 0xffffff
    /**
     * Phase origin for the sweep: setting it to the current time restarts the band from off the
     * left edge on the next draw.
     */
    var startTime = System.currentTimeMillis()

    override fun draw(canvas: Canvas) {
        canvas.withSave {
            canvas.drawRect(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat(), backPaint)
            val timeDiff = System.currentTimeMillis() - startTime
            // Position within the current cycle, in [0, 1). With duration 1000 and 1250 ms
            // elapsed, fraction is 0.25, which the ease-out below turns into 1 - 0.75² = 0.4375.
            var fraction = (timeDiff % duration).toFloat() / duration
            // Ease out the sweep so the glare slows down towards the end
            fraction = 1 - (Math.pow((1 - fraction).toDouble(), 2.0)).toFloat()
            val interpolation = interpolator.getInterpolation(fraction)
            // Interpolates the band's left edge from -glowWidth at 0, fully off to the left, to
            // bounds.width() at 1, fully off to the right, so the band enters and leaves
            // completely.
            val translation = -glowWidth * (1 - interpolation) + (bounds.width() * interpolation)
            canvas.withSave {
                canvas.translate(translation, 0f)
                canvas.drawRect(0f, 0f, glowWidth, bounds.height().toFloat(), glowPaint)
            }
        }
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // The gradient spans exactly the band width in the band's own coordinates, because draw
        // translates the canvas before drawing the rect. It is transparent at 0, full glowColor at
        // the middle and transparent again at glowWidth.
        glowPaint.shader = LinearGradient(
                0f,
                0f,
                glowWidth,
                0f,
                IntArray(3) { i ->
                    glowTransparent
                            .takeIf { i == 0 || i == 2 }
                            ?: glowColor
                },
                FloatArray(3) { i ->
                    0f.takeIf { i == 0 } ?: 0.5f.takeIf { i == 1 } ?: 1f
                },
                Shader.TileMode.CLAMP
        )
    }

    private var anim: ValueAnimator? = null

    override fun start() {
        if (isRunning) return
        // The animated values are ignored: this animator only acts as a frame tick, and its 200 ms
        // duration does not change the sweep speed.
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                invalidateSelf()
            }
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    override fun stop() {
        anim?.cancel()
    }

    override fun isRunning(): Boolean {
        return anim?.isRunning == true
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
