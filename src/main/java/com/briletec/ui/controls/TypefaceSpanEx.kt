package com.briletec.ui.controls

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.TypefaceSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.fontOrNull
import com.briletec.ui.utils.spToPx

class TypefaceSpanEx : TypefaceSpan {

    val typefaceEx: Typeface?
    val size: Float
    val color: Int

    /**
     * The family name passed to super is ignored, because both state overrides set the typeface
     * directly.
     */
    constructor(context: Context, fontId: Int, size: Float = 16f, dimen: Int = 2, color: Int = 0, colorId: Int = -1) : super("") {
        this.typefaceEx = fontOrNull(fontId)

        // 0 = dp, 2 = sp, anything else = raw pixels
        this.size = when (dimen) {
            0 -> dpToPx(size).toFloat()
            2 -> spToPx(size.toInt())
            else -> size
        }

        // A colorId of -1 means no resource, so the raw color is used instead.
        this.color = if (colorId != -1)
            ContextCompat.getColor(context, colorId)
        else
            color
    }

    // clone constructor
    constructor(span: TypefaceSpanEx) : super("") {
        this.typefaceEx = span.typefaceEx
        this.size = span.size
        this.color = span.color
    }

    override fun updateDrawState(ds: TextPaint) = applyStyle(ds, typefaceEx, size, color)

    /**
     * Applying the same style during measurement keeps the layout size in step with the drawn
     * text.
     */
    override fun updateMeasureState(paint: TextPaint) = applyStyle(paint, typefaceEx, size, color)

    /**
     * A span object set at a second range is moved there, so each range needs its own copy.
     */
    fun copy() = TypefaceSpanEx(this)

    companion object {
        fun clickSpan(styled: Boolean, block: () -> Unit): ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) = block()

            override fun updateDrawState(ds: TextPaint) {
                // When styled is false, the default link color and underline are skipped.
                if (styled) super.updateDrawState(ds)
            }
        }

        private fun applyStyle(paint: Paint, tf: Typeface?, size: Float, color: Int) {
            paint.typeface =  tf
            paint.textSize = size
            if (color != 0) paint.color = color
        }
    }
}
