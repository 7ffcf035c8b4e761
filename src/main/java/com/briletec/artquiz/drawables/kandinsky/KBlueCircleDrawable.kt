/*
 * Draws a filled circle with an outline inside its bounds and, once animated, a larger glow disc
 * behind it whose colour bands move outward. start() runs an endlessly repeating animator whose
 * updates build a new radial gradient for firePaint and invalidate. draw paints that glow only
 * after a shader exists, then paints the circle on top. Sizes come from the bounds, so the bounds
 * must be set, for example through setBoundsByWidth, before anything appears.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import com.briletec.artquiz.utils.dp
import kotlin.math.min

class KBlueCircleDrawable : Drawable(), Animatable {

    private var anim: ValueAnimator? = null
    private val bluePaint = Paint().apply {
        color = 0xFF152352.toInt()
        isAntiAlias = true
    }
    private val strokePaint = Paint().apply {
            color = 0xFF1F151E.toInt()
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 2f.dp
        }
    /**
     * Half the shorter side, so the circle always fits inside the bounds.
     */
    private val radius get() = min(bounds.width(), bounds.height()) / 2f
    private val fireRadius get() = radius * 1.8f
    private val firePaint = Paint().apply {
        isAntiAlias
    }

    /**
     * Square bounds at the origin, so radius becomes width / 2.
     */
    fun setBoundsByWidth(width: Float) {
        setBounds(0, 0, width.toInt(), width.toInt())
    }

    override fun draw(canvas: Canvas) {
        // No shader exists until the first animation frame, so the glow is skipped before start().
        if (firePaint.shader != null) {
            canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), fireRadius, firePaint)
        }
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius, bluePaint)
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius, strokePaint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        anim?.cancel()
        val evaluator = ArgbEvaluator()
        // Runs from 0 to 2, so one value drives two one-unit phases in a row.
        anim = ValueAnimator.ofFloat(0f, 2f).apply {
            duration = 5_000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { fraction ->
                if (fireRadius == 0f) return@addUpdateListener
                // First half fades out the outer layer, second half the inner one
                val progress = (fraction.animatedValue as Float)
                val layer1Progress = progress.coerceAtMost(1f)
                val layer2Progress = (progress - 1f).coerceAtLeast(0f)
                // Always 1 / 1.8, about 0.556, which is the gradient stop at the circle's edge;
                // the glow inside that stop is painted over by the circle.
                val blue100percent = radius / fireRadius
                // ArgbEvaluator blends each channel separately, so at progress 1 layer1Color is
                // fully transparent.
                val layer1Color = evaluator.evaluate(layer1Progress, 0xFFCFB39E.toInt(), 0x00CFB39E) as Int
                val layer2Color = evaluator.evaluate(layer2Progress, 0xFFDDC973.toInt(), 0x00CFB39E) as Int
                val colorNewBackground = evaluator.evaluate(layer2Progress, 0xFFDDC973.toInt(), 0xFFCFB39E.toInt()) as Int
                if (fireRadius > 0f) {
                    // The stops stay in ascending order because layer2Progress never exceeds
                    // layer1Progress; at progress 0.5 they are 0, 0.556, 0.556, 0.778, 1, and at
                    // 1.5 they are 0, 0.556, 0.778, 1, 1.
                    firePaint.shader = RadialGradient(
                        bounds.exactCenterX(),
                        bounds.exactCenterY(),
                        fireRadius,
                        intArrayOf(
                            0xFFDDC973.toInt(),
                            colorNewBackground,
                            layer2Color,
                            layer1Color,
                            0x00DDC973
                        ),
                        floatArrayOf(0f, blue100percent, blue100percent * (1f - layer2Progress) + layer2Progress, blue100percent * (1f - layer1Progress) + layer1Progress, 1f),
                        Shader.TileMode.CLAMP
                    )
                }
                invalidateSelf()
            }
        }
        anim?.start()
    }

    /**
     * Cancels without clearing the shader, so the last glow frame keeps being drawn.
     */
    override fun stop() {
        anim?.cancel()
    }

    override fun isRunning(): Boolean {
        return anim?.isRunning ?: false
    }
}
