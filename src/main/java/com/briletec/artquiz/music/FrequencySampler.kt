/*
 * compute fills energy and smoothed in place from one array of FFT magnitudes, such as
 * AudioCapture's FFT output, so readers see the latest values after each call.
 */
package com.briletec.artquiz.music

import kotlin.math.sqrt

/**
 * Groups the spectrum of [size] samples taken at [samplingRateHertz] into five bands, from bass
 * to treble, with the edges in [EDGES].
 */
class FrequencySampler(val size: Int, val samplingRateHertz: Float) {
    /**
     * Centre frequency (Hz) of each band; null when there is no capture to sample.
     */
    val frequency: FloatArray? =
        if (samplingRateHertz > 0f) FloatArray(EDGES.size - 1) { sqrt(EDGES[it] * EDGES[it + 1]) } else null

    /**
     * Mean magnitude of each band in the last computed spectrum.
     */
    val energy = FloatArray(EDGES.size - 1)

    /**
     * The energies averaged with those before, so single spikes count less.
     */
    val smoothed = FloatArray(EDGES.size - 1)

    /**
     * [fft] holds the magnitudes of at least two frequency bins, bin k at k * rate / size Hz.
     */
    fun compute(fft: IntArray) {
        // E.g. 44100 Hz and size 1024 give about 43.07 Hz per bin; band 20–150 Hz then takes bins
        // 1 and 2 (from 0 raised to 1, to 3).
        val binHertz = samplingRateHertz / size
        for (band in energy.indices) {
            // Bin 0 (the constant part) is left out; every band takes at least one bin.
            val from = (EDGES[band] / binHertz).toInt().coerceIn(1, fft.size - 1)
            val to = (EDGES[band + 1] / binHertz).toInt().coerceIn(from + 1, fft.size)
            var sum = 0f
            for (k in from until to) sum += fft[k]
            energy[band] = sum / (to - from)
            // Each call halves the gap to the new energy: a lone spike E after silence counts E/2,
            // then E/4.
            smoothed[band] = (smoothed[band] + energy[band]) / 2f
        }
    }

    companion object {
        /**
         * Six edges make five bands; each band's centre frequency is the geometric mean of its
         * edges, about 54.8 Hz for 20–150.
         */
        val EDGES = floatArrayOf(20f, 150f, 400f, 1000f, 2500f, 8000f)
    }
}
