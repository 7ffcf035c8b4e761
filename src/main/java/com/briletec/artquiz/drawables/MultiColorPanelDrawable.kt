/*
 * Draws a pill-shaped horizontal gradient bar. The colours are resolved from resources once, and
 * the gradient is rebuilt whenever the bounds change.
 */
package com.briletec.artquiz.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.briletec.ui.utils.color

/**
 * A panel with fully rounded ends, filled left to right with a gradient of at least two colors
 * given by their ids and spread evenly.
 */
class MultiColorPanelDrawable(vararg colorIds: Int) : Drawable() {
    private val colors = IntArray(colorIds.size) { color(colorIds[it]) }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun onBoundsChange(bounds: Rect) {
        rect.set(bounds)
        // Null positions spread the colours evenly, so three colours sit at 0, 0.5 and 1.
        // LinearGradient rejects fewer than two colours.
        paint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, colors, null, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        // Half the height makes each end a semicircle: 200x40 bounds give radius 20.
        val radius = rect.height() / 2f
        canvas.drawRoundRect(rect, radius, radius, paint)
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
