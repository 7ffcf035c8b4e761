/*
 * Draws a red disc with a thin darker outline over a larger glowing halo whose radial gradient
 * fades out at 1.5 times the disc radius. setBoundsByWidth sizes a square, resets the disc radius
 * and rebuilds the halo shader, so it must be called before the halo matches the bounds. start
 * runs a one-second pulse after an 8000 ms delay that shrinks the disc and grows it back. The
 * pulse then restarts itself from its end listener until it is cancelled. curRadius is the state
 * shared between the animator's updates and draw.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.OvershootInterpolator
import com.briletec.artquiz.utils.dp
import kotlin.math.min

class KRedSunDrawable : Drawable(), Animatable {

    private val redPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFD91F10.toInt()
    }

    private val blackPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFF971900.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 1f.dp
    }


    /**
     * Half the shorter side of the bounds, so 200x300 bounds give 100.
     */
    private fun getRadius() = min(bounds.width(), bounds.height()) / 2f

    private val firePaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFFFBE59.toInt()
    }

    private fun getMaxRadius() = getRadius() * 1.5f

    /**
     * Bounds are still empty when this initializer runs, so the disc radius is 0 until reset or
     * setBoundsByWidth runs.
     */
    private var curRadius = getRadius()

    fun setBoundsByWidth(width: Float){
        val sideSize = width.toInt()
        setBounds(0,0, sideSize, sideSize)

        // While the radius is positive, ratio is always 1/1.5, about 0.667. With width 300 the
        // gradient is solid out to 150, passes its third stop at 187.5 and reaches the last stop
        // at 225.
        val ratio = getRadius() / getMaxRadius()
        // RadialGradient needs a positive radius, so a zero width returns before any shader is
        // built.
        if(getMaxRadius() <= 0){
            return
        }
        reset()
        if(getMaxRadius() > 0) {
            firePaint.shader = RadialGradient(
                bounds.centerX().toFloat(),bounds.centerY().toFloat(),
                getMaxRadius(),
                intArrayOf(
                    0xFFF9AF50.toInt(),
                    0xFFF9AF50.toInt(),
                    0x7FE1C138,
                    0x00F9AF50
                ),
                floatArrayOf(0f, ratio, ratio + (1f - ratio) / 2f, 1f),
                Shader.TileMode.CLAMP
            )
        }
    }


    fun reset() {
        curRadius = getRadius()
    }


    override fun draw(canvas: Canvas) {
        // The halo is drawn first so the disc and its outline paint over it.
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), getMaxRadius(), firePaint)
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), curRadius, redPaint)
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), curRadius, blackPaint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    private var anim: ValueAnimator? = null

    override fun start() {
        anim?.cancel()
        // Each start call captures a fresh flag. The cancel listener sets it before ValueAnimator
        // calls onAnimationEnd, which stops the restart loop.
        var isCancelled = false
        // The factors 1, 0.8 and 1 scale the base radius, so 150 dips to 120 and returns. The
        // overshoot interpolator can swing past these values.
        anim = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            startDelay = 8000
            duration = 1000
            interpolator = OvershootInterpolator()
            addUpdateListener {
                // getRadius is read on every frame, so a change of bounds during a pulse takes
                // effect at once.
                curRadius = it.animatedValue as Float * getRadius()
                invalidateSelf()
            }
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationCancel(animator: Animator) {
                    isCancelled = true
                }

                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
            // Pulse again after each run unless the animation was cancelled
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // start cancels the finished animator and builds a new one with its own flag
                    // and a new 8000 ms delay. Pulses therefore repeat about every nine seconds.
                    if (!isCancelled) start()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }
            })
        }
        anim?.start()
    }

    override fun stop() {
        anim?.cancel()
    }

    /**
     * ValueAnimator reports not running during its start delay, so this is false for the first
     * 8000 ms of each cycle.
     */
    override fun isRunning(): Boolean = anim?.isRunning ?: false

}
