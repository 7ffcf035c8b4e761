/*
 * Paints a linear gradient diagonally across its bounds. setBounds builds a horizontal
 * LinearGradient widened by extra on both sides. draw rotates the canvas about the centre by angle
 * and fills a rectangle enlarged by extra, so the rotated fill still covers every corner.
 */
package com.briletec.artquiz.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.withRotation
import com.briletec.artquiz.graphics.toDegrees
import com.briletec.artquiz.graphics.toRadians
import com.briletec.ui.utils.color
import kotlin.math.asin
import kotlin.math.cos

class DiagonalGradientDrawable(val colors: IntArray, val positions: FloatArray) : Drawable() {

    /**
     * Color ids are resolved and spaced evenly: three ids give positions 0, 0.5 and 1.
     */
    constructor(vararg colorIds: Int) : this(IntArray(colorIds.size) { color(colorIds[it]) }, FloatArray(colorIds.size) { 1.0f / (colorIds.size - 1) * it })

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * The rotation is the arcsine of height over width, capped at one so bounds taller than wide give 90 degrees.
     */
    private val angle: Float
        get() = toDegrees(asin((bounds.height().toFloat() / bounds.width()).coerceAtMost(1f)))

    /**
     * For 200x100 bounds, angle is asin(0.5) = 30 degrees and extra = 200 × (0.866 − 0.47) ≈ 79
     * px.
     */
    private val extra: Float
        get() = Math.max(bounds.width(), bounds.height()) * (cos(angle.toRadians()) - 0.47f)

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // extra reads bounds, so the shader must be built after super.setBounds stores the new
        // ones; in the example the gradient runs from −79 to right + 79.
        paint.shader = LinearGradient(-extra, 0f, right + extra, 0f, colors, positions, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        val angle = this.angle
        val px = bounds.width() / 2f
        val py = bounds.height() / 2f

        canvas.withRotation(angle, px, py) {
            try {
                drawRect(
                        bounds.left.toFloat() - extra,
                        bounds.top.toFloat() - extra,
                        bounds.right.toFloat() + extra,
                        bounds.bottom.toFloat() + extra, paint
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }
}
