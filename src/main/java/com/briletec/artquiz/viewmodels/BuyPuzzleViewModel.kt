/*
 * Holds the texts of the story purchase sheet.
 */
package com.briletec.artquiz.viewmodels

/**
 * The story purchase sheet; while actionInProgress the buy button shows its progress instead of
 * the price.
 */
data class BuyPuzzleViewModel(
    var title: String? = null,
    var descr: String? = null,
    var price: String? = null,
    var actionInProgress: Boolean = false
) {
    /**
     * While in progress this is null, not an empty string.
     */
    val buyText: String?
        get() = if (actionInProgress) null else price
}
