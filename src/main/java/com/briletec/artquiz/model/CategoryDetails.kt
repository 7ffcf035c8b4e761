/*
 * Holds one quiz category together with getters that turn stored values into display values: hex
 * colour strings become color ints, and image paths become URLs through AppUtils.addHost. Other
 * getters report whether the category is available, whether it is complete, and its first
 * achievement. Because the class implements Serializable, any list elements stored in it must also
 * serialize at runtime.
 */
package com.briletec.artquiz.model

import android.graphics.Color
import com.briletec.artquiz.model.monetization.CategoryAccessStatus
import com.briletec.artquiz.utils.AppUtils
import java.io.Serializable

data class CategoryDetails(
        var id: Int = 0,
        // category name
        var name: String? = null,
        var coins: Int = 0,
        var color1: String? = null,
        var color2: String? = null,
        var titleColor: String? = null,
        var image: String? = null,
        var coinImage: String? = null,
        var icon: String? = null,
        var status: CategoryAccessStatus? = null,
        var isAllQuestions: Boolean = false,
        var description: String? = null,
        var headerImage: String? = null,

        var currentLevel: Int = 0,
        var maxLevel: Int = 0,
        val achievements: List<AchievementModel> = listOf(),
        val previews: List<PaintingModel> = listOf()
) : Serializable {

    val isAvailable
        get() = status == CategoryAccessStatus.AVAILABLE

    /**
     * This is an exact equality test. With maxLevel 10, currentLevel 10 is complete but 11 is not,
     * and the defaults of 0 and 0 also count as complete.
     */
    val isComplete
        get() = currentLevel == maxLevel

    val headerUrl
        get() = AppUtils.addHost(headerImage)

    val achievement
        get() = achievements.firstOrNull()

    /**
     * A null string yields 0, the transparent color int, while a non-null string that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    val categoryColor
        get() = titleColor?.let { Color.parseColor(it) } ?: 0

    val colorPrimary
        get() = color1?.let { Color.parseColor(it) } ?: 0

    val colorAccent
        get() = color2?.let { Color.parseColor(it) } ?: 0

    val iconUrl
        get() = AppUtils.addHost(icon)

    // levels left after lvl; always 0 when the category uses all questions
    fun lifeCount(lvl: Int) = if (!isAllQuestions) Math.max(maxLevel - lvl, 0) else 0
}
