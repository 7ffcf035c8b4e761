/*
 * Supplies a new LevelsView$$State as the view state for LevelsPresenter.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`LevelsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LevelsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `LevelsView$$State`()
    }
}
