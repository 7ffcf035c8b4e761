/*
 * Loads one category's details for the levels screen, shows them in the view, and handles starting
 * a level and finishing it. loadDetails shows cached details first, then the network result, and
 * falls back to a placeholder built from the passed category when neither gives content.
 * playSelectedLevel stores a snapshot of the details in detailsBeforeGame. While that snapshot is
 * set, updateAllViews shows it instead of the live model, so the screen keeps its pre-game state
 * until processLevelComplete or clearBeforeGame clears it. processLevelComplete waits for
 * detailsJob, advances progress only when the next unplayed level was finished, and fetches an
 * award image when the category is complete.
 */
package com.briletec.artquiz.presenters

import android.graphics.Bitmap
import android.os.Bundle
import com.briletec.artquiz.R
import com.briletec.artquiz.managers.Categories
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.CategoryDownloader
import com.briletec.artquiz.utils.ReviewUtils
import com.briletec.artquiz.viewmodels.LevelsViewModel
import com.briletec.artquiz.views.LevelsView
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpImageRequest
import com.briletec.requests.smart
import com.briletec.ui.utils.string
import com.briletec.utils.ConnectionObserver
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class LevelsPresenter(inState: Bundle?, private val category: Category) : AppPresenter<LevelsView>() {

    /**
     * A value of -1 means no level is chosen yet, and prepare then picks the next unplayed level;
     * otherwise the value comes from the saved "level" entry.
     */
    val model = LevelsViewModel(selectedLevel = inState?.getInt("level") ?: -1)
    /**
     * Restored from saved state, so a game snapshot survives recreation of the presenter.
     */
    var detailsBeforeGame: CategoryDetails? = inState?.getObject("model")

    /**
     * Content counts as loaded once model.category has an id above zero.
     */
    override val hasContent: Boolean
        get() = model.category.id > 0

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadDetails()
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        loadDetails()
        updateCategories()
    }

    private fun loadDetails() = presenterScope.launchHere {
        val pair = smart<ApiResult<CategoryDetails>>(DataService.categoryDetails(category.id), this@LevelsPresenter)
            .withProgress()
        if (!hasContent) {
            // Set only while nothing is shown yet, so processLevelComplete can join whichever
            // request supplies the first details, preferring the cached one.
            detailsJob = pair.cached ?: pair.requested
        }
        pair.cached?.await()?.data?.data?.also {
            it.prepare()
            model.category = it
            updateAllViews()
            updateDownloaded()
        }
        // After a game, with content already shown, the network result is skipped so locally
        // advanced progress is not overwritten.
        if (detailsBeforeGame == null || !hasContent) {
            pair.requested.await().data?.data?.also {
                it.prepare()
                model.category = it
                updateAllViews()
                updateDownloaded()
            }
        }
        // Neither cache nor network gave details, so the passed category is shown with hasNoData
        // set.
        if (!hasContent) {
            model.category = category.toDetails()
            model.hasNoData = true
            updateAllViews()
        }
    }

    /**
     * Merges loaded details with the model so progress never goes back: an awarded achievement
     * stays awarded and the higher currentLevel wins, so local 5 against loaded 4 keeps 5. The
     * selected level becomes currentLevel + 1 capped at maxLevel, so 3 of 10 gives 4 and 10 of 10
     * gives 10.
     */
    private fun CategoryDetails.prepare() {
        if (model.selectedLevel == -1) {
            model.selectedLevel = (currentLevel + 1).coerceAtMost(maxLevel)
        }
        if (model.category.achievement?.isAwarded == true) {
            achievement?.isAwarded = true
        }
        if (model.category.currentLevel > currentLevel) {
            currentLevel = model.category.currentLevel
        }
    }

    private var detailsJob: Job? = null

    fun playSelectedLevel() = presenterScope.launchHere {
        val downloaded = CategoryDownloader.isDownloaded(model.category)
        // Offline play is allowed only when the category content is already downloaded.
        if (!downloaded && !ConnectionObserver.hasConnection) {
            viewState.showAlert(string(R.string.has_no_connection),
                string(R.string.level_has_no_connection_descr))
            return@launchHere
        }
        val levelNo = model.selectedLevel
        AppUtils.logEvent("categoryPlay", bundle(
            "categoryId" to model.category.id.toString(),
            "level" to levelNo.toString()
        ))
        if (!ConnectionObserver.hasConnection) {
            AppUtils.logEvent("categoryPlayOffline", bundle("categoryId" to model.category.id.toString(), "level" to levelNo.toString()))
        }
        if (levelNo <= model.category.currentLevel) {
            AppUtils.logEvent("categoryReplay", bundle("categoryId" to model.category.id.toString(), "level" to levelNo.toString()))
        }
        // Each achievement is copied too, so the snapshot does not share those objects with the
        // live model.
        detailsBeforeGame = model.category.copy(achievements = model.category.achievements.map { it.copy() })
        viewState.playLevel(levelNo, model.lifeCount)
    }

    /**
     * Refetches details with Cache.REFRESH and ignores the result, so the next cached read gets a
     * fresh copy.
     */
    private fun updateDetailsCache() = GlobalScope.launch(Dispatchers.IO) {
        DataService.categoryDetails(category.id).apply {
            cachingMode = Cache.REFRESH
        }.call<ApiResult<CategoryDetails>>()
    }

    fun updateDownloaded() = presenterScope.launchHere {
        model.downloadedInProgress = true
        updateAllViews()
        model.downloaded = withContext(Dispatchers.IO) { CategoryDownloader.isDownloaded(model.category) }
        model.downloadedInProgress = false
        updateAllViews()
    }

    fun updateAllViews() {
        // While a snapshot exists, the view gets a model copy carrying it instead of the live
        // category.
        if (detailsBeforeGame != null) {
            viewState.init(model.copy(category = detailsBeforeGame!!))
        } else {
            viewState.init(model)
        }
    }

    fun clearBeforeGame() {
        detailsBeforeGame = null
        updateAllViews()
    }

    fun processLevelComplete(completedLevel: Int) = presenterScope.launchHere {
        // Waits for the first details request so the model is filled in before it is compared and
        // updated.
        detailsJob?.join()
        // Without a snapshot, no game was started from this screen, so nothing is done.
        val savedDetails = detailsBeforeGame ?: return@launchHere
        // if replay old level
        if (completedLevel != savedDetails.currentLevel + 1) {
            detailsBeforeGame = null
            viewState.selectLevel(if (completedLevel == model.category.maxLevel) {
                1
            } else {
                completedLevel + 1
            })
            return@launchHere
        }
        updateCategories()
        launchUI {
            AppUtils.reloadUsersDataWhenResume()
        }
        // Set from the snapshot plus one rather than incremented, so it matches the level just
        // finished.
        model.category.currentLevel = savedDetails.currentLevel + 1
        model.category.achievement?.isAwarded = model.category.isComplete || model.category.achievement?.isAwarded == true
        updateDetailsCache()
        // if category not complete
        if (!model.category.isComplete) {
            model.selectedLevel += 1
            detailsBeforeGame = null
            viewState.unlockNextLevel()
            return@launchHere
        }
        // if category complete show award
        val award = withContext(Dispatchers.IO) {
            HttpImageRequest(model.category.achievement?.getAwardImageUrl() ?: "").apply {
                cachingMode = Cache.STATIC
            }.call<Bitmap>().data
        }
        detailsBeforeGame = null
        if (award != null) {
            viewState.showAwardComplete(award)
        } else {
            updateAllViews()
        }
        // Launched in GlobalScope, so the delayed review prompt still runs if this presenter is
        // destroyed during the six seconds.
        if (model.category.isComplete) {
            GlobalScope.launchUI {
                delay(6000)
                ReviewUtils.tryShowReview(model.category.id.toString(), model.category.currentLevel.toString())
            }
        }
    }

    /**
     * Refreshes the category list and publishes it to Categories.flow; when the call gives no
     * list, the flow is left as it is.
     */
    private fun updateCategories() = GlobalScope.launchHere {
        withContext(Dispatchers.IO) {
            DataService.categories().apply {
                cachingMode = Cache.REFRESH
            }.call<ApiResult<Array<Category>>>(this@LevelsPresenter).result()?.toList()
        }?.also {
            Categories.flow.value = it.toMutableList()
        }
    }.withProgress()
}
