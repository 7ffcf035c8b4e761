/*
 * Gives Moxy the view state for BattlePresenter: each getViewState call builds a new
 * BattleView$$State.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`BattleView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BattlePresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BattleView$$State`()
    }
}
