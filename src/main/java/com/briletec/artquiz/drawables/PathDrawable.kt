/*
 * Fills a path defined in the unit square, mapped into the drawable's bounds. The mapped copy is
 * only rebuilt on bounds changes, so later edits to the source path show only after the bounds
 * change, and nothing is drawn before bounds are set.
 */
package com.briletec.artquiz.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Fills [path], given in a unit square, stretched to the bounds.
 */
class PathDrawable(private val path: Path, color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val scaled = Path()

    override fun onBoundsChange(bounds: Rect) {
        val matrix = Matrix().apply {
            setScale(bounds.width().toFloat(), bounds.height().toFloat())
            // Scale, then translate: with bounds (10, 20, 110, 220), the unit point (0.5, 0.5)
            // lands at (60, 120).
            postTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        }
        path.transform(matrix, scaled)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(scaled, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
