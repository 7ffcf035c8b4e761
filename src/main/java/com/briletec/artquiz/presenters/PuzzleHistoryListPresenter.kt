/*
 * Loads the puzzle stories, cached first and then fresh, and maps each to a tile with its colours,
 * completion and lock state. items keeps the last shown list, and hasContent is derived from it.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.puzzle.PuzzleStoryAccessStatus
import com.briletec.artquiz.model.puzzle.PuzzleStoryModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.PuzzleService
import com.briletec.artquiz.utils.daysToMillis
import com.briletec.artquiz.viewmodels.PuzzleHistoryListViewModel
import com.briletec.artquiz.viewmodels.PuzzleHistoryViewModel
import com.briletec.artquiz.views.PuzzleHistoryListView
import com.briletec.requests.smart
import com.briletec.ui.utils.int
import com.briletec.utils.launchHere
import moxy.InjectViewState
import moxy.presenterScope

/**
 * The puzzle stories: done ones checked, locked ones with a lock. The glare (an opaque placeholder, as on the
 * categories' loading tiles) is for a tile without its story, so no loaded story shows it.
 */
@InjectViewState
class PuzzleHistoryListPresenter : AppPresenter<PuzzleHistoryListView>() {
    /**
     * Set on every show(), so after a fresh answer it holds the fresh list.
     */
    var items: List<PuzzleStoryModel>? = null
        private set

    /**
     * Both null and an empty list count as no content.
     */
    override val hasContent: Boolean
        get() = !items.isNullOrEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first attach reuses the reload path, so the loading logic lives only in
        // reloadCurrent.
        reloadCurrent()
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        presenterScope.launchHere {
            val pair = smart<ApiResult<Array<PuzzleStoryModel>>>(PuzzleService.stories(), this@PuzzleHistoryListPresenter).withProgress()
            // A cached list is shown first and the fresh answer replaces it; a failed fresh
            // request keeps the cached tiles.
            pair.cached?.await()?.result()?.let { show(it) }
            pair.requested.await().result()?.let { show(it) }
        }
    }

    private fun show(stories: Array<PuzzleStoryModel>) {
        items = stories.toList()
        // The period is read from resources in days and converted to milliseconds on every show; a
        // value of 1 gives 86,400,000.
        val cachePeriod = int(R.integer.category_cache_period_in_days).daysToMillis()
        viewState.init(PuzzleHistoryListViewModel(stories.map {
            // Only NOT_AVAILABLE locks a story; other statuses are shown as open.
            val locked = it.status == PuzzleStoryAccessStatus.NOT_AVAILABLE
            // The parsed name colour fills two colour slots, and the glare flag is always false
            // here.
            PuzzleHistoryViewModel(it.id, it.name, it.imageUrl, it.nameColorParsed, it.nameColorParsed, it.isCompleted,
                locked, false, cachePeriod)
        }))
    }
}
