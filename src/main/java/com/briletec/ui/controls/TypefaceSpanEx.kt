/*
 * Builds text whose typeface, size and color are set from a span rather than from the view, and
 * makes tappable links inside text. TypefaceSpanEx turns its size into pixels and resolves its
 * color once, when it is built, then writes them to the paint for both drawing and measuring. The
 * extension functions wrap a whole string or appended piece in such a span. clickableText finds
 * each {…} marker, gives it the next callback as a ClickableSpan, adds optional style spans, and
 * finally removes the braces.
 */
@file:JvmName("TypefaceSpanExKt")

package com.briletec.ui.controls

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.fontOrNull
import com.briletec.ui.utils.spToPx

import java.util.regex.Pattern

class TypefaceSpanEx : TypefaceSpan {

    val typefaceEx: Typeface?
    val size: Float
    val color: Int

    /**
     * The empty family name handed to the base span is not used, because both overridden state
     * methods set the typeface themselves.
     */
    constructor(context: Context, fontId: Int, size: Float = 16f, dimen: Int = 2, color: Int = 0, colorId: Int = -1) : super("") {
        this.typefaceEx = fontOrNull(fontId)

        // 0 = dp, 2 = sp, anything else = raw pixels
        this.size = when (dimen) {
            0 -> dpToPx(size).toFloat()
            2 -> spToPx(size.toInt())
            else -> size
        }

        // A colorId other than -1 takes precedence over color; color 0 later means the paint's
        // color is kept.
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
     * Setting the same values when measuring makes line breaks and widths match the drawn text
     * size.
     */
    override fun updateMeasureState(paint: TextPaint) = applyStyle(paint, typefaceEx, size, color)

    fun copy() = TypefaceSpanEx(this)

    companion object {
        // With styled false, the default link look is skipped, so only the caller's style spans
        // decide how the link looks.
        fun clickSpan(styled: Boolean, block: () -> Unit): ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) = block()

            override fun updateDrawState(ds: TextPaint) {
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

fun Context.getString(textResId: Int, fontId: Int, size: Float = 16f, dimen: Int = 2, color: Int = 0, colorId: Int = -1): CharSequence {
    var spannable = SpannableString(getString(textResId))
    spannable.setSpan(TypefaceSpanEx(this, fontId, size, dimen, color, colorId), 0, spannable.length, 33)
    return spannable
}

fun SpannableStringBuilder.append(context: Context, fontId: Int, size: Float = 16f, dimen: Int = 2, color: Int = 0, colorId: Int = -1, text: String) {
        var spannable = SpannableString(text)
        spannable.setSpan(TypefaceSpanEx(context, fontId, size, dimen, color, colorId), 0, spannable.length, 33)
        append(spannable)
}

/**
 * The lambda gives a fresh copy on every call, since setting one span object again moves it rather
 * than adding a second range.
 */
fun Context.clickableText(textId: Int = 0, text: CharSequence? = null, font: TypefaceSpanEx? = null, callback: () -> Unit): CharSequence =
        clickableText(textId, text, font?.let { { listOf<Any>(font.copy()) } }, listOf(callback))

fun Context.clickableText(textId: Int = 0, text: CharSequence? = null, styles: (() -> List<Any>)?, callbacks: List<() -> Unit>): CharSequence {
    val formattedText: CharSequence
    when {
        textId > 0 -> formattedText = resources.getText(textId)
        text == null -> return ""
        else -> formattedText = text
    }

    val ss = SpannableString(formattedText)
    // Non-greedy match: "Read {terms} and {policy}" gives two links, getting callbacks[0] and
    // callbacks[1] in that order.
    val pattern: Pattern = Pattern.compile("\\{.+?\\}")
    with(pattern.matcher(ss)) {
        var callbacksCounter = 0
        while (find()) {
            // Extra markers beyond the callbacks get no span, but their braces are still stripped
            // below.
            if (callbacksCounter < callbacks.size) {
                ss.setSpan(TypefaceSpanEx.clickSpan(styles == null, callbacks[callbacksCounter]), start(), end(), 33)
                styles?.let {
                    it()?.let { styles ->
                        for (style in styles) {
                            ss.setSpan(style, start(), end(), 33)
                        }
                    }
                }
            } else {
                Log.w(TypefaceSpanEx::class.simpleName, "Callbacks count less then links count")
                break
            }
            callbacksCounter++
        }
        if (callbacksCounter < callbacks.size)
            Log.w(TypefaceSpanEx::class.simpleName, "Links count less then callbacks count")
    }

    // Strip the link markers while keeping the spans
    var res: CharSequence = ss
    // TextUtils.replace keeps spans attached, so "Read {terms}" becomes "Read terms" with the link
    // on "terms"; every brace, paired or not, is removed.
    while (res.contains("{") || res.contains("}"))
        res = TextUtils.replace(res, arrayOf("{", "}"), arrayOf("", ""))
    return res
}
