/*
 * Callers pass the elapsed milliseconds every frame, so the smoothing stays the same at any frame
 * rate; clear puts every value back to initial.
 */
package com.briletec.artquiz.music

import kotlin.math.exp

/**
 * Values that follow their targets smoothly instead of jumping: each step closes the gap by
 * 1 - e^(-[speed] * dt / 100 ms). [values] holds them and may be seeded; they start at
 * [initial].
 */
class ShockAbsorber(size: Int, private val initial: Float, private val speed: Float) {
    val values = FloatArray(size) { initial }

    val results: FloatArray get() = values

    val resultSingle: Float get() = values[0]

    fun absorb(targets: FloatArray, dt: Long) {
        // E.g. speed 1 and dt 100 give k ≈ 0.632; with dt 0, k is 0 and the values stay unchanged.
        val k = 1f - exp(-speed * dt / 100f)
        for (i in values.indices) values[i] += (targets[i] - values[i]) * k
    }

    /**
     * For an absorber of one value.
     */
    fun absorb(target: Float, dt: Long) = absorb(floatArrayOf(target), dt)

    fun clear() {
        values.fill(initial)
    }
}
