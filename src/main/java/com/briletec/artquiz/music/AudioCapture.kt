/*
 * Wraps an Android Visualizer on the output mix: start and stop switch capture on and off,
 * formattedData reads the current block into a scaled IntArray, and release frees the Visualizer
 * for good. The one byte buffer is reused by every read.
 */
package com.briletec.artquiz.music

import android.media.audiofx.Visualizer
import kotlin.math.hypot

/**
 * Captures what the device plays (the output mix, which needs RECORD_AUDIO) in blocks of [size]
 * samples: the spectrum for [type] FFT, otherwise the wave form. Without access to the output
 * everything reads as silence.
 */
class AudioCapture(val type: Int, val size: Int) {
    /**
     * Any exception while creating it or setting the size leaves it null, and every method then
     * does nothing.
     */
    private val visualizer: Visualizer? = try {
        Visualizer(0).apply { captureSize = size }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    private val bytes = ByteArray(size)

    /**
     * Visualizer reports the rate in milliHertz, so 44100000 becomes 44100 Hz; 0 when there is no
     * capture.
     */
    val samplingRateHertz: Float get() = (visualizer?.samplingRate ?: 0) / 1000f

    fun start() {
        visualizer?.enabled = true
    }

    fun stop() {
        visualizer?.enabled = false
    }

    fun release() {
        visualizer?.release()
    }

    /**
     * The latest block times [num] / [den]: for FFT the magnitude of each of the size / 2
     * frequency bins, otherwise each sample around zero. Null while not capturing.
     */
    fun formattedData(num: Int, den: Int): IntArray? {
        val visualizer = visualizer?.takeIf { it.enabled } ?: return null
        // E.g. a bin with real part 3 and imaginary part 4 gives magnitude 5, so the result is 5 *
        // num / den cut to an Int.
        if (type == FFT) {
            if (visualizer.getFft(bytes) != Visualizer.SUCCESS) return null
            // bytes holds the real parts of bins 0 and n/2, then (real, imaginary) pairs.
            return IntArray(size / 2) { k ->
                val magnitude = if (k == 0) bytes[0].toFloat() else hypot(bytes[2 * k].toFloat(), bytes[2 * k + 1].toFloat())
                (magnitude * num / den).toInt()
            }
        }
        if (visualizer.getWaveForm(bytes) != Visualizer.SUCCESS) return null
        // Wave bytes are unsigned 8-bit values centred on 128: 0x80 gives 0 and 0xFF gives 127
        // times num / den; multiplying before dividing keeps the integer precision.
        return IntArray(size) { ((bytes[it].toInt() and 0xFF) - 128) * num / den }
    }

    companion object {
        const val WAVE_FORM = 0
        const val FFT = 1
    }
}
