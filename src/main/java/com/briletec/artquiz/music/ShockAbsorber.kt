package com.briletec.artquiz.music

import kotlin.math.exp

/**
 * Values that follow their targets smoothly instead of jumping: each step closes the gap by
 * 1 - e^(-[speed] * dt / 100 ms). [analyzer] holds the values and may be seeded; they start at
 * [initial].
 */
class ShockAbsorber(size: Int, private val initial: Float, private val speed: Float) {
    val analyzer = FloatArray(size) { initial }

    val results: FloatArray get() = analyzer

    val resultSingle: Float get() = analyzer[0]

    fun absorb(targets: FloatArray, dt: Long) {
        val k = 1f - exp(-speed * dt / 100f)
        for (i in analyzer.indices) analyzer[i] += (targets[i] - analyzer[i]) * k
    }

    /**
     * For an absorber of one value.
     */
    fun absorb(target: Float, dt: Long) = absorb(floatArrayOf(target), dt)

    fun clear() {
        analyzer.fill(initial)
    }
}
