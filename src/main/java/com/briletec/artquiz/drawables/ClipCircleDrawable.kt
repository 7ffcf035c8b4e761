/*
 * Reveals a wrapped drawable through a circular clip centred on the bounds, with a radius that
 * follows a 0..1 fraction of half the diagonal. setPercent and bounds changes both rebuild the
 * clip path and invalidate. draw only clips and delegates, so src always gets the same bounds as
 * this drawable.
 */
package com.briletec.artquiz.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.graphics.withClip
import kotlin.math.hypot

/**
 * Shows [src] inside a circle from the centre: percent 0 shows nothing, 1 the whole bounds.
 */
class ClipCircleDrawable(val src: Drawable) : Drawable() {
    private val path = Path()
    private var percent = 0f

    fun setPercent(percent: Float) {
        this.percent = percent
        updatePath()
    }

    override fun onBoundsChange(bounds: Rect) {
        src.bounds = bounds
        updatePath()
    }

    private fun updatePath() {
        path.reset()
        // Half the diagonal reaches the corners, so 1 uncovers everything: for 300x400 bounds the
        // diagonal is 500, and percent 0.5 gives radius 125. Values are not clamped.
        val radius = hypot(bounds.width().toFloat(), bounds.height().toFloat()) / 2f * percent
        path.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, Path.Direction.CW)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        canvas.withClip(path) { src.draw(this) }
    }

    override fun getIntrinsicWidth(): Int = src.intrinsicWidth

    override fun getIntrinsicHeight(): Int = src.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        src.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        src.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
