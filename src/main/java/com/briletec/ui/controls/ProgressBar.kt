/*
 * Draws a white circular surface raised 4dp, with a progress drawable at its centre. As the
 * drawable's callback, the view redraws whenever the drawable invalidates itself, and it drops
 * that link when the drawable is replaced. onDraw shifts the canvas so the drawable's bounds sit
 * in the middle wherever they start.
 */
package com.briletec.ui.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/**
 * A raised white disc with a progress drawable (a ProgressDrawable unless replaced) centred on it:
 * the overlay spinner of ProgressView and the content of ProgressFragment.
 */
class ProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density

    /**
     * Drawn at its own bounds size; a drawable without bounds gets a 34dp square.
     */
    var progress: Drawable = ProgressDrawable(this)
        set(value) {
            field.callback = null
            field = value
            attach(value)
            invalidate()
        }

    init {
        attach(progress)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }
        elevation = 4 * density
    }

    private fun attach(drawable: Drawable) {
        if (drawable.bounds.isEmpty) drawable.setBounds(0, 0, (34 * density).toInt(), (34 * density).toInt())
        drawable.callback = this
    }

    /**
     * invalidateDrawable redraws only for drawables this accepts, so without it the drawable's
     * frames would not show.
     */
    override fun verifyDrawable(who: Drawable): Boolean = who === progress || super.verifyDrawable(who)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (48 * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val save = canvas.save()
        // For a 96 px view and bounds 0,0,68,68 the shift is 14 px each way; subtracting left and
        // top also centres bounds that do not start at 0.
        canvas.translate((width - progress.bounds.width()) / 2f - progress.bounds.left, (height - progress.bounds.height()) / 2f - progress.bounds.top)
        progress.draw(canvas)
        canvas.restoreToCount(save)
    }
}
