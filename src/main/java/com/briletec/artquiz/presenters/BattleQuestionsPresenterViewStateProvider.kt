package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`BattleQuestionsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a fresh BattleQuestionsView state object for BattleQuestionsPresenter.
 */
class `BattleQuestionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BattleQuestionsView$$State`()
    }
}
