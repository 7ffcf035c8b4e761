/*
 * Fills its bounds with a solid colour and rounds only the top corners. The path is rebuilt on
 * every draw, so bounds and radius changes always show, and setting radius triggers a redraw.
 */
package com.briletec.artquiz.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Fills the bounds with [color], rounding only the two top corners by [radius].
 */
class TopRoundDrawable(color: Int, radius: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val path = Path()

    var radius = radius
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        path.reset()
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // first two pairs round anything.
        path.addRoundRect(
            bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(),
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
            Path.Direction.CW
        )
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
