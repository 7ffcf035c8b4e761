/*
 * Draws concentric circles from the bounds' center: a red glow, an expanding red wave, a black
 * disc and a purple core. start() fades the glow in while an animator set shrinks the disc and
 * glow toward minRadius. It then snaps them back, hides the glow, launches the wave and calls
 * start() again, so the cycle repeats until cancelled. Every animator writes the shared cur* radii
 * and paints, rebuilds the gradients and path, then invalidates.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import kotlin.math.min

class KVinylDrawable : Drawable(), Animatable {

    /**
     * Half the shorter side of bounds; e.g. 200x160 bounds give 80, and the red, min and animated
     * radii are all scaled from it.
     */
    private val vinylRadius
        get() = min(bounds.width(), bounds.height()) / 2f

    private val redRadius
        get() = vinylRadius * 1.3f

    /**
     * Follows the animated disc, so the purple core stays half the disc's current radius.
     */
    private val curPurpleRadius
        get() = curVinylRadius / 2f

    private val minRadius
        get() = vinylRadius * 0.7f

    private val blackPaint = Paint().apply {
        color = 0xFF090408.toInt()
        isAntiAlias = true
    }
    private val purplePaint = Paint().apply {
        isAntiAlias = true
    }
    private val redPaint = Paint().apply {
        isAntiAlias = true
    }
    private val redWavePaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Current radii, written by setBounds, reset and the animators and read by draw; the wave
     * stays 0, drawing nothing, until startWave runs.
     */
    private var curVinylRadius = 0f
    private var curRedRadius = 0f
    private var curRedWaveRadius = 0f

    private var anim: AnimatorSet? = null

    private var animWave: ValueAnimator? = null

    private var animShowRedCircle: ValueAnimator? = null

    /**
     * Circle of the disc's current radius, rebuilt after each radius change so it matches what
     * draw paints.
     */
    val path = Path()

    fun setBoundsByWidth(width: Float) {
        setBounds(0, 0, width.toInt(), width.toInt())
        path.reset()
        path.addCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            curVinylRadius,
            Path.Direction.CW,
        )
    }

    /**
     * Returns to rest: full-size disc and glow, no wave, glow hidden; shaders keep their last
     * state until the next setBounds or animation frame.
     */
    fun reset() {
        curVinylRadius = vinylRadius
        curRedRadius = redRadius
        curRedWaveRadius = 0f
        redPaint.alpha = 0
        path.reset()
        path.addCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            curVinylRadius,
            Path.Direction.CW,
        )
    }

    /**
     * Painted back to front, so the glow and wave show only outside the black disc and the purple
     * core sits on top.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            curRedRadius,
            redPaint
        )

        canvas.drawCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            curRedWaveRadius,
            redWavePaint
        )

        canvas.drawCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            curVinylRadius,
            blackPaint
        )

        canvas.drawCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            curPurpleRadius,
            purplePaint
        )
    }

    /**
     * Resting radii are recomputed before updateShader because the gradients are built from them.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        curVinylRadius = vinylRadius
        curRedRadius = redRadius
        updateShader()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private fun updateShader() {
        // RadialGradient rejects a radius that is not positive, so empty bounds skip shader
        // building.
        if (curPurpleRadius == 0f || curRedRadius == 0f) return

        if (curPurpleRadius > 0) {
            purplePaint.shader = RadialGradient(
                bounds.centerX().toFloat(),
                bounds.centerY().toFloat(),
                curPurpleRadius,
                intArrayOf(0xFF100611.toInt(), 0xFF3F1F44.toInt(), 0xFF281825.toInt()),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP,
            )
        }

        // k marks where the disc edge falls inside the glow; at rest it is 1/1.3, about 0.77, so
        // the stops are 0, 0.77, about 0.83 and 1: flat colour under the disc, a darker band past
        // its edge, then a fade to transparent at the glow's rim.
        val k = (curVinylRadius / curRedRadius)
        if (curRedRadius > 0) {
            redPaint.shader = RadialGradient(
                bounds.centerX().toFloat(),
                bounds.centerY().toFloat(),
                curRedRadius,
                intArrayOf(
                    0xBBDE795B.toInt(),
                    0xBBDE795B.toInt(),
                    0xBBCC522D.toInt(),
                    0x00CC522D,
                ),
                floatArrayOf(0f, k, k + (1 - k) / 4f, 1f),
                Shader.TileMode.CLAMP,
            )
        }
    }

    override fun start() {
        // Cancelling the old set reaches its restore animator's cancel listener, which flags that
        // run. Cancel is reported before end, so its end handler does not start another loop.
        anim?.cancel()

        var isCanceled = false

        anim = AnimatorSet()

        // Runs beside the set, not inside it, fading the glow in with the same 6 s delay and 5 s
        // span as the shrink.
        animateShowRedCircle()

        anim?.playSequentially(

            ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                // Shrink phase: fraction goes from 0 to 1, moving disc and glow to minRadius.
                startDelay = 6000
                duration = 5000
                addUpdateListener {
                    processAnim(it.animatedValue as Float)
                    invalidateSelf()
                }
            },

            ValueAnimator.ofFloat(1f, 0f).apply {
                // Restore phase: fraction runs back to 0 in 0.5 s, speeding up, so the disc snaps
                // to full size.
                interpolator = AccelerateInterpolator()
                duration = 500

                addUpdateListener {
                    processAnim(it.animatedValue as Float)
                    invalidateSelf()
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isCanceled = true
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        redPaint.alpha = 0
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The wave plays while the next shrink waits out its 6 s delay.
                        if (!isCanceled) {
                            this@KVinylDrawable.start()
                            startWave()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            },
        )

        anim?.start()
    }

    /**
     * Linear blend between resting and minimum radii; e.g. with vinylRadius 100 and fraction 0.5
     * the disc is 85 and the glow 100 (130 blended with 70).
     */
    private fun processAnim(fraction: Float) {
        val oneMinus = 1 - fraction
        curVinylRadius = vinylRadius * oneMinus + minRadius * fraction
        curRedRadius = redRadius * oneMinus + minRadius * fraction

        updateShader()

        path.reset()
        path.addCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            curVinylRadius,
            Path.Direction.CW,
        )
    }

    private fun animateShowRedCircle() {
        redPaint.alpha = 0

        animShowRedCircle?.cancel()

        animShowRedCircle = ValueAnimator.ofInt(0, 255).apply {
            duration = 5000
            startDelay = 6000
            addUpdateListener {
                redPaint.alpha = it.animatedValue as Int
                invalidateSelf()
            }
        }

        animShowRedCircle?.start()
    }

    private fun startWave() {
        // Each call builds a new animator and replaces the reference, so stop() cancels only the
        // latest wave.
        animWave = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1800
            interpolator = DecelerateInterpolator()

            addUpdateListener {

                val fraction = it.animatedValue as Float
                val oneMinus = 1 - fraction
                // The wave grows from the disc edge to 1.8 times its radius while fading; at
                // fraction 0.5 it is 1.4 radii with alpha 127.
                curRedWaveRadius = vinylRadius * oneMinus + vinylRadius * 1.8f * fraction
                redWavePaint.alpha = (255 * oneMinus).toInt()

                if (curRedWaveRadius > 0) {
                    // Colours without an alpha byte are fully transparent, so the wave is clear
                    // out to 60% of its radius, becoming a translucent ring at its rim.
                    redWavePaint.shader = RadialGradient(
                        bounds.centerX().toFloat(),
                        bounds.centerY().toFloat(),
                        curRedWaveRadius,
                        intArrayOf(
                            0xCC522D,
                            0xCC522D,
                            0xBBCC522D.toInt(),
                        ),
                        floatArrayOf(0f, 0.6f, 1f),
                        Shader.TileMode.CLAMP,
                    )
                }
                invalidateSelf()
            }
        }.apply {
            start()
        }
    }

    override fun stop() {
        anim?.cancel()
        animWave?.cancel()
        animShowRedCircle?.cancel()
    }

    /**
     * Reflects only the main set; the glow fade or a wave may still be running.
     */
    override fun isRunning(): Boolean {
        return anim?.isRunning ?: false
    }
}
