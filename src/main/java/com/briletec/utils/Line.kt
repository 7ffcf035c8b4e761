package com.briletec.utils

import android.graphics.PointF

class Line(
    val point1: PointF = PointF(),
    val point2: PointF = PointF()
) {

    // Coefficients of the line equation a*x + b*y + c = 0
    val a get() = point1.y - point2.y

    val b get() = point2.x - point1.x

    val c get() = point1.x * point2.y - point2.x * point1.y

    // Slope and intercept of y = k*x + ck
    val k get() = a / -b

    val ck get() = c / -b

    fun get(x: Float) = k * x + ck

    fun cross(line: Line): PointF {
        // Assumes the lines are not parallel; equal slopes make the divisor zero and the result
        // infinite or NaN.
        val x = (line.ck - ck) / (k - line.k)
        val y = k * x + ck
        return PointF(x, y)
    }

    // Perpendicular line passing through the given point
    fun normalBy(point: PointF): Line {
        // Any x offset gives a second point; 100 only needs to be nonzero.
        val x = point.x + 100f
        // The perpendicular slope is -1/k; a horizontal line (k = 0) yields an infinite y.
        val y = -1f / k * (x - point.x) + point.y
        return Line(point, PointF(x, y))
    }
}
