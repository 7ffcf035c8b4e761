/*
 * Loads one ratings page: for the weekly tab it first fetches the seasons up to the shown one,
 * derives the arrows, dates, time left and rewards, then fetches the users of that season; the
 * total tab skips the season part and asks for the rating without a season id. move() changes the
 * season index and reloads, and every load cancels the one before it, so only the latest request
 * can update the model.
 */
package com.briletec.artquiz.presenters

import android.text.format.DateUtils
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.RatingsPagerTab
import com.briletec.artquiz.model.battles.SeasonModel
import com.briletec.artquiz.model.battles.SeasonRatingModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.viewmodels.RatingViewModel
import com.briletec.artquiz.viewmodels.RatingsViewModel
import com.briletec.artquiz.views.RatingsView
import com.briletec.requests.data.Cache
import com.briletec.utils.launchHere
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * One ratings page. WEEKLY shows the season at [seasonIndex] (0 the current one, higher older),
 * with its dates, the time left and the Fabergé reward of each place; TOTAL the overall rating.
 */
@InjectViewState
class RatingsPresenter(type: RatingsPagerTab, seasonIndex: Int) : AppPresenter<RatingsView>() {
    /**
     * Holds the tab type and the shown season index, which move() changes.
     */
    private val model = RatingsViewModel(type, seasonIndex)
    /**
     * The current load; move() refuses to switch seasons while it is active.
     */
    private var job: Job? = null

    val seasonIndex get() = model.seasonIndex

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        load()
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        load()
    }

    /**
     * -1 (left) goes to the older season, 1 (right) to the newer one.
     */
    fun move(direction: Int) {
        // Direction -1 gives index + 1, an older season; moving right from the current season
        // gives -1 and is rejected.
        val index = model.seasonIndex - direction
        if (index < 0 || job?.isActive == true) return
        model.seasonIndex = index
        RatingsViewModel.logRatingEnter(model.type, index)
        load()
    }

    private fun load() {
        // Cancelling the previous load keeps a slower answer for an earlier season from
        // overwriting the new one.
        job?.cancel()
        job = presenterScope.launchHere {
            var season: SeasonModel? = null
            var rewards: Array<Int>? = null
            if (model.type == RatingsPagerTab.WEEKLY) {
                // One page up to the season after the shown one tells whether an older one exists.
                val seasons = withContext(Dispatchers.IO) {
                    // For index 1 this asks for 3 seasons, enough to show season 1 and see whether
                    // season 2 exists.
                    DataService.seasons(0, model.seasonIndex + 2).call<ApiResult<Array<SeasonModel>>>().result()
                } ?: return@launchHere
                // A list shorter than the index leaves the page as it was.
                season = seasons.getOrNull(model.seasonIndex) ?: return@launchHere
                // The left arrow shows when a season older than the shown one came back, e.g. size
                // 3 with index 1.
                model.leftVisible = seasons.size > model.seasonIndex + 1
                model.rightVisible = model.seasonIndex > 0
                val now = System.currentTimeMillis()
                // Season bounds are in seconds and are multiplied by 1000 before comparing with
                // the current time in milliseconds.
                model.currentIsActive = now in season.start * 1000..season.end * 1000
                val format = SimpleDateFormat("d MMMM", Locale.getDefault())
                // The period uses the device locale with day and month name, e.g. two dates
                // separated by a dash.
                model.datePeriod = "${format.format(Date(season.start * 1000))} – ${format.format(Date(season.end * 1000))}"
                // Time left is shown only for the active season, as a relative span to its end at
                // minute granularity.
                model.remain = if (model.currentIsActive) DateUtils.getRelativeTimeSpanString(season.end * 1000, now,
                    DateUtils.MINUTE_IN_MILLIS).toString() else null
                rewards = withContext(Dispatchers.IO) {
                    // Cache.OFFLINE is used for the reward table; when it fails, rewards stays
                    // null and every place gets 0.
                    DataService.seasonRatingRewards().apply { cachingMode = Cache.OFFLINE }.call<ApiResult<Array<Int>>>().result()
                }
            }
            val users = withContext(Dispatchers.IO) {
                // For the total tab season is null, so the request carries no season id; at most
                // PAGE_SIZE users are loaded.
                DataService.seasonRating(0, PAGE_SIZE, season?.id).call<ApiResult<SeasonRatingModel>>().result()?.users
            } ?: return@launchHere
            // The reward is looked up by place: place 1 reads rewards[0], and a place beyond the
            // table gets 0.
            model.items = users.map { RatingViewModel(it, true, rewards?.getOrNull(it.rating - 1) ?: 0) }
            viewState.init(model)
        }.withProgress()
    }

    companion object {
        /**
         * Caps the rating at the first 100 users.
         */
        private const val PAGE_SIZE = 100
    }
}
