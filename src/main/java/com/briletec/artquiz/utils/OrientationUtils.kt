/*
 * Turns accelerometer readings into a screen-relative tilt angle and reports coarse orientation
 * changes to a callback. Each reading becomes an angle in degrees, is offset by the display
 * rotation, is wrapped into the 0 to 360 range, and is then bucketed into a Surface rotation
 * constant. The callback fires only when that bucket changes, and angles between buckets keep the
 * previous one.
 */
package com.briletec.artquiz.utils

import android.hardware.Sensor
import android.os.Build
import android.view.Surface
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.roundToInt

/**
 * Special value of orientation, which means that orientation state
 * can't be defined.
 */
const val ORIENTATION_UNKNOWN = -1

/**
 * Special value of general orientation, which means that orientation
 * state haven't changed.
 */
const val GENERAL_ORIENTATION_UNCHANGED = -2

/**
 * Both previous values live in this closure, so each call keeps its own state. Because both start
 * as ORIENTATION_UNKNOWN, the first reading that lands in a bucket is always reported.
 */
fun AppCompatActivity.startOrientationMonitoring(onOrientationChanged: (Int) -> Unit) {
    var prevOrientation = ORIENTATION_UNKNOWN
    var prevGeneralOrientation = ORIENTATION_UNKNOWN
    startSensorMonitoring(Sensor.TYPE_ACCELEROMETER) {
        val mSensorX = -it.values[0]
        val mSensorY = -it.values[1]
        val mSensorZ = -it.values[2]
        // The horizontal part must be at least half the vertical part, since 4(x²+y²) ≥ z². A
        // phone lying flat, with x and y near 0, gives ORIENTATION_UNKNOWN.
        val newOrientation =
            (mSensorX.pow2() + mSensorY.pow2()).let { v ->
                // The angle is only meaningful when the device isn't lying nearly flat
                if (4 * v >= mSensorZ.pow2()) {
                    // Example: a device held upright in portrait reads about 9.8 on the raw Y
                    // axis, so mSensorY is -9.8 and mSensorX is 0. atan2(9.8, 0) is 90 degrees,
                    // and 90 - 90 gives 0 before compensation.
                    val atan = atan2(-mSensorY.toDouble(), mSensorX.toDouble()).toFloat()
                    compensateOrientation(90 - (atan * (180 / Math.PI).toFloat()).roundToInt())
                        .let { o ->
                            if (o >= 0) {
                                o.rem(360)
                            } else {
                                // Negative angles wrap forward, so -30 becomes 330.
                                360 - abs(o).rem(360)
                            }
                        }
                } else {
                    ORIENTATION_UNKNOWN
                }
            }
        // An unknown angle maps to GENERAL_ORIENTATION_UNCHANGED, so it never reaches the
        // callback.
        if (newOrientation != prevOrientation) {
            prevOrientation = newOrientation
            newOrientation
                .calculateGeneralOrientation()
                .let { generalOrientation ->
                    if (generalOrientation != GENERAL_ORIENTATION_UNCHANGED &&
                        generalOrientation != prevGeneralOrientation
                    ) {
                        prevGeneralOrientation = generalOrientation
                        onOrientationChanged(generalOrientation)
                    }
                }
        }
    }
}

/**
 * Adds the display rotation so the angle is relative to the screen. For example, 0 with
 * ROTATION_90 becomes 90. If no display is available on API 30 or later, nothing is added.
 */
@Suppress("DEPRECATION")
private fun AppCompatActivity.compensateOrientation(orientation: Int): Int =
    orientation + when (if (Build.VERSION.SDK_INT >= 30) {
        display?.rotation
    } else {
        windowManager.defaultDisplay.rotation
    }) {
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_270 -> 270
        else -> 0
    }

private fun Float.pow2() = this * this

/**
 * The gaps between the ranges (31-59, 121-159, 211-239, 301-329) return UNCHANGED, so the last
 * bucket holds. For example, 45 keeps whatever was last reported.
 */
private fun Int.calculateGeneralOrientation(): Int {
    return if (this >= 330 || this in 0..30) {
        Surface.ROTATION_0
    } else if (this in 60..120) {
        Surface.ROTATION_90
    } else if (this in 160..210) {
        Surface.ROTATION_180
    } else if (this in 240..300) {
        Surface.ROTATION_270
    } else {
        GENERAL_ORIENTATION_UNCHANGED
    }
}
