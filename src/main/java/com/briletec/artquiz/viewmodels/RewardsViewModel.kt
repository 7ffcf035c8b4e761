package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.model.AchievementModel

/**
 * The awards grid: the header with the totals and the awards themselves.
 */
data class RewardsViewModel(
    var items: List<AchievementModel> = emptyList(),
    var header: RewardsHeaderViewModel? = null
)
