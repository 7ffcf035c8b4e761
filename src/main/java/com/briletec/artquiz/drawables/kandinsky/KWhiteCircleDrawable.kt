/*
 * Draws a white disc with a thin translucent dark outline and a thick dark ring at two thirds of
 * its radius. After a 7 s delay, start() runs a 600 ms animator that turns the ring a full Y-axis
 * rotation through a Camera. It then calls itself again with a fresh Camera until cancelled. draw
 * applies the camera only to the ring, and stop() clears it so the ring is drawn flat.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.briletec.artquiz.utils.dp
import kotlin.math.min

class KWhiteCircleDrawable : Drawable(), Animatable {

    /**
     * Half the shorter side of bounds; the ring sits at two thirds of it, e.g. 60 for a 180 px
     * square.
     */
    private val radius
        get() = min(bounds.width(), bounds.height()) / 2f

    private val inRadius
        get() = 2.0f * radius / 3.0f

    private val whitePaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFF6F6F6.toInt()
    }

    private val blackPaint = Paint().apply {
        isAntiAlias = true
        color = 0x90210D0E.toInt()
        strokeWidth = 1f.dp
        style = Paint.Style.STROKE
    }

    private val blackPaintIn = Paint().apply {
        isAntiAlias = true
        color = 0xFF210D0E.toInt()
        style = Paint.Style.STROKE
    }

    private var camera: Camera? = null

    private var anim: ValueAnimator? = null

    fun setBoundsByWidth(width: Float) {
        setBounds(0, 0, width.toInt(), width.toInt())
        // Ring stroke scales with size: a 160 px width gives a 20 px stroke.
        blackPaintIn.strokeWidth = width / 8f
    }

    override fun draw(canvas: Canvas) {
        canvas.drawCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            radius,
            whitePaint,
        )

        canvas.drawCircle(
            bounds.centerX().toFloat(),
            bounds.centerY().toFloat(),
            radius,
            blackPaint,
        )

        // Save and restore keep the camera's 3D transform on the ring alone.
        val count = canvas.save()
        try {
            camera?.applyToCanvas(canvas)
            canvas.drawCircle(
                bounds.centerX().toFloat(),
                bounds.centerY().toFloat(),
                inRadius,
                blackPaintIn
            )
        } finally {
            canvas.restoreToCount(count)
        }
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

        var isCanceled = false
        var preValue = 0f
        // A new Camera per cycle starts the ring unrotated.
        camera = Camera()
        anim = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 600
            startDelay = 7000

            addUpdateListener {
                // Camera calls accumulate, so undoing the previous angle before applying the new
                // one keeps the net rotation equal to the animated value; e.g. moving from 90 to
                // 120 adds 30 degrees.
                camera?.translate(radius, 0f, 0f)
                camera?.rotateY(-preValue)
                camera?.rotateY(it.animatedValue as Float)
                camera?.translate(-radius, 0f, 0f)
                preValue = it.animatedValue as Float
                invalidateSelf()
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Cancel fires before end, so a cancelled run does not restart the loop.
                    if (!isCanceled) this@KWhiteCircleDrawable.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                    isCanceled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            start()
        }
    }

    override fun stop() {
        anim?.cancel()
        // With no camera, draw paints the ring untransformed.
        camera = null
    }

    override fun isRunning(): Boolean {
        return anim?.isRunning ?: false
    }
}
