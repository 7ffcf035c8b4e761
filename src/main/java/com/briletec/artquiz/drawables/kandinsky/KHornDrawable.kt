/*
 * Fills an animated horn shape whose outline is made of two Bezier curves, each built from four
 * points and sampled into straight segments. updatePath rebuilds the shared Path from the current
 * bounds and a progress value. start() drives that value from 0 to 1 over 1500 ms with an
 * accelerate-decelerate interpolator, and draw only fills the latest path. Every point is a
 * fraction of the bounds, so the bounds must be set (normally by setBoundsByWidth) before the
 * shape has any size.
 */
package com.briletec.artquiz.drawables.kandinsky

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator

import com.briletec.artquiz.graphics.Bezier
import com.briletec.artquiz.graphics.ortho
import com.briletec.utils.minus
import com.briletec.utils.normalize
import com.briletec.utils.plus
import com.briletec.utils.times

class KHornDrawable(val startDelay: Long = 0) : Drawable(), Animatable {

    private var anim: ValueAnimator? = null
    private val paint = Paint().apply {
        isAntiAlias = true
        color = 0xFF16171B.toInt()
    }

    private val path = Path()
    /**
     * Scratch points reused on every call, overwritten for each curve and for each sample.
     */
    private val start = PointF()
    private val end = PointF()
    private val temp = PointF()

    /**
     * Sample steps for a full curve. At progress p the first curve gets (100 * p).toInt() points;
     * p = 0.5 gives 50 points with t from 0.00 to 0.49.
     */
    private val accuracy = 100


    fun setBoundsByWidth(w: Float) {
        val oWidth = 117f
        val oHeight = 103f
        // The height keeps the 103/117 ratio. For example, w = 117 gives 103 and w = 234 gives
        // 206. The path is then rebuilt at progress 0 for the new size.
        setBounds(0, 0, w.toInt(), (w * oHeight / oWidth).toInt())
        updatePath(0f)
    }

    fun reset() {
        // Redraws progress 0 but does not cancel a running animator, which will overwrite the path
        // on its next frame.
        updatePath(0f)
    }

    private fun updatePath(valueFactor: Float) {
        path.reset()
        // fe lies on the left edge, three quarters of the way down, and ls lies near the top-right
        // corner. The path starts at fe and drops to the bottom-left corner.
        val fe = PointF(0f, bounds.height() * 0.75f)
        val ls = PointF(bounds.width() * 0.95f, 0f)

        //draw front edge curve
        val curvature1 = bounds.width() * 0.4f
        val curvature2 = bounds.width() * 0.3f

        path.moveTo(fe.x, fe.y)
        path.lineTo(0f, bounds.height().toFloat())


        start.set(0f, bounds.height().toFloat())
        end.set(bounds.width() * 1f, 0f)

        // The control points sit at one third and two thirds along the chord from start to end,
        // each pushed sideways along orth1 by curvature1.
        val line1 = end - start
        val dir1 = line1.normalize()
        val orth1 = dir1.ortho()
        val bot = line1.length() / 3f
        val p1a = start + dir1 * bot + orth1 * curvature1
        val p2a = start + dir1 * bot * 2f + orth1 * curvature1

        val curve1 = Bezier(start, p1a, p2a, end)

        val max = (accuracy * valueFactor).toInt()
        // Samples from t = 0 forward, so as progress grows this edge extends from the bottom-left
        // toward the top-right. Because i < accuracy, t never reaches 1.
        for (i in 0 until max) {
            curve1.interpolate(i.toFloat() / accuracy.toFloat(), temp)
            path.lineTo(temp.x, temp.y)
        }

        //draw leading edge curve
        start.set(ls)
        end.set(fe)

        val line2 = end - start
        val dir2 = line2.normalize()
        val orth2 = dir2.ortho()
        val bot2 = line2.length() / 3f
        val p1b = start + dir2 * bot2 + orth2 * curvature2
        val p2b = start + dir2 * bot2 * 2f + orth2 * curvature2

        val curve2 = Bezier(start, p1b, p2b, end)

        // Samples the tail of the curve running from ls to fe. As progress grows the first index
        // moves from accuracy down to 0; at p = 0 the loop is empty and at p = 1 all 100 points
        // are added.
        for (i in (accuracy * (1 - valueFactor)).toInt() until accuracy) {
            curve2.interpolate(i.toFloat() / accuracy.toFloat(), temp)
            path.lineTo(temp.x, temp.y)
        }

        // Joins the last point back to fe with a straight edge, bridging any unfinished part of
        // the curves. At p = 0 the path is only fe to the bottom-left corner and back, so it fills
        // nothing.
        path.close()
    }

    override fun draw(canvas: Canvas) {
        // No scaling is applied: the path is already in pixels measured from 0,0, matching the
        // bounds that setBoundsByWidth sets.
        canvas.drawPath(path, paint)
    }

    override fun start() {
        anim?.cancel()

        anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            startDelay = this@KHornDrawable.startDelay

            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener {
                val valueFactor = it.animatedValue as Float
                updatePath(valueFactor)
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
