/*
 * Animates a thread-like figure drawn in a fixed 450 by 170 design space. First a thin stroked
 * line grows from start toward end, then a filled wavy band is revealed segment by segment. All
 * points are design coordinates, and draw scales the canvas so the figure keeps its aspect ratio
 * inside the bounds. start() chains two animators whose update listeners change curEnd and path,
 * which draw then reads. reset() rewinds both to progress zero.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.withSave
import com.briletec.artquiz.graphics.Bezier
import com.briletec.artquiz.graphics.addBezier
import com.briletec.artquiz.utils.dp
import com.briletec.utils.interpolate

class KThreadDrawable(val startDelay: Long) : Drawable(), Animatable {

    val oWidth = 450F
    val oHeight = 170F

    /**
     * Uses the smaller ratio so the figure fits both dimensions; for example, bounds of 900 by 170
     * give min(2, 1) = 1.
     */
    private fun getFactor(): Float = minOf(bounds.width() / oWidth, bounds.height() / oHeight)

    fun setBoundsByWidth(width: Float) {
        // Height follows the design aspect ratio, so a width of 900 gives 170 / 450 * 900 = 340.
        setBounds(0, 0, width.toInt(), (oHeight / oWidth * width).toInt())
        updatePath(0f)
        reset()
    }

    fun reset() {
        updatePath(0F)
        curEnd.set(start)
    }

    private val blackPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0xFF030002.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 1f.dp
    }

    private val blackSolidPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0xFF030002.toInt()
    }

    private val start: PointF = PointF(441f, 9f)
    private val end: PointF = PointF(4f, 126f)
    /**
     * The moving end of the stroked line; it starts equal to start, so the line has zero length
     * until the first animator runs.
     */
    private val curEnd: PointF = PointF().apply { set(start) }
    private val path: Path = Path()
    /**
     * Number of front segments, each of which takes 1/count of the overall path progress.
     */
    private val count = 5

    private val arc1 = PointF(449F, 05f)
    private val arc1p1 = PointF(410F, -8f)
    private val arc1p2 = PointF(344F, 06f)

    private val arc2 = PointF(314F, 41f)
    private val arc2p1 = PointF(290F, 73f)
    private val arc2p2 = PointF(263F, 79f)

    private val arc3 = PointF(244F, 62f)
    private val arc3p1 = PointF(214F, 33f)
    private val arc3p2 = PointF(191F, 36f)

    private val arc4 = PointF(174F, 80f)
    private val arc4p1 = PointF(159F, 117f)
    private val arc4p2 = PointF(132F, 123f)

    private val arc5 = PointF(100F, 101f)
    private val arc5p1 = PointF(69F, 77f)
    private val arc5p2 = PointF(32F, 75f)

    private val arc6 = PointF(75F, 159f)


    private val arc1back = PointF(67F, 167f)
    private val arc1p1back = PointF(20F, 71f)
    private val arc1p2back = PointF(73F, 71f)

    private val arc2back = PointF(108F, 97f)
    private val arc2p1back = PointF(137F, 117f)
    private val arc2p2back = PointF(156F, 112f)

    private val arc3back = PointF(167F, 81f)
    private val arc3p1back = PointF(186F, 29f)
    private val arc3p2back = PointF(220F, 32f)

    private val arc4back = PointF(249F, 59f)
    private val arc4p1back = PointF(273F, 76f)
    private val arc4p2back = PointF(288F, 70f)

    private val arc5back = PointF(310F, 43f)
    private val arc5p1back = PointF(344F, 05f)


    /**
     * Rebuilds the whole outline from scratch on every animation frame, so the reveal is never
     * appended to a path from an earlier frame.
     */
    private fun updatePath(fraction: Float) {
        path.reset()
        path.moveTo(arc1.x, arc1.y)
        path.addBezier(Bezier(arc1, arc1p1, arc1p2, arc2), fraction = calcLocalFraction(fraction, 0))
        path.addBezier(Bezier(arc2, arc2p1, arc2p2, arc3), fraction = calcLocalFraction(fraction, 1))
        path.addBezier(Bezier(arc3, arc3p1, arc3p2, arc4), fraction = calcLocalFraction(fraction, 2))
        path.addBezier(Bezier(arc4, arc4p1, arc4p2, arc5), fraction = calcLocalFraction(fraction, 3))
        path.addBezier(Bezier(arc5, arc5p1, arc5p2, arc6), fraction = calcLocalFraction(fraction, 4))

        // Return curves close the outline, revealed in reverse order
        path.addBezier(Bezier(arc1back, arc1p1back, arc1p2back, arc2back), rFraction = calcLocalFraction(fraction, 4))
        path.addBezier(Bezier(arc2back, arc2p1back, arc2p2back, arc3back), rFraction = calcLocalFraction(fraction, 3))
        path.addBezier(Bezier(arc3back, arc3p1back, arc3p2back, arc4back), rFraction = calcLocalFraction(fraction, 2))
        path.addBezier(Bezier(arc4back, arc4p1back, arc4p2back, arc5back), rFraction = calcLocalFraction(fraction, 1))
        // Ends at arc1 and reuses arc1p1 as a control point, so the outline closes back where the
        // front curves begin.
        path.addBezier(Bezier(arc5back, arc5p1back, arc1p1, arc1), rFraction = calcLocalFraction(fraction, 0))
    }

    // Maps the overall progress onto the progress of the segment with the given index
    private fun calcLocalFraction(totalFraction: Float, i: Int): Float {
        // For example, a total of 0.5 gives segment 2 the value (0.5 - 0.4) * 5 = 0.5, segment 1
        // is clamped to 1, and segment 3 is clamped to 0.
        return ((totalFraction - 1F/count * i) * count).coerceIn(0f, 1f)
    }

    override fun draw(canvas: Canvas) {
        canvas.withSave {
            blackPaint.pathEffect = PathEffect()
            // Scaling happens before drawing so that design coordinates map onto the bounds; the
            // 1dp stroke width is scaled by the same factor.
            canvas.scale(getFactor(), getFactor())

            drawLine(start.x, start.y, curEnd.x, curEnd.y, blackPaint)
            // This paint keeps the default fill style, so the closed outline renders as a solid
            // band.
            drawPath(path, blackSolidPaint)
        }
    }

    private var anim: AnimatorSet? = null
    override fun start() {
        // Cancels any earlier set so that two running sets never write curEnd and path at the same
        // time.
        anim?.cancel()
        anim = AnimatorSet().apply {
            playSequentially(
                    ValueAnimator.ofFloat(0F, 1F).apply {
                        duration = 600
                        // Only the first animator has a delay, so the whole sequence waits before
                        // it begins.
                        startDelay = this@KThreadDrawable.startDelay
                        interpolator = AccelerateDecelerateInterpolator()
                        addUpdateListener { anim ->
                            curEnd.interpolate(start, end, (anim.animatedValue as Float))
                            invalidateSelf()
                        }
                    },
                    ValueAnimator.ofFloat(0F, 1F).apply {
                        duration = 2000
                        interpolator = AccelerateDecelerateInterpolator()
                        addUpdateListener { anim ->
                            updatePath(anim.animatedValue as Float)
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
        // Returns false when start has never been called.
        return anim?.isRunning == true
    }

    /**
     * Alpha and colour filters are ignored, and opacity is always reported as translucent.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

}
