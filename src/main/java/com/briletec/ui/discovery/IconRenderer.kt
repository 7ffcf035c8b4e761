/*
 * Holds a fixed point and an optional drawable. draw centres the drawable there using the size of
 * its bounds, and a null icon makes both calls do nothing.
 */
package com.briletec.ui.discovery

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable

/**
 * Draws the icon centred on the target, fading in with the opening fraction.
 */
internal class IconRenderer(
    private val center: PointF,
    private val icon: Drawable?
) {
    fun draw(canvas: Canvas) {
        val icon = icon ?: return
        canvas.save()
        canvas.translate(center.x - icon.bounds.width() / 2f, center.y - icon.bounds.height() / 2f)
        icon.draw(canvas)
        canvas.restore()
    }

    fun tuning(fraction: Float) {
        // For example, a fraction of 0.5 gives alpha 127.
        icon?.alpha = (fraction.coerceIn(0f, 1f) * 255f).toInt()
    }
}
