/*
 * Supplies Moxy with a new ProfileView state object each time the profile presenter's view state
 * is requested.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`ProfileView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileView$$State`()
    }
}
