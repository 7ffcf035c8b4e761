/*
 * Keeps one running peak across calls, so each instance serves one signal.
 */
package com.briletec.artquiz.music

import kotlin.math.abs
import kotlin.math.max

/**
 * Scales values into -1..1 by the largest seen lately; that peak fades by 0.5% a call, so the
 * scale follows quieter passages.
 */
class DynamicNormalizer {
    private var peak = 0f

    fun normalize(value: Float): Float {
        // E.g. peak 10 and value 2: the peak becomes 9.95 and about 0.2 is returned.
        peak = max(peak * 0.995f, abs(value))
        return if (peak > 0f) value / peak else 0f
    }
}
