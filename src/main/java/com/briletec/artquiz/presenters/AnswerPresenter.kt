/*
 * Fetches the image off the main thread and hands it to the view once.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.AnswerView
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Loads the answered painting for the answer screen (memory, disk cache, then network).
 */
@InjectViewState
class AnswerPresenter : AppPresenter<AnswerView>() {
    fun loadPicture(url: String) = presenterScope.launchHere {
        // When no bitmap comes back, the view is never initialised.
        withContext(Dispatchers.IO) { awaitImage(url) }?.let { viewState.init(it) }
    }
}
