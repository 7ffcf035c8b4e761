/*
 * Turns one NotificationModel into a dialog for a season result, an achievement, a hint bonus (id
 * -1) or a plain notice. On first attach it logs analytics, fills a single EventViewModel with
 * texts, images, button labels and size, and passes it to the view through init. If the event
 * carries coins, the view is first shown with the cached coin balance. A coroutine then reloads
 * the balance and calls init again. processOk sends the same keys that doAction handles (-1 or a
 * PushType) through doActionOrSignIn.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.fragments.RewardsFragment
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.model.PushType
import com.briletec.artquiz.model.monetization.UserCoinsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.withMinDelay
import com.briletec.artquiz.viewmodels.EventViewModel
import com.briletec.artquiz.views.EventView
import com.briletec.requests.data.Cache
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.drawableOrNull
import com.briletec.ui.utils.string
import com.briletec.utils.CacheManager
import com.briletec.utils.bundle
import com.briletec.utils.launchUI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class EventPresenter(val event: NotificationModel?) : AppPresenter<EventView>() {

    /**
     * The one model instance is changed in place and sent to init up to three times: once for the
     * cached balance, and again after the refresh.
     */
    private val model = EventViewModel()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        when (event?.entityType) {
            PushType.END_SEASON -> {
                AppUtils.logEvent("ratingCompleted", bundle("place" to event.data))
            }
            PushType.ACHIEVEMENT -> {
                AppUtils.logEvent("awardCompleted", bundle("awardId" to event.data))
            }
            else -> {}
        }
        // Runs before the null check, and the safe call makes it false for a null event. Points
        // come from the title's digits: "Got 50 points" gives 50, and a title with no digits logs
        // null.
        if (event?.id == -1) {
            AppUtils.logEvent("hintBonusEnter", bundle("points" to event.title?.filter { it.isDigit() }?.toIntOrNull()))
        }
        if (event == null) {
            viewState.exit()
            return
        }
        // A season result needs a numeric place: data "3" continues, while null or "abc" closes
        // the dialog.
        if (event.entityType == PushType.END_SEASON && event.data?.toIntOrNull() == null) {
            viewState.exit()
            return
        }
        model.title = if (event.entityType == PushType.END_SEASON) string(R.string.your_place_in_rating_template, event.data?.toIntOrNull()
                ?: 0)
        else event.title ?: ""
        model.message = if (event.entityType == PushType.END_SEASON) string(R.string.your_place_in_weekly_rating) else event.text
                ?: ""
        // A parsable resource id in event.image is tried first. If no drawable resolves, a season
        // result uses the rating icon and other events use imageUrl.
        model.image = drawableOrNull(event.image?.toIntOrNull() ?: 0)
                ?: if (event.entityType == PushType.END_SEASON) drawable(R.drawable.ic_rating_alert_border) else event.imageUrl
        model.placeHolder = drawable(
                if (event.entityType == PushType.ACHIEVEMENT) R.drawable.ic_award_default else R.drawable.icn_category_default)
        // The hint bonus check (id -1) comes before the type, so it wins whatever entityType is
        // set.
        model.okText = if (event.id == -1) string(R.string.more_about_hints) else when (event.entityType) {
            PushType.END_SEASON -> string(R.string.go_to_rating)
            PushType.ACHIEVEMENT -> string(if (!RewardsFragment.isActive()) R.string.go_to_achievements else R.string.ok)
            else -> string(R.string.ok)
        }
        model.cancelText = if (event.id == -1) string(R.string.close) else when (event.entityType) {
            PushType.END_SEASON -> string(R.string.close)
            // While the rewards screen is already active, an achievement shows only OK (see
            // doAction) and no cancel button.
            PushType.ACHIEVEMENT -> if (RewardsFragment.isActive()) null else string(R.string.close)
            else -> null
        }
        model.imageSize = if (event.entityType == PushType.ACHIEVEMENT) 140.dp else 91.dp
        if (event.coins != 0) {
            model.newFabergeCount = event.coins
            AppUtils.reloadUsersDataWhenResume()
            // Show the cached balance right away, then refresh it from the server
            runBlocking {
                val request = UserService.coins()
                request.cachingMode = Cache.STATIC
                // Only reads the balance if it is already cached; otherwise the count stays 0.
                model.fabergeCount = if (CacheManager.containsKey(request.cacheKey)) request.call<ApiResult<UserCoinsModel>>(this@EventPresenter).result()?.coins
                        ?: 0 else 0
                if (model.fabergeCount == 0) {
                    viewState.init(model)
                    return@runBlocking
                }
                viewState.init(model)
            }
            presenterScope.launchUI {
                val fabergeCount = withMinDelay(200) {
                    withContext(Dispatchers.IO) {
                        val request = UserService.coins()
                        request.cachingMode = Cache.REFRESH
                        // Cache.REFRESH makes this second request hit the server instead of the
                        // static cache.
                        request.call<ApiResult<UserCoinsModel>>(this@EventPresenter).result()?.coins
                    }
                            ?: model.fabergeCount
                }
                // The increase cue fires before the new count is stored, and the view gets the new
                // count 100 ms later.
                viewState.increaseFaberge()
                delay(100)
                model.fabergeCount = fabergeCount
                viewState.init(model)
            }
        } else {
            viewState.init(model)
        }
    }

    override fun doAction(action: Any) {
        super.doAction(action)
        when (action) {
            -1 -> viewState.showHintsInfo()
            PushType.END_SEASON -> viewState.showRatings()
            PushType.ACHIEVEMENT -> {
                // An achievement opened while rewards are showing just closes, which matches its
                // "OK" label.
                if (RewardsFragment.isActive()) viewState.exit() else viewState.showRewards()
            }
        }
    }

    /**
     * id -1 is checked first, as in onFirstViewAttach. Event types other than season and
     * achievement just close the dialog.
     */
    fun processOk() {
        if (event?.id == -1) {
            doActionOrSignIn(-1)
            return
        }
        when (event?.entityType) {
            PushType.END_SEASON -> doActionOrSignIn(PushType.END_SEASON)
            PushType.ACHIEVEMENT -> doActionOrSignIn(PushType.ACHIEVEMENT)
            else -> viewState.exit()
        }
    }
}
