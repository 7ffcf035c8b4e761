/*
 * Shows the story's name, description and price at once, fetches the balance separately, and buy
 * charges the story on the server. On success the spent amount is animated and the screen closes
 * with a result; on code 2 the Fabergé shop is offered.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.monetization.UserCoinsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.PurchaseService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.viewmodels.BuyPuzzleViewModel
import com.briletec.artquiz.views.BuyPuzzleView
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.string
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Buys the paid levels of [story] for its price in Fabergé (code 2: too few), next to the balance.
 */
@InjectViewState
class BuyPuzzlePresenter(private val story: PuzzleStoryDetailsModel) : AppPresenter<BuyPuzzleView>() {
    private val model = BuyPuzzleViewModel(story.name, string(R.string.buy_story_descr), story.coins.toString())

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppUtils.logEvent("storyBuyEnter", bundle("storyId" to story.id.toString()))
        viewState.init(model)
        presenterScope.launchHere {
            // The balance arrives after the view is shown; if it cannot be loaded, the balance
            // line is simply not filled.
            withContext(Dispatchers.IO) { UserService.coins().call<ApiResult<UserCoinsModel>>().result() }
                ?.let { viewState.showCoins(string(R.string.pc_template, it.coins)) }
        }
    }

    fun buy() = presenterScope.launchHere {
        // If no answer arrives, the call returns silently and no error is shown here.
        val result = withContext(Dispatchers.IO) { PurchaseService.puzzleStory(story.id).call<ApiResult<Any>>().data } ?: return@launchHere
        when {
            result.isSuccess() -> {
                AppUtils.logEvent("storyBuySuccess", bundle("storyId" to story.id.toString()))
                // User data is marked for reload on resume, since the purchase changed it.
                AppUtils.reloadUsersDataWhenResume()
                viewState.showWriteOffAnim(story.coins)
                // The write-off animation is started before the screen exits with its result.
                viewState.exitWithResult()
            }
            result.code == ApiResult.INVALID_INPUT_DATA -> viewState.showBuyFaberge()
        }
    }.withProgress(ProgressMode.ACTION)
}
