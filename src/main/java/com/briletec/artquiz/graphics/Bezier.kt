/*
 * Evaluates cubic Bezier curves and draws them into a Path as straight segments. fraction and
 * rFraction trim either end, so a curve can be drawn growing from one end.
 */
package com.briletec.artquiz.graphics

import android.graphics.Path
import android.graphics.PointF
import kotlin.math.max

/**
 * Cubic Bezier curve from [p0] to [p3] with control points [p1] and [p2].
 */
class Bezier(val p0: PointF, val p1: PointF, val p2: PointF, val p3: PointF) {

    /**
     * Point of the curve at [t] (0 at p0, 1 at p3), written into [out].
     */
    fun interpolate(t: Float, out: PointF = PointF()): PointF {
        // Bernstein weights, which sum to 1, so t = 0 gives exactly p0 and t = 1 gives exactly p3.
        val u = 1f - t
        val a = u * u * u
        val b = 3f * u * u * t
        val c = 3f * u * t * t
        val d = t * t * t
        out.set(
            a * p0.x + b * p1.x + c * p2.x + d * p3.x,
            a * p0.y + b * p1.y + c * p2.y + d * p3.y
        )
        return out
    }
}

/**
 * Adds the part of [bezier] from t = 1 - [rFraction] to t = [fraction] as [accuracy] line steps
 * per whole curve; nothing when that part is empty. An empty path starts at the first point.
 */
fun Path.addBezier(bezier: Bezier, accuracy: Int = 100, fraction: Float = 1f, rFraction: Float = 1f) {
    val from = 1f - rFraction
    if (fraction <= from) return
    // Example: fraction 0.5, rFraction 1 and accuracy 100 give from 0 and 50 segments; even a tiny
    // span gets at least one.
    val steps = max(1, ((fraction - from) * accuracy).toInt())
    val point = PointF()
    for (i in 0..steps) {
        bezier.interpolate(from + (fraction - from) * i / steps, point)
        if (i == 0 && isEmpty) moveTo(point.x, point.y) else lineTo(point.x, point.y)
    }
}
