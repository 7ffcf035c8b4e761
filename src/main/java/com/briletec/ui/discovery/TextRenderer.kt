/*
 * Lays out a block of text beside a target rectangle and draws it faded and clipped to a circle.
 * The constructor builds a StaticLayout up to 400dp wide, picks the side of the target and shifts
 * it to keep a 40dp screen margin. Callers then set clipRadius for the reveal circle and call
 * tuning() to fade the text in.
 */
package com.briletec.ui.discovery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.saveLayerAlphaCompat

import kotlin.math.max
import kotlin.math.min

class TextRenderer(
    val context: Context,
    val target: RectF,
    val text: CharSequence,
    targetMargin: Float,
    val center: PointF,
    align: Layout.Alignment,
    private val invalidate: () -> Unit
) {
    val textRect = RectF()

    private val textPaint = TextPaint().apply { isAntiAlias = true }
    private val staticLayout = buildStaticLayout(text, textPaint, textWidth, align)
    private var alpha = 255
    private val clipPath = Path()
    /**
     * Rebuilds the circle around the current outerCenter, so outerCenter must change first; before
     * the first assignment the path is empty and draw() shows nothing.
     */
    var clipRadius: Float = 0f
        set(value) {
            field = value
            clipPath.reset()
            clipPath.addCircle(outerCenter.x, outerCenter.y, value, Path.Direction.CW)
        }
    var outerCenter = PointF(target.centerX(), target.centerY())

    init {
        val targetMarginExt = max(targetMargin, PulseCircle.totalExtraRadius)
        // The text goes below the target when target.top is smaller than the margin plus 25dp plus
        // the text height; otherwise it sits above, at the margin.
        val top = if (target.top < (targetMarginExt + dpToPx(25f) + staticLayout.height))  // onTop
            target.bottom + max(targetMargin, PulseCircle.totalExtraRadius)
        else // onBottom
            target.top - targetMarginExt - staticLayout.height
        // With a 100px textMargin, center.x 150 and a 400px layout, the left edge would be -50, so
        // maxDelta is 150 and the text centres at 300; minDelta does the same for the right edge.
        val maxDelta = max(0f, textMargin - (center.x - staticLayout.width / 2f))
        val minDelta =
            max(0f, center.x + staticLayout.width / 2f - (context.resources.displayMetrics.widthPixels - textMargin))
        val xCenter = (center.x + maxDelta) - minDelta
        textRect.set(
            xCenter - staticLayout.width / 2f,
            top,
            xCenter + staticLayout.width / 2f,
            top + staticLayout.height
        )
    }

    fun draw(canvas: Canvas) {
        val count = canvas.save()
        canvas.clipPath(clipPath)
        canvas.translate(textRect.left, textRect.top)
        // restoreToCount(count) pops this layer together with the clip and the translation.
        canvas.saveLayerAlphaCompat(alpha)
        staticLayout.draw(canvas)
        canvas.restoreToCount(count)
    }

    fun tuning(fraction: Float) {
        // Squaring makes the fade start slowly: a fraction of 0.5 gives alpha 63.
        alpha = (fraction * fraction * 255f).toInt()
        invalidate()
    }

    private val textWidth: Int
        get() = min(dpToPx(400f), (context.resources.displayMetrics.widthPixels - textMargin * 2).toInt())

    companion object {
        private val textMargin: Float get() = dpToPx(40f).toFloat()

        private fun buildStaticLayout(
            text: CharSequence,
            textPaint: TextPaint,
            textWidth: Int,
            align: Layout.Alignment
        ): StaticLayout =
            if (SDK_INT >= Build.VERSION_CODES.M)
                StaticLayout.Builder
                    .obtain(text, 0, text.length, textPaint, textWidth)
                    .setAlignment(align)
                    .build()
            else
                @Suppress("DEPRECATION")
                StaticLayout(text, textPaint, textWidth, align, 1.0f, 0.0f, true)
    }
}
