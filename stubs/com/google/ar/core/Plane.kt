// Stand-in for ARCore's trackables (com.google.ar:core; ARCore needs a device, so it stands in here):
// planes and the anchors made on them.
package com.google.ar.core

enum class TrackingState { TRACKING, PAUSED, STOPPED }

interface Trackable {
    val trackingState: TrackingState

    fun createAnchor(pose: Pose): Anchor
}

/** A rectangle of extentX by extentZ metres around its centre pose, in the plane's X-Z plane. */
class Plane internal constructor(val centerPose: Pose, val extentX: Float, val extentZ: Float, val type: Type) : Trackable {
    override var trackingState = TrackingState.TRACKING
        internal set

    /**
     * The anchor's pose never changes, where ARCore refines an anchor's pose as its tracking
     * improves.
     */
    override fun createAnchor(pose: Pose) = Anchor(pose, this)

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
