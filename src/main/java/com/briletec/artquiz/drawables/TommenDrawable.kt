/*
 * Draws an animated white square and red circle over a filled background and implements
 * Animatable. One endless eased animator drives a 0..1 fraction that sets both the square's
 * rotation and the circle's size. Alpha and color filter calls have no effect.
 */
package com.briletec.artquiz.drawables

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import com.briletec.artquiz.R
import com.briletec.ui.utils.color
import kotlin.math.min

/**
 * A white square turning a quarter turn while a red circle in it swells and shrinks, on a green
 * ground, repeating every 1.5 s.
 */
class TommenDrawable : Drawable(), Animatable {
    private val backPaint = Paint().apply { color = color(R.color.viking) }
    private val squarePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = color(R.color.white) }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = color(R.color.wild_watermelon) }
    private var fraction = 0f
    private var anim: ValueAnimator? = null

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, backPaint)
        // Half the square's side is 30% of the shorter side: 200x100 bounds give a 60 px square
        // and a circle radius of 15 to 27 px.
        val half = min(bounds.width(), bounds.height()) * 0.3f
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        // Save and restore limit the rotation to the square, leaving the circle's frame unturned.
        canvas.save()
        // A quarter turn maps a square onto itself, so restarting at fraction 0 each cycle shows
        // no jump.
        canvas.rotate(90f * fraction, cx, cy)
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, squarePaint)
        canvas.restore()
        // The radius goes 50% -> 90% -> 50% of the half side over one turn.
        canvas.drawCircle(cx, cy, half * (0.5f + 0.4f * (1f - 2f * Math.abs(fraction - 0.5f))), circlePaint)
    }

    override fun start() {
        if (isRunning) return
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun stop() {
        anim?.cancel()
    }

    override fun isRunning(): Boolean = anim?.isRunning == true

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
