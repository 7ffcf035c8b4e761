/*
 * Gives Moxy a new MusicSettingsView$$State on each call, to hold commands for
 * MusicSettingsPresenter's view.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`MusicSettingsView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MusicSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MusicSettingsView$$State`()
    }
}
