// Stand-in for ARCore's Pose (com.google.ar:core; ARCore needs a device, so it stands in here): a
// translation and a unit rotation quaternion, with the real math.
package com.google.ar.core

class Pose(translation: FloatArray, rotation: FloatArray) {
    private val t = translation.copyOf(3)
    private val q = rotation.copyOf(4)

    fun tx() = t[0]
    fun ty() = t[1]
    fun tz() = t[2]
    fun qx() = q[0]
    fun qy() = q[1]
    fun qz() = q[2]
    fun qw() = q[3]

    val yAxis: FloatArray get() = rotateVector(floatArrayOf(0f, 1f, 0f))

    fun rotateVector(v: FloatArray): FloatArray {
        // v + 2w(q x v) + 2 q x (q x v)
        val c = cross(q, v).map { it * 2 }.toFloatArray()
        val d = cross(q, c)
        return FloatArray(3) { v[it] + q[3] * c[it] + d[it] }
    }

    fun transformPoint(p: FloatArray): FloatArray = rotateVector(p).let { r -> FloatArray(3) { r[it] + t[it] } }

    private fun cross(a: FloatArray, b: FloatArray) =
        floatArrayOf(a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0])
}
