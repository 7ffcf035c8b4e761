/*
 * Links the accelerometer to a ConfettiDrawable. Each reading tilts the confetti's sideways
 * gravity, and a strong sideways jolt gives every particle a short, fading extra push. Listening
 * starts on construction if the device has an accelerometer. It continues until release is called.
 */
package com.briletec.artquiz.graphics

import android.animation.ValueAnimator
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.view.animation.AccelerateInterpolator
import com.briletec.artquiz.drawables.ConfettiDrawable
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign

class ConfettiGravityController(context: Context, val confetti: ConfettiDrawable): SensorEventListener {

    private var accelerometer: Sensor? = null
    var gravityX = 0f
    private var extraAcceleration = 0f

    private var accelerateAnim: ValueAnimator? = null
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    init {
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // Without an accelerometer nothing is registered, so gravity and shakes never change.
        // Handler() delivers callbacks on the constructing thread's looper.
        accelerometer?.let { accelerometer ->
            sensorManager.registerListener(
                this,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI,
                Handler()
            )
        }
    }


    /** Stops listening to the accelerometer and ends a running shake push; called when the confetti loop ends. */
    fun release() {
        sensorManager.unregisterListener(this)
        accelerateAnim?.cancel()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    override fun onSensorChanged(event: SensorEvent) {
        // Each reading adds a twentieth of the negated x axis. The sum is then clamped to a
        // magnitude of 1.5 and damped by 0.9. Starting from 0 with x = -10, this gives 0.5 and
        // then 0.45.
        gravityX += (-event.values[0]) / 20f
        gravityX = min(abs(gravityX), 1.5f) * sign(gravityX) * 0.9f

        confetti.gravity.x = gravityX

        handleShake(event.values[0])
    }

    private fun handleShake(value:Float) {
         // Only x readings beyond 12 in either direction count as a shake. A new shake cancels the
         // running push before starting its own.
         if (abs(value) > 12) {
             extraAcceleration = -value / 10f

             accelerateAnim?.cancel()

             accelerateAnim = ValueAnimator.ofFloat(extraAcceleration, 0f).apply {
                 addUpdateListener {
                     // The animated value falls toward zero and is also scaled by (1 -
                     // fraction)^5, so the push fades well before the 600 ms end. Only its
                     // magnitude is used, so the shake's direction does not decide which way
                     // particles move.
                     extraAcceleration = (it.animatedValue as Float) * (1f - it.animatedFraction).pow(5f)

                     // Neighbouring particles are pushed in opposite directions
                     confetti.particles.forEachIndexed { i, particle ->
                         particle.acceleration.x = if (i % 2 == 0) abs(extraAcceleration) else -abs(extraAcceleration)
                         particle.acceleration.y = if (i % 2 == 0) abs(extraAcceleration) else -abs(extraAcceleration)
                     }
                 }
                 interpolator = AccelerateInterpolator()
                 duration = 600
                 start()
             }
         }
    }
}
