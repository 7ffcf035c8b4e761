/*
 * Supplies Moxy with a fresh SingleGameView$$State each time a view state is needed for
 * SingleGamePresenter.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`SingleGameView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SingleGamePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SingleGameView$$State`()
}
