/*
 * Runs the main screen. On first attach it starts observers for invites, events and badge removal,
 * and reloads the config and daily picture. It also checks for a flexible Play update and counts
 * new wallpapers to show a tab badge. Ad confirmation state is shared through the companion
 * object: confirmAd raises adsToConfirm, scanAdsConfirming drains it against the server and sets
 * adsConfirmed, and startBattleAsInvited waits on adsConfirmed when the user has no energy.
 * doAction starts the battle for the stored lobbyId.
 */
package com.briletec.artquiz.presenters

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.briletec.artquiz.ads.AdsController
import com.briletec.artquiz.managers.DailyPicture
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.managers.InviteScanner
import com.briletec.artquiz.managers.NewWallpapers
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.ConfigModel
import com.briletec.artquiz.model.MainTab
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.requests.data.Cache
import com.briletec.utils.bundle
import com.briletec.artquiz.utils.await
import com.briletec.artquiz.views.MainView
import com.briletec.ui.controls.ProgressMode
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import com.briletec.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import moxy.presenterScope

class MainPresenter : AppPresenter<MainView>() {

    enum class Action {
        START_BATTLE_AS_INVITED
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.init()
        observeInvite()
        // Launched in GlobalScope rather than presenterScope, so the confirmation loop keeps
        // running after this presenter is destroyed; the scanningAds flag stops a later presenter
        // from starting a second loop.
        GlobalScope.launchUI {
            launch { scanAdsConfirming() }
        }
        observeEvents()
        reloadConfig()
        DailyPicture.loadForcibly()
        checkUpdates()
        // Paired with unregisterListener in onDestroy, so a destroyed presenter's view gets no
        // install callbacks.
        updateManager.registerListener(onUpdateInfoChanged)
        loadWallpapers()
        observeRemoveBadge()
    }

    override fun onDestroy() {
        super.onDestroy()
        updateManager.unregisterListener(onUpdateInfoChanged)
    }

    override fun doAction(action: Any) {
        super.doAction(action)
        when (action) {
            // lobbyId is cleared after use, so repeating the action does not start the same battle
            // twice; with no lobbyId nothing happens.
            Action.START_BATTLE_AS_INVITED -> lobbyId?.let {
                startBattleAsInvited(it)
                lobbyId = null
            }
        }
    }

    private fun loadWallpapers() = presenterScope.launchHere {
        val temp = withContext(Dispatchers.IO) {
            loadWallpaperIds()
        } ?: return@launchHere
        var old = NewWallpapers.load()

        // On the first run there is no stored list, so the fetched ids become the baseline and
        // newCount is 0.
        if (old.isEmpty()) {
            NewWallpapers.save(temp, writeTemp = false)
            old = temp
        }

        // For example, 40 stored ids and 43 from the server give a badge of 3; zero or a negative
        // difference shows no badge.
        val newCount = temp.size - old.size

        if (newCount > 0) {
            badges[MainTab.WALLPAPERS] = newCount
            viewState.updateBadges(badges)
        }
    }

    private fun observeRemoveBadge() = presenterScope.launchHere {
        // The whole badges map is sent to the view after each removal.
        removeBadge.collect {
            badges.remove(it)
            viewState.updateBadges(badges)
        }
    }

    //region UPDATE CHECK

    val updateManager: AppUpdateManager = AppUpdateManagerFactory.create(Utils.context)

