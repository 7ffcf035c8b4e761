/*
 * Fills its bounds with one of two colors and reveals a change of color as a circle growing from a
 * given point over the old color. changeColor records the choice in useFirst and starts a
 * ValueAnimator whose updates rebuild the shared clipPath and invalidate. draw reads that path
 * only while the animator runs, then falls back to a solid fill.
 */
package com.briletec.artquiz.drawables

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import com.briletec.ui.utils.clipOutPathCompat
import com.briletec.utils.farDist

class ColorSwapperDrawable(val firstColor: Int, val secondColor: Int) : Drawable() {

    private var anim: ValueAnimator? = null

    /**
     * Null until the first changeColor; while null, draw paints nothing.
     */
    var useFirst: Boolean? = null
        private set

    private val firstPaint = Paint().apply {
        this.color = firstColor
    }

    private val secondPaint = Paint().apply {
        this.color = secondColor
    }

    private val clipPath = Path()

    fun changeColor(useFirst: Boolean, source: PointF) {
        if (this.useFirst == useFirst) return

        // The first choice is applied at once with no reveal, since there is no earlier color to
        // cover.
        if (this.useFirst == null) {
            this.useFirst = useFirst
            invalidateSelf()
            return
        }

        this.useFirst = useFirst

        // A running reveal is cancelled so that only one animator writes clipPath; the new circle
        // restarts from radius zero.
        anim?.cancel()
        // Over 600 ms the radius grows from zero to whatever farDist returns for the source point
        // and the bounds.
        anim = ValueAnimator.ofFloat(0f, source.farDist(RectF(bounds))).apply {
            duration = 600
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                clipPath.reset()
                clipPath.addCircle(source.x, source.y, value, Path.Direction.CW)
                invalidateSelf()
            }
        }
        anim?.start()
    }

    override fun draw(canvas: Canvas) {
        // While animating, useFirst already holds the new choice, so the old paint goes outside
        // the circle and the new one inside; switching to first draws secondPaint outside and
        // firstPaint inside.
        if (anim?.isRunning == true) {
            canvas.save()
            try {
                canvas.clipOutPathCompat(clipPath)
                canvas.drawRect(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat(), if (useFirst == true) secondPaint else firstPaint)
            } finally {
                canvas.restore()
            }
            canvas.save()
            try {
                canvas.clipPath(clipPath)
                canvas.drawRect(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat(), if (useFirst == true) firstPaint else secondPaint)
            } finally {
                canvas.restore()
            }
        } else {
            if (useFirst == true)
                canvas.drawRect(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat(), firstPaint)
            else if (useFirst == false)
                canvas.drawRect(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat(), secondPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // ignore
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // ignore
    }
}
