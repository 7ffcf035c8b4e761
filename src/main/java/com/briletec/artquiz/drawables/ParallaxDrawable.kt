/*
 * Feeds accelerometer readings into the layer offsets while initialised. onInit registers the
 * listener, onRelease unregisters it, and each reading nudges the offsets and redraws.
 */
package com.briletec.artquiz.drawables

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.utils.Utils

/**
 * Layers that shift with the tilt of the device: left-right tilt moves them sideways, tilting
 * from upright to flat moves them up and down.
 */
open class ParallaxDrawable(model: WallpaperModel) : LayersDrawable(model), SensorEventListener {
    private val sensorManager get() = Utils.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    override fun onInit() {
        // Without an accelerometer nothing registers and the offsets stay 0, so each layer rests
        // midway between its min and max offsets.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onRelease() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val x = (-event.values[0] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)
        // Upright (about g on y) gives 1 and flat gives -1. A 30-degree tilt from flat (0.5 g)
        // gives 0.
        val y = (event.values[1] / SensorManager.GRAVITY_EARTH * 2f - 1f).coerceIn(-1f, 1f)
        // Each reading moves a tenth of the way, which smooths out the sensor noise.
        offsetX += (x - offsetX) * 0.1f
        // Starting from 0 toward 1, successive readings give 0.1, 0.19 and 0.271.
        offsetY += (y - offsetY) * 0.1f
        invalidateSelf()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    companion object {
        /**
         * Wallpaper id the system preview of the wallpaper service shows.
         */
        var previewId = -1
    }
}
