/*
 * Adds init and five actions to AppView; @OneExecution makes each run once, while @AddToEndSingle
 * keeps init's latest model for reattached views.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.EventViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface EventView : AppView{
    @AddToEndSingle
    fun init(model: EventViewModel)

    fun showRatings()

    fun showRewards()

    fun showHintsInfo()

    fun exit()

    fun increaseFaberge()
}
