/*
 * Recolours an icon with a diagonal linear gradient while keeping the icon's outline and
 * transparency. Bounds changes resize the icon and rebuild the gradient to span corner to corner.
 * draw composes both in an offscreen layer, so the blend sees only the icon.
 */
package com.briletec.artquiz.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.briletec.ui.utils.drawable

/**
 * The drawable [iconId] painted with a diagonal gradient from [color1] (top left) to [color2]
 * (bottom right); only the icon's own shape and alpha are kept.
 */
class GradientFilterDrawable(@DrawableRes iconId: Int, val color1: Int, val color2: Int) : Drawable() {
    /**
     * mutate gives this instance its own state, so setAlpha and setColorFilter here do not change
     * other drawables made from the same resource.
     */
    private val icon = drawable(iconId).mutate()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    override fun onBoundsChange(bounds: Rect) {
        icon.bounds = bounds
        paint.shader = LinearGradient(
            bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(),
            color1, color2, Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        // The layer isolates the SRC_IN blend: without it, the gradient would be kept wherever
        // anything was already drawn beneath, not just where the icon is.
        val count = canvas.saveLayer(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), null)
        icon.draw(canvas)
        canvas.drawRect(bounds, paint)
        canvas.restoreToCount(count)
    }

    override fun getIntrinsicWidth(): Int = icon.intrinsicWidth

    override fun getIntrinsicHeight(): Int = icon.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        icon.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
