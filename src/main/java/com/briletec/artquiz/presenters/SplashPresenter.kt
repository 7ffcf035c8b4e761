/*
 * Loads the categories in a coroutine in the presenter's scope, puts them into the shared
 * Categories flow and then tells the view to start the app. Together, the started flag and the
 * kept job decide whether a later call to retryIfNeeded does anything.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.managers.Categories
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.views.SplashView
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Holds the splash until the categories of the first tab are there (from the cache or the
 * server); a failed load shows its error and is tried again on resume or when the connection
 * returns.
 */
@InjectViewState
class SplashPresenter : AppPresenter<SplashView>() {
    private var job: Job? = null
    private var started = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        retryIfNeeded()
    }

    fun retryIfNeeded() {
        // After a successful load, and while a load is still running, this returns at once, so
        // repeated calls never run two requests side by side.
        if (started || job?.isActive == true) return
        job = presenterScope.launchHere {
            val response = withContext(Dispatchers.IO) {
                DataService.categories().apply { silentError = true }.call<ApiResult<Array<Category>>>()
            }
            // A null result shows the error text, empty if there is none, and ends the coroutine
            // with started still false, so the next call loads again.
            val categories = response.result() ?: return@launchHere viewState.showMessage(response.errorString.orEmpty())
            Categories.flow.value = categories.toMutableList()
            started = true
            viewState.startApp()
        }
    }
}
