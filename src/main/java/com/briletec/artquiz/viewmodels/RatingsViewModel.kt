/*
 * Holds one ratings page's header state and rows, and logs the opening of a page.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.R
import com.briletec.artquiz.model.battles.RatingsPagerTab
import com.briletec.artquiz.utils.AppUtils
import com.briletec.ui.utils.color
import com.briletec.utils.bundle

/**
 * One ratings page: the season shown in the header (datePeriod, time remaining, arrows to other
 * seasons) and the rows, SectionViewModel and RatingViewModel items.
 */
data class RatingsViewModel(
    val type: RatingsPagerTab = RatingsPagerTab.WEEKLY,
    var seasonIndex: Int = 0,
    var datePeriod: String? = null,
    var remain: String? = null,
    var currentIsActive: Boolean = false,
    var leftVisible: Boolean = false,
    var rightVisible: Boolean = false,
    var items: List<Any> = listOf()
) {
    // The active season sits on the blue background, past seasons on the gray one.
    val titleTextColor get() = color(if (currentIsActive) R.color.white else R.color.dark_text)
    /**
     * Same rule as the title, with a lighter gray for past seasons.
     */
    val periodTextColor get() = color(if (currentIsActive) R.color.white else R.color.dark_light_text)

    companion object {
        // Type WEEKLY with index 2 logs type "weekly" and seasonIndex "2".
        fun logRatingEnter(type: RatingsPagerTab, seasonIndex: Int) =
            AppUtils.logEvent("ratingsEnter", bundle("type" to type.name.lowercase(), "seasonIndex" to "$seasonIndex"))
    }
}
