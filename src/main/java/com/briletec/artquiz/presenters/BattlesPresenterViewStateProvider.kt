/*
 * Supplies Moxy with the presenter's view state, creating a fresh BattlesView$$State on each
 * getViewState call.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`BattlesView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BattlesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BattlesView$$State`()
    }
}
