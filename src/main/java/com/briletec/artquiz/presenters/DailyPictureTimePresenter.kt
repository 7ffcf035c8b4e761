/*
 * Loads the push times from the statically cached config into TimeViewModel items. The view
 * reports a pick through doAction with the item's id, which is the time, and the choice is saved
 * on the server with notifications on.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.ConfigModel
import com.briletec.artquiz.model.UserSettingsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.viewmodels.DailyPictureTimeViewModel
import com.briletec.artquiz.viewmodels.DailyPictureViewModel
import com.briletec.artquiz.viewmodels.TimeViewModel
import com.briletec.artquiz.views.DailyPictureTimeView
import com.briletec.requests.data.Cache
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * First setup of the daily picture: the notification times of the config; a picked time (after
 * sign-in) turns the notifications on at that time.
 */
@InjectViewState
class DailyPictureTimePresenter : AppPresenter<DailyPictureTimeView>() {
    private val model = DailyPictureTimeViewModel()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launchHere {
            val config = withContext(Dispatchers.IO) {
                DataService.config().apply { cachingMode = Cache.STATIC }.call<ApiResult<ConfigModel>>().result()
            } ?: return@launchHere
            model.items = config.pushTimes.map { TimeViewModel(it) }
            viewState.init(model)
        }.withProgress()
    }

    override fun doAction(action: Any) {
        super.doAction(action)
        // Actions that match no item are ignored.
        val item = model.items.find { it.id == action } ?: return
        presenterScope.launchHere {
            // Only the picked item shows progress while saving.
            item.inProgress = true
            viewState.init(model)
            val saved = withContext(Dispatchers.IO) {
                UserService.updateSettings(UserSettingsModel(item.id, true)).call<ApiResult<Any>>().data?.isSuccess() == true
            }
            item.inProgress = false
            // On success the choice is logged and the screen closes; on failure the item's
            // progress ends and the list is redrawn so it can be picked again.
            if (saved) {
                DailyPictureViewModel.logNotifsEvent(item.id)
                viewState.exit()
            } else viewState.init(model)
        }
    }
}
