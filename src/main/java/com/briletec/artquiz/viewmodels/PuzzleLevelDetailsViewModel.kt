/*
 * Holds the texts, images and two colours of a puzzle level's detail screen.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.R
import com.briletec.ui.utils.int

data class PuzzleLevelDetailsViewModel(
    var title: String? = null,
    var titleColor: Int = 0,
    var levelName: String? = null,
    var descr: String? = null,
    var headerUrl: String? = null,
    var levelImageUrl: String? = null,
    var levelImageRatio: String? = null,
    var color1: Int = 0,
    var color2: Int = 0,
    var playText: String? = null
) {
    /**
     * Days from resources become milliseconds. For example, 7 days gives 7 × 86,400 × 1000 =
     * 604,800,000.
     */
    val cachePeriodMillis: Long
        get() = int(R.integer.category_cache_period_in_days) * 24 * 60 * 60 * 1000L
}
