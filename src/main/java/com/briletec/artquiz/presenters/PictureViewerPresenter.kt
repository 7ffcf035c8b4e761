/*
 * Presenter for PictureViewerView that adds nothing to AppPresenter.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.PictureViewerView

import moxy.InjectViewState

@InjectViewState
class PictureViewerPresenter : AppPresenter<PictureViewerView>() {
}
