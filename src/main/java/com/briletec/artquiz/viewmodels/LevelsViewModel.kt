/*
 * Derives display texts, colors, images and visibility flags from one category's details and the
 * loading state. All values are getters, so each read recomputes them from the current fields.
 * Whenever hasNoData is set, most of them switch to offline placeholders instead of category data.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.R
import com.briletec.artquiz.drawables.DiagonalGradientDrawable
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.int
import com.briletec.ui.utils.string
import kotlin.ranges.coerceAtMost

data class LevelsViewModel(
        var category: CategoryDetails = CategoryDetails(),
        var selectedLevel: Int = 1,
        var downloaded: Boolean = false,
        var downloadedInProgress: Boolean = false,
        var hasNoData: Boolean = false) {
    /**
     * One past the current level, capped at the maximum: currentLevel 3 of 10 gives 4, and
     * currentLevel 10 of 10 stays 10.
     */
    val availableLvlCount: Int
        get() = (category.currentLevel + 1).coerceAtMost(category.maxLevel)

    val lifeCount: Int
        get() = category.lifeCount(selectedLevel)

    val completedLevelsText: String
        get() = string(R.string.levels_complete_template, category.currentLevel, category.maxLevel)

    val goalText: String
        get() = string(
            when {
                // The no-data case is checked first, so it wins even over a completed category.
                hasNoData -> R.string.has_no_connection
                category.isComplete -> R.string.congratulations
                else -> R.string.goal_text
            }
        )

    val goalTextColor: Int
        get() = color(
            when {
                hasNoData -> R.color.dark_light_text
                else -> R.color.white
            }
        )

    val headerImage: Any?
        get() = when {
            hasNoData -> DiagonalGradientDrawable(*intArrayOf(R.color.concrete, R.color.loblolly))
            else -> category.headerUrl
        }

    val awardImage: Any?
        get() = when {
            hasNoData -> drawable(R.drawable.ic_award_default)
            else -> category.achievement?.image
        }

    val levelDescr: String
        get() = when {
            hasNoData -> string(R.string.level_has_no_connection_descr)
            else -> category.description.orEmpty()
        }

    val hasLevelDescr: Boolean
        get() = !category.isComplete || hasNoData

    /**
     * Always the opposite of hasLevelDescr, so exactly one of the two is true.
     */
    val hasDone: Boolean
        get() = category.isComplete && !hasNoData

    /**
     * Converts days to milliseconds; a value of 2 gives 2 * 86,400 * 1000 = 172,800,000.
     */
    val cachePeriodMillis: Long
        get() = int(R.integer.category_cache_period_in_days) * 24 * 60 * 60 * 1000L
}
