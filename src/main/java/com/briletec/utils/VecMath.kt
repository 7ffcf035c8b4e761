/*
 * Vector helpers for PointF and RectF: arithmetic operators, dot and cross products,
 * normalization, and queries over a rectangle's corners. Operators without "Assign", and
 * normalize, return new points, while the Assign forms, normalizeSelf and interpolate change the
 * receiver. Every corner query builds on vertices.
 */
package com.briletec.utils

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

/**
 * Builds four new points on each read, so changing them leaves the rect as it was.
 */
inline val RectF.vertices: Array<PointF>
    get() = arrayOf(
            PointF(left, top),
            PointF(right, top),
            PointF(right, bottom),
            PointF(left, bottom)
    )

inline val RectF.center: PointF
    get() = PointF(centerX(), centerY())

operator fun PointF.plus(point: PointF): PointF = PointF(x + point.x, y + point.y)
operator fun PointF.plusAssign(point: PointF) {
    x += point.x
    y += point.y
}

operator fun PointF.minus(point: PointF): PointF = PointF(x - point.x, y - point.y)
operator fun PointF.minusAssign(point: PointF) {
    x -= point.x
    y -= point.y
}

operator fun PointF.times(value: Float): PointF = PointF(x * value, y * value)
operator fun PointF.timesAssign(value: Float) {
    x *= value
    y *= value
}

operator fun PointF.div(value: Float): PointF = PointF(x / value, y / value)
operator fun PointF.divAssign(value: Float) {
    x /= value
    y /= value
}

fun PointF.dot(point: PointF): Float = x * point.x + y * point.y
/**
 * Z part of the 3D cross product; its sign tells which side one vector lies on, e.g. (1,0) with
 * (0,1) gives 1.
 */
fun PointF.crossZ(point: PointF): Float = x * point.y - point.x * y

fun PointF.normalize(): PointF = PointF(x, y).apply { normalizeSelf() }

/**
 * A zero-length vector gives 0/0, so both coordinates become NaN.
 */
fun PointF.normalizeSelf() {
    val length = length()

    x /= length
    y /= length
}

/**
 * @return a vertex of [rect] that is the furthest away from [this]
 */
fun PointF.farVertex(rect: RectF): PointF {
    val vertices = rect.vertices
    if (vertices.isNotEmpty()) {
        var far = vertices[0]
        var dist = (this - far).length()

        for (i in 1..vertices.lastIndex) {
            val vertex = vertices[i]
            val vertexDist = (this - vertex).length()

            // Strict comparison keeps the earlier vertex on ties; e.g. from (0,0) to rect
            // (1,1,3,2) the distances are 1.41, 3.16, 3.61 and 2.24, so (3,2) wins.
            if (dist < vertexDist) {
                far = vertex
                dist = vertexDist
            }
        }

        return far
    }

    return PointF()
}

fun RectF.farVertex(point: PointF): PointF = point.farVertex(this)

/**
 * @return a distance from [this] to the furthest vertex of [rect]
 */
fun PointF.farDist(rect: RectF): Float = (farVertex(rect) - this).length()

fun RectF.farDist(point: PointF): Float = (farVertex(point) - point).length()

/**
 * Nearest vertex first; the sort is stable, so equal distances keep the vertices order.
 */
fun RectF.sortedByDistTo(point: PointF) =
        vertices.sortedWith(Comparator { a, b ->
            compareValues(
                    (point - a).length(),
                    (point - b).length()
            )
        })

/**
 * Copies the receiver before union, so neither rect changes.
 */
operator fun RectF.plus(rect: RectF) = RectF(this).apply { union(rect) }
fun RectF.inc(size: Float): RectF = RectF(
        left - size,
        top - size,
        right + size,
        bottom + size
)

/**
 * If minValue exceeds maxValue, maxValue wins; constrain(5, 0, 3) gives 3.
 */
fun constrain(value: Float, minValue: Float, maxValue: Float): Float =
        min(max(value, minValue), maxValue)

/**
 * Sets [this] to the point between [point1] and [point2] at the given fraction
 */
fun PointF.interpolate(point1: PointF, point2: PointF, fraction: Float) {
    // Fraction 0 gives point1 and 1 gives point2; values outside 0..1 extrapolate.
    x = point1.x * (1f - fraction) + point2.x * fraction
    y = point1.y * (1f - fraction) + point2.y * fraction
}
