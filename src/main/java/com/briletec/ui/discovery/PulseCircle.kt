/*
 * Animates a pulsing target: the radius first grows to radius, then breathes out by extendRadius
 * and back forever. Each breathing cycle launches a white ring that spreads outward and fades.
 * Radius updates rebuild a clip circle, so the ring is drawn only outside the current radius, and
 * tuning scales the whole drawing around center.
 */
package com.briletec.ui.discovery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import android.view.animation.AccelerateDecelerateInterpolator
import com.briletec.ui.utils.clipOutPathCompat
import com.briletec.ui.utils.dpToPx
import com.briletec.utils.addCallbacks

internal class PulseCircle(
    private val center: PointF,
    private val radius: Float,
    private val invalidate: () -> Unit
) {

    companion object {
        val extendRadius: Float
            get() = dpToPx(5f).toFloat()

        val waveExtendRadius: Float
            get() = dpToPx(40f).toFloat()

        val totalExtraRadius
            get() = extendRadius + waveExtendRadius
    }

    private val wavePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val clipPath = Path()

    var currentRadius: Float = 0f
        private set
    private var waveRadius: Float = 0f
    private var animator: AnimatorSet? = null
    /**
     * The scale applied around center in draw, set only by tuning.
     */
    private var factor = 1f

    fun start() {
        animator?.cancel()
        animator = AnimatorSet().apply {
            playSequentially(
                ValueAnimator.ofFloat(currentRadius, radius).apply {
                    addUpdateListener { onRadiusUpdate(it) }
                    // Covers only the remaining growth: from 0 it takes 200 ms, and from half the
                    // radius it takes 100 ms.
                    duration = (200 * (1 - currentRadius / radius)).toLong()
                },
                ValueAnimator.ofFloat(radius, radius + extendRadius, radius).apply {
                    addUpdateListener { onRadiusUpdate(it) }
                    duration = 1200
                    interpolator = AccelerateDecelerateInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    // Runs on the first start and on each repeat, so one wave animator is created
                    // per 1200 ms cycle.
                    addCallbacks(
                        onStart = { onWaveStart(it) },
                        onRepeat = { onWaveStart(it) })
                }
            )
        }
        animator?.start()
    }

    /** Ends the endless breathing loop; its host calls this when it leaves the window. */
    fun stop() {
        animator?.cancel()
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.scale(factor, factor, center.x, center.y)
        canvas.clipOutPathCompat(clipPath)
        canvas.drawCircle(center.x, center.y, waveRadius, wavePaint)
        canvas.restore()
    }

    private fun onWaveUpdate(animation: ValueAnimator) {
        // With an animated value of 20, the ring sits 10 past currentRadius, waveWidth is 20 and
        // the stroke is 30. Alpha falls linearly from 255 to 0 as the wave completes. waveRadius
        // must be updated first because waveWidth reads it.
        waveRadius = currentRadius + (animation.animatedValue as Float) / 2f
        wavePaint.alpha = ((1 - animation.animatedFraction) * 255).toInt()
        wavePaint.strokeWidth = waveWidth + (animation.animatedValue as Float) / 2f
        calculateShader()
        invalidate()
    }

    private fun onRadiusUpdate(animation: ValueAnimator) {
        currentRadius = animation.animatedValue as Float
        clipPath.reset()
        clipPath.addCircle(center.x, center.y, currentRadius, Path.Direction.CW)
        calculateShader()
        invalidate()
    }

    private val waveWidth get() = (waveRadius - currentRadius) * 2f

    private fun onWaveStart(animation: Animator) {
        createWaveAnimator().apply {
            // Delays the wave by half the breathing duration, 600 ms, which is when the
            // three-value animation reaches radius plus extendRadius.
            startDelay = (this@PulseCircle.animator?.childAnimations?.get(1)?.duration ?: 0) / 2
            start()
        }
    }

    fun tuning(fraction: Float) {
        factor = fraction
        invalidate()
    }

    private fun calculateShader() {
        // RadialGradient rejects a non-positive radius. stop is currentRadius as a share of
        // shaderRadius: 40 of 80 gives 0.5, so the middle color sits at 0.4 and the edge is opaque
        // white.
        val shaderRadius = radius + extendRadius + waveWidth
        if (shaderRadius <= 0)
            return
        val stop = currentRadius / shaderRadius
        wavePaint.shader = RadialGradient(
            center.x,
            center.y,
            shaderRadius,
            intArrayOf(
                Color.TRANSPARENT, 0x90FFFFFF.toInt(), 0xFFFFFFFF.toInt()
            ),
            floatArrayOf(
                0f,
                stop * 0.8f,
                1f
            ),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Each call builds a new 500 ms animator whose value grows from 0 to waveExtendRadius.
     */
    private fun createWaveAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, waveExtendRadius)
            .apply {
                addUpdateListener { onWaveUpdate(it) }
                duration = 500
            }
    }
}
