/*
 * Holds mutable display state for a puzzle screen: source size and sample rate, colours, a
 * background drawable with hash and animation flag, elements, and dots whose visibility is derived
 * below.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

data class PuzzleViewModel(
    var title: String? = null,
    var elements: List<ElementViewModel> = emptyList(),

    var srcWidth: Float = 0f,
    var srcHeight: Float = 0f,
    var name: String? = null,

    var titleColor: Int = 0,
    var color1: Int = 0,
    var color2: Int = 0,

    var srcSampleRate: Float = 0f,

    var background: Drawable? = null,
    var backgroundHash: String? = null,
    var backgroundWithAnim: Boolean = true,

    var dots: List<DotViewModel> = emptyList(),
    var dotsLabel: String? = null
){
    /**
     * A single dot counts as none; at least two are needed.
     */
    val hasDots: Boolean get() = dots.size > 1
    val hasDotsLabel: Boolean get() = hasDots && !dotsLabel.isNullOrEmpty()
    /**
     * Float interpolation keeps decimals, e.g. 1024 by 768 yields "1024.0:768.0".
     */
    val dimensionRatio get() = "${srcWidth}:${srcHeight}"
}
