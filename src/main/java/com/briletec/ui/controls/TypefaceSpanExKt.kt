@file:JvmName("TypefaceSpanExKt")

package com.briletec.ui.controls

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log

import java.util.regex.Pattern

fun Context.getString(textResId: Int, fontId: Int, size: Float = 16f, dimen: Int = 2, color: Int = 0, colorId: Int = -1): CharSequence {
    var spannablestring = SpannableString(getString(textResId))
    // 33 is SPAN_INCLUSIVE_EXCLUSIVE, and the span covers the whole string.
    spannablestring.setSpan(TypefaceSpanEx(this, fontId, size, dimen, color, colorId), 0, spannablestring.length, 33)
    return spannablestring
}

fun SpannableStringBuilder.append(context: Context, fontId: Int, size: Float = 16f, dimen: Int = 2, color: Int = 0, colorId: Int = -1, text: String) {
        var spannablestring = SpannableString(text)
        spannablestring.setSpan(TypefaceSpanEx(context, fontId, size, dimen, color, colorId), 0, spannablestring.length, 33)
        append(spannablestring)
}

fun Context.clickableText(textId: Int = 0, text: CharSequence? = null, font: TypefaceSpanEx? = null, callback: () -> Unit): CharSequence =
        clickableText(textId, text, font?.let { { listOf<Any>(font.copy()) } }, listOf(callback))

fun Context.clickableText(textId: Int = 0, text: CharSequence? = null, styles: (() -> List<Any>)?, callbacks: List<() -> Unit>): CharSequence {
    val formattedText: CharSequence
    when {
        // textId takes precedence over text. Passing neither returns an empty string.
        textId > 0 -> formattedText = resources.getText(textId)
        text == null -> return ""
        else -> formattedText = text
    }

    val ss = SpannableString(formattedText)
    // The lazy quantifier keeps "{a} or {b}" as two links instead of one.
    val pattern: Pattern = Pattern.compile("\\{.+?\\}")
    with(pattern.matcher(ss)) {
        var callbacksCounter = 0
        while (find()) {
            if (callbacksCounter < callbacks.size) {
                // Callbacks are paired with links in order. The default link look is used only
                // when no styles are given.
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
    // TextUtils.replace keeps spans. For example, "Tap {here}" becomes "Tap here" with the spans
    // on "here".
    while (res.contains("{") || res.contains("}"))
        res = TextUtils.replace(res, arrayOf("{", "}"), arrayOf("", ""))
    return res
}
