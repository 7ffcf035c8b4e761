// Stand-in for ARCore's session (com.google.ar:core; ARCore needs a device, so it stands in here): a
// device held still in front of a wall. A resumed session configured to find vertical planes finds that
// wall at its first update and tracks it from then on; the camera stays at the origin looking down -Z.
package com.google.ar.core

import android.content.Context
import kotlin.math.tan

/**
 * Context and features go unused and nothing is checked, where ARCore's constructor may throw an
 * UnavailableException subclass.
 */
class Session @JvmOverloads constructor(context: Context, features: Set<Feature> = emptySet()) {
    private var configuration = Config(this)
    private var resumed = false
    private var wall: Plane? = null

    /** A copy of the session's configuration; configure applies a changed one. */
    val config: Config get() = configuration.copy()

    fun configure(config: Config) {
        configuration = config.copy()
    }

    /** This device has no depth sensor. */
    fun isDepthModeSupported(mode: Config.DepthMode) = mode == Config.DepthMode.DISABLED

    fun resume() {
        resumed = true
        wall?.trackingState = TrackingState.TRACKING
    }

    fun pause() {
        resumed = false
        wall?.trackingState = TrackingState.PAUSED
    }

    fun close() {
        pause()
        wall?.trackingState = TrackingState.STOPPED
    }

    fun update(): Frame {
        // A paused session throws IllegalStateException, where ARCore throws
        // SessionPausedException.
        check(resumed) { "Session is paused" }
        if (wall == null && configuration.planeFindingMode.let {
                it == Config.PlaneFindingMode.VERTICAL || it == Config.PlaneFindingMode.HORIZONTAL_AND_VERTICAL
            }) {
            // 1.5 m ahead, its normal (the plane's Y axis) facing the camera, its Z axis pointing down
            wall = Plane(Pose(floatArrayOf(0f, 0f, -1.5f), floatArrayOf(0.70710677f, 0f, 0f, 0.70710677f)), 3f, 2f, Plane.Type.VERTICAL)
        }
        return Frame(listOfNotNull(wall))
    }

    fun <T : Trackable> getAllTrackables(type: Class<T>): Collection<T> = listOfNotNull(wall).filterIsInstance(type)

    enum class Feature { FRONT_CAMERA, SHARED_CAMERA }
}

class Config(private val session: Session) {
    var planeFindingMode = PlaneFindingMode.HORIZONTAL
    var lightEstimationMode = LightEstimationMode.AMBIENT_INTENSITY
    var depthMode = DepthMode.DISABLED

    internal fun copy() = Config(session).also {
        it.planeFindingMode = planeFindingMode
        it.lightEstimationMode = lightEstimationMode
        it.depthMode = depthMode
    }

    enum class PlaneFindingMode { DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL }

    enum class LightEstimationMode { DISABLED, AMBIENT_INTENSITY, ENVIRONMENTAL_HDR }

    enum class DepthMode { DISABLED, AUTOMATIC, RAW_DEPTH_ONLY }
}

class Frame internal constructor(private val planes: List<Plane>) {
    /** Tracked planes keep being refined, so they count as updated in every frame. */
    fun <T : Trackable> getUpdatedTrackables(type: Class<T>): Collection<T> =
        planes.filter { it.trackingState == TrackingState.TRACKING }.filterIsInstance(type)
}

/** The camera's vertical field of view; Sceneform's Camera stand-in projects with the same lens. */
internal const val VERTICAL_FOV_DEGREES = 60.0

/** Focal length in pixels for a view of the given height. */
internal fun focalLength(heightPx: Int) = (heightPx / 2 / tan(Math.toRadians(VERTICAL_FOV_DEGREES / 2))).toFloat()
