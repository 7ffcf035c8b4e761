/*
 * Draws a static red disc with a thin dark outline, centred in the bounds, with a radius of half
 * the shorter side. setBoundsByWidth gives square bounds, so the disc fills them edge to edge.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.briletec.artquiz.utils.dp
import kotlin.math.min

class KRedDotDrawable : Drawable() {

    private val redPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFE73010.toInt()
    }

    private val blackPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFF250500.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 1f.dp
    }


    /**
     * For example, bounds of 100x60 give a radius of 30. Half of the outline stroke lies outside
     * this radius and can be clipped at the bounds edge.
     */
    private val radius get() = min(bounds.width(), bounds.height()) / 2f

    fun setBoundsByWidth(width: Float) {
        setBounds(0, 0, width.toInt(), width.toInt())
    }

    override fun draw(canvas: Canvas) {
        // The fill is drawn before the outline so the outline stays visible on top.
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius, redPaint)
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius, blackPaint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

}
