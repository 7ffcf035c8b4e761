/*
 * One collector, started on first attach, redraws the list whenever Categories.flow changes. load
 * only writes into that flow, so the cached answer, the server answer and changes from other
 * screens all redraw the same way. loadJob keeps at most one load running, and reloadIfNeeded
 * reloads only when nothing is shown.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.managers.Categories
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.monetization.UserCoinsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.views.CategoriesView
import com.briletec.requests.smart
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.string
import com.briletec.utils.launchHere
import kotlinx.coroutines.Job
import moxy.InjectViewState
import moxy.presenterScope

/**
 * The categories tab: the shared category list (Categories.flow, also refreshed by the levels
 * screen) headed by the daily picture tile, and the user's Fabergé count. Cached data is shown
 * first, then the server's.
 */
@InjectViewState
class CategoriesPresenter : AppPresenter<CategoriesView>() {
    private var loadJob: Job? = null

    override val hasContent: Boolean
        get() = !Categories.flow.value.isNullOrEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launchHere {
            Categories.flow.collect { list ->
                list ?: return@collect
                // A null list means nothing is loaded yet and is skipped; a non-null one clears
                // any error message and is shown after the daily picture tile.
                viewState.hideMessage()
                viewState.init(listOf(Category.createDailyPicture()) + list)
            }
        }
        load()
    }

    fun reloadIfNeeded() {
        if (!hasContent) load()
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        load()
    }

    /**
     * The first time the daily picture is opened, the user picks the notification time first.
     */
    fun checkSettingsAndShowDailyPicture() =
        if (Settings.needShowDailyPictureSetup) viewState.showDailyPictureTimes() else viewState.showDailyPicture()

    private fun load() {
        // A call made while a load runs is dropped, not queued.
        if (loadJob?.isActive == true) return
        loadJob = presenterScope.launchHere {
            // Progress that a game could not save is sent first, so the list asked for next counts it; unsent, it stays kept.
            Categories.saveDeferredProgress { false }
            val categories = smart<ApiResult<Array<Category>>>(DataService.categories(), this@CategoriesPresenter)
                .withProgress(ProgressMode.LOADING)
            // Both requests are set up before either is awaited; only the category request drives
            // the loading progress.
            val coins = smart<ApiResult<UserCoinsModel>>(UserService.coins(), this@CategoriesPresenter)
            categories.cached?.await()?.result()?.let { Categories.flow.value = it.toMutableList() }
            coins.cached?.await()?.result()?.let { viewState.showCoins(string(R.string.pc_template, it.coins)) }
            val response = categories.requested.await()
            response.result()?.let { Categories.flow.value = it.toMutableList() }
                ?: run { if (!hasContent) viewState.showMessage(response.errorString.orEmpty()) }
            // A failed coins request leaves the balance that was last shown.
            coins.requested.await().result()?.let { viewState.showCoins(string(R.string.pc_template, it.coins)) }
        }
    }
}
