/*
 * Small extension helpers for PointF vectors, Float lists, angles, Random ranges and RectF areas
 * and containment.
 */
package com.briletec.artquiz.graphics

import android.graphics.PointF
import android.graphics.RectF
import com.briletec.utils.minus
import kotlin.math.sqrt
import kotlin.random.Random

// Unit vector (|y|, |x|) / |this|
fun PointF.ortho(): PointF {
    // f is the share of x² in the squared length; for (3, 4), f = 9/25, which gives (0.8, 0.6); a
    // zero vector gives 0/0 and so NaN.
    val f = x * x / (y * y + x * x)
    return PointF(sqrt(1f - f), sqrt(f))
}

fun PointF.pickNearest(vararg points: PointF?): PointF? {
    if (points.isEmpty()) return null

    var result: PointF? = null
    var min = Float.MAX_VALUE
    points.forEach {
        it?.let {
            val length = (this - it).length()
            // The strict less-than keeps the first of equally near points; null entries are
            // skipped, so input that is all null returns null.
            if (length < min) {
                result = it
                min = length
            }
        }
    }
    return result
}

fun MutableList<Float>.normalizeSelf() {
    // Divides by the Euclidean norm, so [3, 4] becomes [0.6, 0.8]; an all-zero list becomes NaNs,
    // and an empty list is left unchanged.
    val absValue = sqrt(MutableList(size) { this[it] * this[it] }.sum())
    repeat(size) { this[it] /= absValue }
}

val OX = PointF(1f, 0f)
val OY = PointF(0f, 1f)

fun Float.toRadians(): Float = this * (Math.PI / 180.0).toFloat()

fun Float.toDegrees(): Float = this * (180.0 / Math.PI).toFloat()

/**
 * The JvmName stops this clashing on the JVM with the Float.toDegrees extension, which also
 * compiles to a static toDegrees(float).
 */
@JvmName("degreesOf")
fun toDegrees(radians: Float): Float = radians.toDegrees()

/**
 * Uniform in from..until whatever their order; equal bounds give that value.
 */
fun Random.nextFloat(from: Float, until: Float): Float = from + nextFloat() * (until - from)

/**
 * The overlap of two rects; empty (zero area) when they do not meet.
 */
fun intersection(a: RectF, b: RectF): RectF = RectF(a).takeIf { it.intersect(b) } ?: RectF()

val RectF.area: Float get() = width() * height()

operator fun RectF.contains(point: PointF): Boolean = contains(point.x, point.y)
