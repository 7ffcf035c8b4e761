/*
 * Holds the award counts and the filled percentage for the awards header.
 */
package com.briletec.artquiz.viewmodels

/**
 * Header of the awards grid: how many of all awards the user received.
 */
data class RewardsHeaderViewModel(val awardedCount: Int = 0, val totalCount: Int = 0) {
    val countText get() = "$awardedCount / $totalCount"
    /**
     * The integer percent is rounded down: 7 of 20 gives 35, and 1 of 3 gives 33. A total of 0
     * gives 0 rather than a division by zero.
     */
    val progress get() = if (totalCount > 0) awardedCount * 100 / totalCount else 0
}
