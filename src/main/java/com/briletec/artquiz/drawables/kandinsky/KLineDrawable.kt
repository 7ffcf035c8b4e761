/*
 * Draws a straight line whose visible end grows from start to end over 1000 ms after startDelay.
 * start and end are public mutable points that callers may move. draw compares them with the
 * copies kept from the last shader build and rebuilds the shader only when one has changed. With
 * fadeEdges, the stroke uses a radial gradient centred on the midpoint: full colour at the centre,
 * fading to transparent at the ends.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import com.briletec.artquiz.utils.dp
import com.briletec.utils.div
import com.briletec.utils.interpolate
import com.briletec.utils.minus
import com.briletec.utils.plus
import kotlin.math.abs

class KLineDrawable(
    val start: PointF = PointF(),
    val end: PointF = PointF(),
    val startDelay: Long = 0L,
    val strokeWidth: Float = 2f.dp,
    val color: Int = 0xFF080000.toInt(),
    val fadeEdges: Boolean = true
) : Drawable(), Animatable {

    private var anim: ValueAnimator? = null

    private val paint = Paint().apply {
        color = this@KLineDrawable.color
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@KLineDrawable.strokeWidth
    }

    /**
     * The animated tip, starting at start so nothing shows before the animation.
     */
    private val currentEnd = PointF(start.x, start.y)

    /**
     * Endpoints at the last shader build. They start at 0,0, so the first draw builds the shader
     * unless both endpoints are also at the origin, where the radius would be zero anyway.
     */
    private val preStart = PointF()
    private val preEnd = PointF()

    private fun onLineChanged() {
        if (!fadeEdges) return

        // The radius is half the length so the gradient reaches transparency exactly at the
        // endpoints. For example, start (0,0) and end (300,400) give length 500, radius 250 and
        // centre (150,200).
        val lineLength = (end - start).length()
        val radius = lineLength / 2f

        // A zero-length line skips the rebuild, since RadialGradient rejects a zero radius. The
        // paint keeps its previous shader.
        if (radius > 0f) {
            val center = this.center

            // The outer colour keeps the RGB bits but clears the alpha, so the fade changes only
            // transparency, not hue.
            paint.shader = RadialGradient(
                center.x,
                center.y,
                radius,
                this.color,
                this.color and 0x00FFFFFF,
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * Extents of the line itself, independent of the drawable's bounds.
     */
    val width get() = abs(start.x - end.x)
    val height get() = abs(start.y - end.y)


    private val center get() = start + (end - start) / 2f

    fun reset() {
        currentEnd.x = start.x
        currentEnd.y = start.y
    }

    override fun draw(canvas: Canvas) {
        // PointF compares by x and y, so only moved endpoints trigger a rebuild.
        if (preStart != start || preEnd != end) {
            onLineChanged()
            preStart.set(start)
            preEnd.set(end)
        }

        canvas.drawLine(start.x, start.y, currentEnd.x, currentEnd.y, paint)
    }

    override fun start() {
        anim?.cancel()

        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            startDelay = this@KLineDrawable.startDelay
            addUpdateListener {
                val valueFactor = it.animatedValue as Float
                // Reads start and end on every frame, so the growing line follows endpoints moved
                // during the animation.
                currentEnd.interpolate(start, end, valueFactor)
                invalidateSelf()
            }
        }

        anim?.start()
    }

    override fun stop() {
        anim?.cancel()
    }

    override fun isRunning(): Boolean {
        return anim?.isRunning ?: false
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }
}
