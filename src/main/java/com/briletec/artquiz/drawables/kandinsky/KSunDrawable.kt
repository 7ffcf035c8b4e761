/*
 * Draws a sun disc with a dark outline in front of four rings of light that keep expanding and
 * fading. Each ring is a Wave inner class that reads the drawable's bounds and radius helpers.
 * start launches the waves with their delays staggered by a quarter of the 4000 ms cycle, so the
 * rings sit at even phase offsets. Every animator update recomputes one wave's radius, alpha and
 * shader, then invalidates the whole drawable. draw paints the waves first and the sun on top.
 */
package com.briletec.artquiz.drawables.kandinsky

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

/**
 * sunColor only colours the disc paint. lightRadiusFactor sets how far the rings grow, as a
 * multiple of the sun radius.
 */
class KSunDrawable(
    sunColor: Int = 0xFFD3AC2B.toInt(),
    val lightColor: Int = 0xFF74839A.toInt(),
    val lightRadiusFactor : Float = 2.5f
) : Drawable(), Animatable {

    private val sunPaint = Paint().apply {
        isAntiAlias = true
        color = sunColor
    }

    private val blackPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFF080000.toInt()
        strokeWidth = 2f.dp
        style = Paint.Style.STROKE
    }


    private val duration = 4000L
    private val count = 4
    /**
     * 4000 / 4 gives 1000 ms, so the waves start after 0, 1000, 2000 and 3000 ms.
     */
    private val startDelayStep = duration / count
    /**
     * This is declared after duration and count because property initializers run in order and
     * each Wave reads them.
     */
    private val blueFires = List(count) {
        Wave(startDelayStep * it)
    }

    private fun getRadius() = min(bounds.width(), bounds.height()) / 2f

    private fun getMaxRadius() = getRadius() * lightRadiusFactor

    fun setBoundsByWidth(width: Float){
        val sideSize = width.toInt()
        setBounds(0,0, sideSize, sideSize)
    }

    fun reset() {
        // Only the radii go back to the sun radius; each wave keeps its alpha and shader.
        blueFires.forEach(Wave::reset)
    }

    override fun draw(canvas: Canvas) {
        blueFires.forEach { it.draw(canvas) }
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), getRadius(), sunPaint)
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), getRadius(), blackPaint)

    }

    override fun setAlpha(alpha: Int) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun start() {
        blueFires.forEach(Wave::start)
    }

    override fun stop() {
        blueFires.forEach(Wave::stop)
    }

    override fun isRunning(): Boolean = blueFires.any { it.isRunning }

    private inner class Wave(val startDelay: Long): Animatable {

        private val paint = Paint()
        /**
         * Bounds are empty at construction, so this is 0 until reset runs.
         */
        private var radius = getRadius()

        fun draw(canvas: Canvas){
            canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius, paint)
        }

        private var anim: ValueAnimator? = null

        fun reset(){
            radius = getRadius()
        }

        override fun start() {
            anim?.cancel()
            // startDelay applies only before the first cycle. Later infinite repeats follow back
            // to back, which keeps the stagger.
            anim = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = this@KSunDrawable.duration
                startDelay = this@Wave.startDelay
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    processAnim(it.animatedValue as Float)
                    invalidateSelf()
                }
            }
            anim?.start()
        }

        // Grows the wave from the sun's edge to the max radius while fading it out
        private fun processAnim(progress: Float) {
            paint.alpha = ((1f - progress) * 255).toInt()
            // With a sun radius of 100, a factor of 2.5 and progress 0.5, the radius is 50 + 125 =
            // 175.
            radius = (1f - progress) * getRadius() + progress * getMaxRadius()
            // Radius is 0 while the bounds are empty, and RadialGradient needs a positive radius.
            if (radius <= 0) return
            if (radius > 0)
                // The colour stays solid out to the sun's edge, then fades to the same RGB with
                // its alpha byte cleared. With radius 175 the middle stop is 100/175, about 0.571.
                paint.shader = RadialGradient(
                    bounds.exactCenterX(),
                    bounds.exactCenterY(),
                    radius,
                    intArrayOf(
                        lightColor,
                        lightColor,
                        lightColor and 0xFFFFFF
                    ),
                    floatArrayOf(0f, getRadius() / radius, 1f),
                    Shader.TileMode.CLAMP
                )
        }

        override fun stop() {
            anim?.cancel()
        }

        /**
         * This is false during each wave's initial start delay.
         */
        override fun isRunning(): Boolean = anim?.isRunning ?: false
    }

}