    private fun checkUpdates() = presenterScope.launchHere {
        // A null update info ends the check silently.
        val info = updateManager.appUpdateInfo.await() ?: return@launchHere

        // Only updates that may run as FLEXIBLE are offered; other types are ignored.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            viewState.showUpdateFlow(info)
        }
    }

    private val onUpdateInfoChanged = InstallStateUpdatedListener {
        // Other install states are ignored; only a finished download asks for a restart.
        if (it.installStatus() == InstallStatus.DOWNLOADED) {
            viewState.showRestartView()
        }
    }

    //endregion

    /**
     * Refreshes the cached config (prices, notification times) the other screens read.
     */
    private suspend fun reloadConfigAction() =
        DataService.config().apply { cachingMode = Cache.REFRESH }.call<ApiResult<ConfigModel>>().result()

    /**
     * The user's energy now, null when the profile cannot be read.
     */
    private suspend fun energyAction(): Int? = UserService.profile().call<ApiResult<UserModel>>().result()?.energy

    /**
     * The ids of the wallpapers on the server, kept as the latest loaded ones; none in a flavour without the Wallpapers tab.
     */
    private suspend fun loadWallpaperIds(): List<Int>? = if (!MainTab.WALLPAPERS.isSupported()) null else
        UserService.wallpapers(0, WALLPAPERS_PAGE).call<ApiResult<Array<WallpaperModel>>>().result()
            ?.map { it.id }?.also { NewWallpapers.save(it) }

    private fun reloadConfig() = presenterScope.launchHere {
        // The returned config is discarded; the call is made for its refreshed cache.
        withContext(Dispatchers.IO) {
            reloadConfigAction()
        }
    }

    private fun observeEvents() = presenterScope.launchUI {
        EventScanner.newEventFlow.collect { event ->
            if (event == null) return@collect
            viewState.showEvent(event)
        }
    }

    /**
     * Maps each tab to the count shown on its badge.
     */
    internal val badges = mutableMapOf<MainTab, Int>()

    //region ADS

    private var adsConfirmedJob: Job? = null

    fun cancelActionsAwaiting() {
        // Only stops a battle start that is waiting for an ad; ads already counted still get
        // confirmed.
        adsConfirmedJob?.cancel()
    }

    fun confirmAd(source: AdsController) = presenterScope.launchHere {
        confirmAdAction(source)
    }

    /**
     * A watched ad is counted at once; its confirmation reaches the server through
     * scanAdsConfirming.
     */
    private fun confirmAdAction(source: AdsController) {
        AppUtils.logEvent("adCompleted", bundle("adType" to source.type))
        adsToConfirm.value++
    }

    /**
     * Confirms the watched ads on the server one by one, retrying every 5 s while it cannot be
     * reached; each confirmation releases the action that waited for the ad. Runs once per process.
     */
    private suspend fun scanAdsConfirming() {
        if (scanningAds) return
        scanningAds = true
        // The inner loop rechecks the counter, so ads counted while a confirmation is in flight
        // are confirmed in the same pass.
        adsToConfirm.collect {
            while (adsToConfirm.value > 0) {
                val confirmed = withContext(Dispatchers.IO) {
                    UserService.adConfirm().call<ApiResult<Any>>(null).data?.isSuccess() == true
                }
                // A failed call keeps the counter unchanged and retries the same ad.
                if (!confirmed) {
                    delay(5000)
                    continue
                }
                adsToConfirm.value--
                AppUtils.reloadUsersDataWhenResume()
                // Setting this releases any startBattleAsInvited waiting in takeWhile.
                adsConfirmed.value = true
            }
        }
    }

    //endregion

    //region DAILY PICTURE

    fun awaitDailyPictureAndShow() = presenterScope.launchHere {
        // Progress is shown while waiting for the picture data.
        DailyPicture.dataAwait()
        viewState.showDailyPicture()
    }.withProgress(ProgressMode.ACTION)

    //endregion

    //region INVITE

    var lobbyId: String? = null

    private fun observeInvite() {
        // A single invite observer is shared by all presenter instances
        inviteJob?.cancel()
        // The previous job is cancelled first, so only the newest presenter's view receives
        // invites.
        inviteJob = presenterScope.launchUI {
            InviteScanner.invite.collect { invite ->
                if (invite == null) return@collect
                viewState.showInvite(invite)
            }
        }
    }

    internal fun startBattleAsInvited(lobbyId: String) {
        // Stored so that cancelActionsAwaiting can stop waiting for the ad
        adsConfirmedJob = presenterScope.launchUI {
            // The energy is read on IO behind action progress; if the profile cannot be read, no
            // battle starts.
            val count = async(Dispatchers.IO) {
                energyAction()
            }.withProgress(ProgressMode.ACTION).await() ?: return@launchUI

            // For example, energy 2 starts the battle at once; energy 0 shows an ad and the refill
            // screen instead.
            if (count > 0) viewState.startBattleAsInvited(lobbyId)
            else {
                viewState.apply {
                    loadAd()
                    showRefillEnergy()
                }

                // Suspends until adsConfirmed is true; if it is already true, the wait ends at
                // once.
                adsConfirmed.takeWhile { it.not() }.collect()

                // Deferred until the view resumes, since the ad or refill screen may still be
                // covering it.
                viewState.startBattleAsInvitedWhenResumed(lobbyId)
            }
        }
    }

    //endregion

    companion object {
        /**
         * Other screens emit a tab here to clear its badge.
         */
        val removeBadge = MutableStateFlow<MainTab?>(null)
        val adsConfirmed = MutableStateFlow(false)
        /**
         * Counts ads watched but not yet confirmed on the server.
         */
        private val adsToConfirm = MutableStateFlow(0)
        private var scanningAds = false
        private const val WALLPAPERS_PAGE = 1000
        /**
         * Held in the companion object so that each new presenter can cancel the previous
         * presenter's invite observer.
         */
        var inviteJob: Job? = null
    }
}
