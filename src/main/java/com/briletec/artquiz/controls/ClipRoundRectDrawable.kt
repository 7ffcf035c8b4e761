/*
 * Draws a wrapped drawable clipped to a rounded rectangle whose corner radius scales with percent.
 * Bounds start at the source's intrinsic size and are mirrored onto the source. Every change of
 * bounds or percent rebuilds the clip path and invalidates the drawable.
 */
package com.briletec.artquiz.controls

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.graphics.withClip
import kotlin.math.min

class ClipRoundRectDrawable(val src: Drawable) : Drawable() {
    private val path = Path()

    /**
     * Sets the radius as percent times half the shorter side. For 100 by 60 bounds, 1 gives radius
     * 30 with fully rounded ends, and 0.5 gives 15.
     */
    var percent = 1f
        set(value) {
            field = value
            updatePath()
        }

    init {
        // Runs the setBounds override below, so the path is built right away; path is declared
        // above this block, so it is already initialised.
        setBounds(0, 0, src.intrinsicWidth, src.intrinsicHeight)
    }

    private val size: Int get() = min(bounds.width(), bounds.height())

    override fun draw(canvas: Canvas) {
        canvas.withClip(path) {
            src.draw(canvas)
        }
    }

    /**
     * Alpha and colour filter are ignored; the source is drawn unchanged.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        src.setBounds(left, top, right, bottom)
        updatePath()
    }

    private fun updatePath() {
        path.reset()

        val radii = size / 2f * percent
        path.addRoundRect(
            0f,
            0f,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            radii,
            radii,
            Path.Direction.CW
        )

        invalidateSelf()
    }
}
