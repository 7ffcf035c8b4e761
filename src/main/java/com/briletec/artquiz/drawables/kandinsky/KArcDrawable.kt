/*
 * Strokes a cubic Bezier arc from start to end, bowed to one side by curveSize, and can animate it
 * being drawn from nothing to full length after a start delay. updatePath rebuilds the path from
 * the current points and drawPercent. draw notices when a caller has mutated start, end or
 * curveSize and then also rebuilds the radial shader, while the animator changes only drawPercent.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import com.briletec.artquiz.graphics.Bezier
import com.briletec.artquiz.graphics.addBezier
import com.briletec.artquiz.graphics.ortho
import com.briletec.artquiz.utils.dp
import com.briletec.utils.minus
import com.briletec.utils.normalize
import com.briletec.utils.plus
import com.briletec.utils.times
import kotlin.math.abs

class KArcDrawable(
    val start: PointF = PointF(0f, 0f),
    val end: PointF = PointF(0f, 0f),
    var curveSize: Float = 0f,
    val startDelay: Long = 0L
) : Drawable(), Animatable {

    /**
     * The share of the curve added to the path, from 0 to 1; it stays 0 until start() runs.
     */
    private var drawPercent = 0f
    private var anim: ValueAnimator? = null
    private val path = Path()
    private val paint = Paint().apply {
        color = 0xFF080000.toInt()
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 2f.dp
    }
    /**
     * Copies of the last drawn geometry; they start at the origin, so the first draw with points
     * away from the origin rebuilds the shader.
     */
    private val preStart = PointF(0f, 0f)
    private val preEnd = PointF(0f, 0f)
    private var preCurveSize = curveSize
    private var bezier = Bezier(start, start, end, end)

    /**
     * Extents of the straight chord between the two points, not of the bowed curve.
     */
    val width get() = abs(end.x - start.x)
    val height get() = abs(end.y - start.y)

    init {
        updatePath()
    }

    fun reset() {
        drawPercent = 0f
        updatePath()
    }

    private fun updatePath() {
        path.reset()
        val diff = end - start
        // For start (0,0) and end (300,0) this is 100, which puts the control points at x 100 and
        // x 200 before the sideways shift.
        val oneThirdVector = diff.length() / 3f
        val vectorV = (end - start).normalize()
        val vectorOrtho = diff.ortho()
        // Control points sit at one and two thirds of the chord, shifted sideways by curveSize
        val pt1 = (start + vectorV * oneThirdVector) + vectorOrtho * -curveSize
        val pt2 = (start + vectorV * oneThirdVector * 2f) + vectorOrtho * -curveSize
        bezier = Bezier(start, pt1, pt2, end)
        path.addBezier(bezier, 100, drawPercent)
    }

    private fun onPathChanged() {
        updatePath()
        val center = bezier.interpolate(0.5f)
        // RadialGradient rejects a radius that is not positive, so when the midpoint coincides
        // with start the previous shader is kept.
        val radius = (center - start).length().takeIf { it > 0f } ?: return
        paint.shader = RadialGradient(
            center.x,
            center.y,
            radius,
            0xFF080000.toInt(),
            0x00080000,
            Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        // start and end are mutable PointF objects, so changes made by callers are found here by
        // comparison rather than through setters.
        if (start != preStart || end != preEnd || curveSize != preCurveSize) {
            onPathChanged()
            preStart.set(start)
            preEnd.set(end)
            preCurveSize = curveSize
        }
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1_000
            // Qualified to read the drawable's delay rather than the animator's own property of
            // the same name.
            startDelay = this@KArcDrawable.startDelay
            addUpdateListener {
                drawPercent = it.animatedValue as Float
                updatePath()
                invalidateSelf()
            }
        }
        anim?.start()
    }

    /**
     * Leaves drawPercent where the animation stopped; reset() returns it to 0.
     */
    override fun stop() {
        anim?.cancel()
    }

    override fun isRunning(): Boolean {
        return anim?.isRunning ?: false
    }
}
