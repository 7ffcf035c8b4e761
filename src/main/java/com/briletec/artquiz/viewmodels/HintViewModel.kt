/*
 * Derives the visibility, icon URLs and opacity of the two hint buttons from the hint models.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.model.battles.GameHintModel
import com.briletec.artquiz.utils.AppUtils

/**
 * The player's two battle hints. A hint shows until it is applied; both are dimmed while they
 * cannot be clicked.
 */
class HintViewModel(var one: GameHintModel?, var two: GameHintModel?) {
    var isClickable = false

    /**
     * A null hint counts as absent, the same as an applied one.
     */
    val hasOne get() = one?.applied == false
    val hasTwo get() = two?.applied == false
    val iconUrlOne get() = AppUtils.addHost(one?.icon)
    val iconUrlTwo get() = AppUtils.addHost(two?.icon)
    val alpha get() = if (isClickable) 1f else 0.5f
}
