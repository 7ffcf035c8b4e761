/*
 * Image span that centres its drawable vertically on the text line instead of bottom-aligning it.
 * The drawable is fetched once and held through a weak reference, and it is fetched again only
 * after that reference is cleared. getSize reports the drawable's right bound as the span width
 * and leaves the font metrics untouched, so the line height comes from the surrounding text.
 */
package com.briletec.artquiz.controls

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.graphics.withTranslation
import java.lang.ref.WeakReference

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BOTTOM) {
    private var drawableRef: WeakReference<Drawable>? = null

    /**
     * Reads the span's drawable property only when the weak reference is empty or cleared.
     */
    private fun getCachedDrawable(): Drawable? {
        var dr = drawableRef?.get()

        if (dr == null) {
            dr = drawable
            drawableRef = WeakReference(dr)
        }

        return dr
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b: Drawable = getCachedDrawable() ?: return
        val rect = b.bounds ?: return
        // From the line top, shifts by half the difference between drawable height and line height,
        // e.g. a 40 px drawable on a 30 px line moves up 5 px.
        val translateXY = top - (rect.height() - (bottom - top)) * 0.5f

        canvas.withTranslation(x, translateXY) {
            b.draw(canvas)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val b: Drawable = getCachedDrawable() ?: return 0
        val rect = b.bounds ?: return 0
        // Equals the drawable width when its bounds start at 0; the fm argument is left
        // unmodified.
        return rect.right
    }
}
