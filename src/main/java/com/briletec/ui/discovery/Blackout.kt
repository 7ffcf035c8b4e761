/*
 * Fills the whole canvas with one color except a circular hole around outerCenter; clipRadius
 * sizes the hole and tuning fades the fill.
 */
package com.briletec.ui.discovery

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import com.briletec.ui.utils.clipOutPathCompat

internal class Blackout(
    val color: Int,
    var outerCenter: PointF
) {
    private val colorAlpha = Color.alpha(color)
    private val clipPath = Path()
    private val paint = Paint().also { it.color = color }

    var clipRadius: Float = 0f
        set(value) {
            field = value
            clipPath.reset()
            // The hole is a pixel narrower than clipRadius, and moving outerCenter has no effect
            // until clipRadius is set again.
            clipPath.addCircle(outerCenter.x, outerCenter.y, value - 1, Path.Direction.CW)
        }

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipOutPathCompat(clipPath)
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        canvas.restore()
    }

    fun tuning(fraction: Float) {
        paint.alpha = (fraction * colorAlpha).toInt()
    }
}
