/*
 * Declares the calls a presenter makes on the energy screen; @OneExecution makes each call run
 * once, while @AddToEndSingle keeps only the latest init for views that attach later.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.presenters.EnergyPresenter
import com.briletec.artquiz.viewmodels.EnergyViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface EnergyView : AppView {
    @AddToEndSingle
    fun init(model: EnergyViewModel)

    fun exit()

    fun showBuyFaberge()

    fun sendUpdate()

    fun sendStartLastAction()

    fun showWriteOffAnim(count: Int)

    fun showBuyConfirmation(type: EnergyPresenter.BuyType, coins: Int)
}
