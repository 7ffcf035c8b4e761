package com.briletec.artquiz.graphics

import android.graphics.PointF
import com.briletec.utils.minus
import kotlin.math.sqrt

// Unit vector (|y|, |x|) / |this|
fun PointF.ortho(): PointF {
    // If x and y are both zero this divides by zero and gives NaN.
    val f = x * x / (y * y + x * x)
    return PointF(sqrt(1f - f), sqrt(f))
}

/**
 * Null points are skipped; returns null when no point is given or all are null.
 */
fun PointF.pickNearest(vararg points: PointF?): PointF? {
    if (points.isEmpty()) return null

    var result: PointF? = null
    var min = Float.MAX_VALUE
    points.forEach {
        it?.let {
            val length = (this - it).length()
            if (length < min) {
                result = it
                min = length
            }
        }
    }
    return result
}

fun MutableList<Float>.normalizeSelf() {
    // A zero-length list gives absValue 0, turning every entry into NaN.
    val absValue = sqrt(MutableList(size) { this[it] * this[it] }.sum())
    repeat(size) { this[it] /= absValue }
}

val OX = PointF(1f, 0f)
val OY = PointF(0f, 1f)
