/*
 * Gives Moxy a new PictureViewerView$$State on each call, to hold commands for
 * PictureViewerPresenter's view.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`PictureViewerView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PictureViewerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PictureViewerView$$State`()
    }
}
