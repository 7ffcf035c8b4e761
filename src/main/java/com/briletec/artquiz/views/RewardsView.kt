/*
 * Declares the rewards screen contract, where calls default to one-time delivery and init alone
 * keeps its latest call for replay.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.RewardsViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface RewardsView : AppView {
    @AddToEndSingle
    fun init(model: RewardsViewModel)

    fun updateItems()

    fun showMessage(message: String)

    fun hideMessage()
}
