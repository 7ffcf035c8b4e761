/*
 * Loads the awards of a user, cached first and then fresh, and shows them with a header of
 * received and total counts. achievementsLoading tells outside code whether a load is running; a
 * failure shows a message only when nothing is on screen yet.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.AchievementModel
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.viewmodels.RewardsHeaderViewModel
import com.briletec.artquiz.viewmodels.RewardsViewModel
import com.briletec.artquiz.views.RewardsView
import com.briletec.requests.smart
import com.briletec.utils.launchHere
import moxy.InjectViewState
import moxy.presenterScope

/**
 * All awards of the user [userId] (null: the signed-in user) by type, received ones in colour,
 * with how many of them were received.
 */
@InjectViewState
class RewardsPresenter(val userId: Int?) : AppPresenter<RewardsView>() {
    private val model = RewardsViewModel()

    /**
     * True only while loadAchievements runs, including the wait for the cached and fresh answers.
     */
    var achievementsLoading = false
        private set

    override val hasContent: Boolean
        get() = model.items.isNotEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadAchievements()
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        // Only the signed-in user's awards are reloaded; another user's page keeps its list.
        if (userId == null) loadAchievements()
    }

    fun loadAchievements() = presenterScope.launchHere {
        achievementsLoading = true
        try {
            val pair = smart<ApiResult<Array<AchievementModel>>>(
                DataService.achievements(AchievementModel.SORTED_BY_TYPE, userId), this@RewardsPresenter).withProgress()
            // A cached list is shown first and the fresh answer replaces it.
            pair.cached?.await()?.result()?.let(::show)
            val response = pair.requested.await()
            // A failed fresh request keeps a cached list on screen; with no content yet it shows
            // the error text, or an empty one when there is none.
            response.result()?.let(::show) ?: run { if (!hasContent) viewState.showMessage(response.errorString.orEmpty()) }
        } finally {
            // The flag is reset in finally, so a cancelled or failed load still clears it.
            achievementsLoading = false
        }
    }

    private fun show(awards: Array<AchievementModel>) {
        model.items = awards.toList()
        // The header counts received awards among all of them, e.g. 3 of 10.
        model.header = RewardsHeaderViewModel(awards.count { it.isAwarded }, awards.size)
        viewState.hideMessage()
        viewState.init(model)
        viewState.updateItems()
    }
}
