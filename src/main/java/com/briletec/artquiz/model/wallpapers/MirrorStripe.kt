/*
 * Draws one rotated rectangle per call, with its own paint.
 */
package com.briletec.artquiz.model.wallpapers

import android.graphics.Canvas
import android.graphics.Paint

/**
 * Stripe of the given width drawn about the canvas origin at angle degrees, reaching length / 2 to
 * both sides, so it grows from its middle. Length is NaN until set.
 */
class MirrorStripe(color: Int) {
    var width = 0f
    var angle = 0f
    var length = Float.NaN
    // 0..1
    var alpha = 1f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val baseAlpha = paint.alpha

    fun draw(canvas: Canvas) {
        if (length.isNaN()) return
        // Scales the colour's own alpha: colour alpha 200 with alpha 0.5 draws at 100, and values
        // outside 0..1 are clamped.
        paint.alpha = (baseAlpha * alpha.coerceIn(0f, 1f)).toInt()
        // save and restore keep the rotation from affecting later drawing on the canvas.
        canvas.save()
        canvas.rotate(angle)
        canvas.drawRect(-length / 2, -width / 2, length / 2, width / 2, paint)
        canvas.restore()
    }
}
