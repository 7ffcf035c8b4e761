/*
 * Draws a two-colour disk that swings back and forth on a background square. start creates a
 * ValueAnimator whose update listener stores the current angle and calls invalidateSelf. That
 * triggers draw, which paints the background and two adjacent 180° wedges from that angle. The
 * angle field is the only state shared between the animator and draw.
 */
package com.briletec.artquiz.drawables

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import com.briletec.artquiz.R
import com.briletec.ui.utils.color
import kotlin.math.min

/**
 * A circle of a white and a red half that turns half a turn in 1.5 s and back again, on a blue
 * square.
 */
class RobertDrawable : Drawable(), Animatable {
    private val backPaint = Paint().apply { color = color(R.color.havelock_blue) }
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = color(R.color.white) }
    private val redPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = color(R.color.wild_watermelon) }
    private val oval = RectF()
    private var angle = 0f
    private var anim: ValueAnimator? = null

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, backPaint)
        // The circle spans 80% of the shorter side, as in the other header drawables.
        val radius = min(bounds.width(), bounds.height()) * 0.4f
        // The oval is a square centred on the bounds and is reused on every frame. For example,
        // 400×300 bounds give a radius of 120 and a 240×240 oval.
        oval.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius, bounds.exactCenterX() + radius, bounds.exactCenterY() + radius)
        // Each wedge covers 180° and the second starts where the first ends, so the two always
        // fill the whole disk. Only the boundary between them rotates as the angle goes from 0 to
        // 180.
        canvas.drawArc(oval, angle, 180f, true, whitePaint)
        canvas.drawArc(oval, angle + 180f, 180f, true, redPaint)
    }

    override fun start() {
        // Returning early keeps a second animator from running alongside the first and fighting
        // over the angle.
        if (isRunning) return
        anim = ValueAnimator.ofFloat(0f, 180f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun stop() {
        // The animator reference is kept after cancel, but isRunning then reports false. A later
        // start therefore builds a new animator that begins again from angle 0.
        anim?.cancel()
    }

    override fun isRunning(): Boolean = anim?.isRunning == true

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
