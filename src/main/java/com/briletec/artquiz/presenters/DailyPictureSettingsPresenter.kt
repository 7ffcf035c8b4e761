/*
 * On first attach, the config and the user's settings load in parallel, and the screen is drawn
 * once both are done; a missing answer leaves that part of the model at its defaults. Both setters
 * go through save, which shows the new choice at once, sends both values to the server, and
 * restores the previous ones if the server does not confirm.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.ConfigModel
import com.briletec.artquiz.model.UserSettingsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.viewmodels.DailyPictureSettingsViewModel
import com.briletec.artquiz.viewmodels.DailyPictureViewModel
import com.briletec.artquiz.views.DailyPictureSettingsView
import com.briletec.ui.controls.ProgressMode
import com.briletec.utils.ReflectionUtils
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Daily picture notification settings: the times of the config and the user's current choice;
 * a change is saved on the server and taken back when that fails.
 */
@InjectViewState
class DailyPictureSettingsPresenter : AppPresenter<DailyPictureSettingsView>() {

    /**
     * An action passed to doAction; it turns notifications on and keeps the selected time.
     */
    enum class Action { ENABLE_NOTIFS }

    val model = DailyPictureSettingsViewModel()

    override val hasContent: Boolean
        get() = model.times.isNotEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launchHere {
            // async lets the config request run while loadCurrent is awaited.
            val config = async(Dispatchers.IO) { loadConfig() }
            withContext(Dispatchers.IO) { loadCurrent() }?.let {
                model.notifsEnabled = it.isPushEnabled
                model.selectedTime = it.pushTime
            }
            // The times are set only from a loaded config; otherwise hasContent stays false.
            config.await()?.let { model.times = it.pushTimes }
            viewState.init(model)
        }.withProgress()
    }

    override fun doAction(action: Any) {
        super.doAction(action)
        if (action == Action.ENABLE_NOTIFS) changeNotifsEnabled(true)
    }

    /**
     * Each setter keeps the other value as it is in the model.
     */
    fun changePushTime(time: Int) = save(time, model.notifsEnabled)

    fun changeNotifsEnabled(enabled: Boolean) = save(model.selectedTime, enabled)

    private fun save(time: Int, enabled: Boolean) = presenterScope.launchHere {
        // The copy is taken before the change so it can be restored; the view shows the new choice
        // while the request runs.
        val before = model.copy()
        model.selectedTime = time
        model.notifsEnabled = enabled
        viewState.init(model)
        val saved = withContext(Dispatchers.IO) {
            // A missing answer counts as not saved, the same as a failure.
            UserService.updateSettings(UserSettingsModel(time, enabled)).call<ApiResult<Any>>().data?.isSuccess() == true
        }
        // On failure both values are restored and the view is redrawn; on success the change is
        // logged, with the time when enabling.
        if (!saved) {
            model.selectedTime = before.selectedTime
            model.notifsEnabled = before.notifsEnabled
        } else if (enabled) DailyPictureViewModel.logNotifsEvent(time)
        else AppUtils.logEvent("dailyArtNotificationsDisabled")
        viewState.init(model)
    }.withProgress(ProgressMode.ACTION)

    /**
     * The anonymous TypeReference subclass keeps the generic ApiResult<ConfigModel> type at
     * runtime despite erasure.
     */
    private suspend fun loadConfig(): ConfigModel? =
        DataService.config().apply { cacheMode = 1 }
            .call<ApiResult<ConfigModel>>(this, object : ReflectionUtils.TypeReference<ApiResult<ConfigModel>>() {}.superType).result()

    /**
     * The anonymous subclass preserves ApiResult<UserSettingsModel> for deserialisation. result()
     * yields null when no model is returned.
     */
    private suspend fun loadCurrent(): UserSettingsModel? =
        UserService.settings().call<ApiResult<UserSettingsModel>>(this, object : ReflectionUtils.TypeReference<ApiResult<UserSettingsModel>>() {}.superType).result()
}
