/*
 * Draws a full cover in the background color with a circular hole cut out of it. doExtinct
 * animates the hole's radius from zero to half the view's diagonal, which reaches every corner.
 */
package com.briletec.artquiz.controls

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.graphics.withSave
import com.briletec.ui.utils.clipOutPathCompat
import kotlin.math.hypot

/**
 * Splash overlay: covers what lies below with the theme's background color and takes the touches,
 * until doExtinct opens a hole from the centre that grows over one second until nothing is
 * covered.
 */
class ExtinctionView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val hole = Path()
    /**
     * Share of the full radius: 0 until doExtinct runs and 1 once the hole is fully open.
     */
    private var fraction = 0f

    init {
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        paint.color = a.getColor(0, Color.WHITE)
        a.recycle()
        // Being clickable makes touches stop here while the cover shows.
        isClickable = true
    }

    fun doExtinct() {
        // Touches reach the views below at once, before the hole has grown.
        isClickable = false
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            // The hole grows slowly at first and fastest at the end.
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        hole.reset()
        // Example: a 1080 x 1920 view has a diagonal of about 2203, so at a fraction of 0.5 the
        // radius is about 551 around (540, 960).
        hole.addCircle(width / 2f, height / 2f, hypot(width.toFloat(), height.toFloat()) / 2f * fraction, Path.Direction.CW)
        canvas.withSave {
            // The clip-out sits inside a save, so later drawing is not clipped; at a fraction of 1
            // there is nothing left to paint.
            clipOutPathCompat(hole)
            drawPaint(paint)
        }
    }
}
