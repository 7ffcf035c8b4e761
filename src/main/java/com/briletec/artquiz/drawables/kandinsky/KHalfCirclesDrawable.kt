/*
 * Draws an animated composition in a fixed 326 by 106 design space: two filled half discs with
 * traced outlines, a pair of arcs on a third circle, and a line that grows from left to right. The
 * design space is scaled to the bounds at draw time. start() runs one AnimatorSet whose four child
 * animators write shared fields (the line tip, the arc sweep angles and the paint alphas) and call
 * invalidateSelf; draw() only reads those fields. reset() returns every field to its hidden state,
 * and setBoundsByWidth should run before drawing so the bounds keep the design ratio and the
 * yellow fill gets its gradient.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.AnimatorSet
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
import com.briletec.utils.interpolate
import kotlin.math.min

class KHalfCirclesDrawable(val startDelay: Long) : Drawable(), Animatable {

    /**
     * Size of the design space. Every coordinate below is in these units, and factor maps them to
     * pixels.
     */
    val oWidth = 326f
    val oHeight = 106f

    /**
     * Holds the current animation. Each start() cancels the old set and replaces it.
     */
    private var anim: AnimatorSet? = null
    private val blackPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFF0E0202.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 1f.dp
    }

    private val whitePaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFF0E7EA.toInt()
    }
    /**
     * Starts with the same colour as whitePaint. Once setBoundsByWidth installs the radial shader,
     * the shader's colours are drawn instead, and this paint's alpha still fades them.
     */
    private val yellowPaint = Paint().apply {
        isAntiAlias = true
        color = 0xFFF0E7EA.toInt()
    }


    /**
     * The line runs from start to end, and curEnd is its animated tip, so the line grows from
     * start.
     */
    private val start = PointF(0f, 49f)
    private val end = PointF(325f, 55f)
    private val curEnd = PointF()

    /**
     * All three circles share this radius. A sweep of maxAngle (180 degrees) draws exactly half a
     * circle.
     */
    private val circleRadius = 50f
    private val maxAngle = 180f


    private val circle1Center = PointF(162f, 53f)
    private var circle1Angle = 0f

    private val circle2Center = PointF(262f, 55f)
    private var circle2Angle = 0f

    /**
     * This centre sits on the bottom edge of the design space. Its two arcs start at the top of
     * the circle (-90 degrees) and sweep in opposite directions, so together they trace its upper
     * half.
     */
    private val circle3Center = PointF(212f, 105f)
    private var circle3Angle1 = 0f
    private var circle3Angle2 = 0f


    /**
     * Runs after the property initialisers above, so every field reset() touches already exists.
     * The first draw shows nothing visible until start() runs: a zero-length line, zero sweeps and
     * transparent fills.
     */
    init {
        reset()
    }

    /**
     * Uses the smaller of the two axis ratios so the design fits the bounds without distortion.
     * For example, 652x212 gives min(2, 2) = 2, and 652x106 gives min(2, 1) = 1. Empty bounds give
     * 0.
     */
    private val factor get() = min(bounds.width() / oWidth, bounds.height() / oHeight)

    fun setBoundsByWidth(w: Float) {
        // The height keeps the 106/326 ratio. For example, w = 326 gives 106 and w = 163 gives 53
        // (toInt truncates).
        setBounds(0, 0, w.toInt(), (oHeight / oWidth * w).toInt())

        //update paint shaders
        if (circleRadius > 0f) {
            // The gradient is in design units because draw scales the canvas. Its first two stops
            // are equal, so the fill is flat out to 75% of the radius and then blends to the outer
            // colour. The radius check matters because RadialGradient rejects a radius of zero or
            // less.
            yellowPaint.shader = RadialGradient(
                circle2Center.x,
                circle2Center.y,
                circleRadius,
                intArrayOf(0xFFF0E7EA.toInt(), 0xFFF0E7EA.toInt(), 0xFFECE1AB.toInt()),
                floatArrayOf(0f, 0.75f, 1f),
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * Leaves any running animation alone, so its next update overwrites these values. Call stop()
     * first to keep the reset state.
     */
    fun reset() {
        curEnd.set(start)
        circle1Angle = 0f
        circle2Angle = 0f
        circle3Angle1 = 0f
        circle3Angle2 = 0f

        whitePaint.alpha = 0
        yellowPaint.alpha = 0
    }

    override fun draw(canvas: Canvas) {
        // Restoring in finally keeps the scale from leaking into the caller's canvas even if a
        // draw call throws.
        val saveCount = canvas.save()

        try {
            // The scale applies to stroke widths too, so the 1dp outline grows or shrinks with
            // factor.
            canvas.scale(factor, factor)

            //draw white half circle
            canvas.drawArc(
                circle1Center.x - circleRadius,
                circle1Center.y - circleRadius,
                circle1Center.x + circleRadius,
                circle1Center.y + circleRadius,
                181f,
                maxAngle,
                true,
                whitePaint
            )
            // Sweeps from 181 degrees, clockwise in Android's y-down system, so the full
            // 180-degree sweep covers the top half. It is drawn after the filled wedge (useCenter
            // = true) so the outline lies on top. useCenter = false draws only the curve.
            canvas.drawArc(
                circle1Center.x - circleRadius,
                circle1Center.y - circleRadius,
                circle1Center.x + circleRadius,
                circle1Center.y + circleRadius,
                181f,
                circle1Angle,
                false,
                blackPaint
            )

            //draw yellow half circle
            canvas.drawArc(
                circle2Center.x - circleRadius,
                circle2Center.y - circleRadius,
                circle2Center.x + circleRadius,
                circle2Center.y + circleRadius,
                181f,
                maxAngle,
                true,
                yellowPaint
            )
            // Outline of the second half disc, traced by circle2Angle after the matching fill has
            // been drawn.
            canvas.drawArc(
                circle2Center.x - circleRadius,
                circle2Center.y - circleRadius,
                circle2Center.x + circleRadius,
                circle2Center.y + circleRadius,
                181f,
                circle2Angle,
                false,
                blackPaint
            )

            //draw third circle arcs
            canvas.drawArc(
                circle3Center.x - circleRadius,
                circle3Center.y - circleRadius,
                circle3Center.x + circleRadius,
                circle3Center.y + circleRadius,
                -90f,
                circle3Angle1,
                false,
                blackPaint
            )
            // circle3Angle1 is negative and this sweep is positive, so from the top point one arc
            // runs counter-clockwise and this one clockwise.
            canvas.drawArc(
                circle3Center.x - circleRadius,
                circle3Center.y - circleRadius,
                circle3Center.x + circleRadius,
                circle3Center.y + circleRadius,
                -90f,
                circle3Angle2,
                false,
                blackPaint
            )

            //draw line
            canvas.drawLine(
                start.x, start.y,
                curEnd.x, curEnd.y,
                blackPaint
            )

        } finally {
            // Undoes the scale by returning to the count saved before it.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun start() {
        // Cancels first so two sets never write the same fields at once.
        anim?.cancel()

        anim = AnimatorSet().apply {
            // This delay comes before all children, and each child's own startDelay adds to it.
            // After it: the line runs 0 to 2000 ms, the first outline 700 to 1300 ms, the second
            // outline with the third circle's arcs and the white fade 1300 to 1900 ms, and the
            // yellow fade 1900 to 2500 ms.
            startDelay = this@KHalfCirclesDrawable.startDelay
            playTogether(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 2000
                    addUpdateListener {
                        val valueFactor = it.animatedValue as Float
                        // The tip is recomputed from start, end and the animated fraction on every
                        // frame.
                        curEnd.interpolate(start, end, valueFactor)
                        invalidateSelf()
                    }
                },
                ValueAnimator.ofFloat(0f, 1f).apply {
                    startDelay = 700
                    duration = 600

                    addUpdateListener {
                        val valueFactor = it.animatedValue as Float
                        circle1Angle = maxAngle * valueFactor
                        invalidateSelf()
                    }
                },
                ValueAnimator.ofFloat(0f, 1f).apply {
                    startDelay = 1300
                    duration = 600

                    addUpdateListener {
                        val valueFactor = it.animatedValue as Float
                        circle2Angle = maxAngle * valueFactor
                        // Each arc reaches 90 degrees at the end, making 180 in total. At
                        // valueFactor 0.5, circle2Angle is 90 and the third circle's arcs are -45
                        // and 45.
                        circle3Angle1 = maxAngle * valueFactor / -2f
                        circle3Angle2 = maxAngle * valueFactor / 2f

                        // The white fill fades in during the second outline's phase, not the
                        // first. A valueFactor of 0.5 gives alpha 127.
                        whitePaint.alpha = (valueFactor * 255).toInt()
                        invalidateSelf()
                    }
                },
                ValueAnimator.ofFloat(0f, 1f).apply {
                    startDelay = 1900
                    duration = 600

                    addUpdateListener {
                        val valueFactor = it.animatedValue as Float
                        // The yellow fill fades in last, after the white fill has reached full
                        // alpha.
                        yellowPaint.alpha = (valueFactor * 255).toInt()
                        invalidateSelf()
                    }
                }
            )
        }

        anim?.start()
    }

    override fun stop() {
        anim?.cancel()
    }

    override fun isRunning(): Boolean {
        return anim?.isRunning ?: false
    }

    /**
     * Reports translucent because the fills fade and most of the bounds stay uncovered.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }
}
