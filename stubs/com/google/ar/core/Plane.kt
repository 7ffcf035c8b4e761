// Stand-in for ARCore's trackables (com.google.ar:core; ARCore needs a device, so it stands in here):
// planes, anchors on them and hit results.
package com.google.ar.core

import kotlin.math.abs
import kotlin.math.sqrt

enum class TrackingState { TRACKING, PAUSED, STOPPED }

interface Trackable {
    val trackingState: TrackingState

    fun createAnchor(pose: Pose): Anchor
}

/** A rectangle of extentX by extentZ metres around its centre pose, in the plane's X-Z plane. */
class Plane internal constructor(val centerPose: Pose, val extentX: Float, val extentZ: Float, val type: Type) : Trackable {
    override var trackingState = TrackingState.TRACKING
        internal set

    override fun createAnchor(pose: Pose) = Anchor(pose, this)

    fun isPoseInPolygon(pose: Pose): Boolean {
        val p = centerPose.inverse().transformPoint(pose.translation)
        return abs(p[0]) <= extentX / 2 && abs(p[2]) <= extentZ / 2
    }

    /** Where a ray from the origin along direction meets this plane, if within it. */
    internal fun hit(direction: FloatArray): HitResult? {
        val n = centerPose.yAxis
        val c = centerPose.translation
        val denominator = (0..2).sumOf { (direction[it] * n[it]).toDouble() }
        if (abs(denominator) < 1e-6) return null
        val t = ((0..2).sumOf { (c[it] * n[it]).toDouble() } / denominator).toFloat()
        if (t <= 0) return null
        val point = FloatArray(3) { direction[it] * t }
        val pose = Pose(point, centerPose.rotationQuaternion)
        return if (isPoseInPolygon(pose)) HitResult(sqrt(point.sumOf { (it * it).toDouble() }).toFloat(), pose, this) else null
    }

    enum class Type { HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL }
}

/** Tracks as its trackable does until detached. */
class Anchor internal constructor(val pose: Pose, private val trackable: Trackable) {
    private var detached = false

    val trackingState: TrackingState
        get() = if (detached) TrackingState.STOPPED else trackable.trackingState

    fun detach() {
        detached = true
    }
}

class HitResult internal constructor(val distance: Float, val hitPose: Pose, val trackable: Trackable) {
    fun createAnchor() = trackable.createAnchor(hitPose)
}
