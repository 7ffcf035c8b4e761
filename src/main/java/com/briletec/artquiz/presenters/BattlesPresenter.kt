/*
 * Drives the battles screen by loading season ratings and the user profile on first attach, then
 * pushing one shared BattlesViewModel to the view through init each time data arrives. Broadcast
 * receivers, ad confirmations and user taps all lead into doAction, which gates battle and
 * training starts behind help chat, hints and energy checks. Profile and rating loads show cached
 * data first and then server data, and profileJob and userLoading stop each load from overlapping
 * itself. The skipRules bit flags survive recreation through onSave and the constructor bundle.
 */
package com.briletec.artquiz.presenters

import android.os.Bundle
import com.briletec.artquiz.R
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.dialogs.EnergyDialog.Type
import com.briletec.artquiz.fragments.BattlesFragment
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.battles.HelpChatType
import com.briletec.artquiz.model.battles.LobbyModel
import com.briletec.artquiz.model.battles.SeasonModel
import com.briletec.artquiz.model.battles.SeasonRatingModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.BattlesService
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.AvatarLoader
import com.briletec.artquiz.viewmodels.BattlesViewModel
import com.briletec.artquiz.viewmodels.BattlesViewModel.RatingUserViewModel
import com.briletec.artquiz.views.BattlesView
import com.briletec.requests.data.Cache
import com.briletec.requests.smart
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string
import com.briletec.utils.CacheManager
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class BattlesPresenter(inState: Bundle?) : AppPresenter<BattlesView>() {

    /**
     * Holds the running profile load so loadProfileInternal can hand it back instead of starting a
     * second request.
     */
    private var profileJob: Job? = null
    /**
     * Guards loadRatings against overlapping runs; set at its start and cleared on both of its
     * exits.
     */
    private var userLoading: Boolean = false
    private val model: BattlesViewModel = BattlesViewModel()
    /**
     * One loader per top-three rating slot; loadAvatar picks a loader by index, so indices above 2
     * are dropped.
     */
    private val ratingUserAvatarLoaders: List<AvatarLoader> =
        listOf(AvatarLoader(), AvatarLoader(), AvatarLoader())
    /**
     * Bit flags restored from the "skip" key that onSave writes, or 0 when there is no saved
     * state.
     */
    private var skipRules: Int = inState?.getInt("skip") ?: 0
    /**
     * Read and cleared by startLastAction, where only START_BATTLE, INVITE and START_TRAINING
     * trigger anything.
     */
    var lastEnergyDialogType: EnergyDialog.Type? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.updateSaveVisibility()

        loadRatings()
        loadProfile()

        observeAdsConfirmed()

        receiver("com.briletec.artquiz.ACTION_UPDATE_BATTLE") { reloadCurrent() }
        receiver("com.briletec.artquiz.ACTION_START_LAST_ACTION") { startLastAction() }
        receiver("com.briletec.artquiz.ACTION_START_AUTH_AND_PLAY") {
            // OR merges the intent's flags into the existing ones, so skip=1 keeps SKIP_HELP_CHAT
            // set until tryStartBattle or awaitEventsAndReplay reset skipRules to 0.
            skipRules = skipRules or (it?.getIntExtra("skip", 0) ?: 0)
            // A null intent or a missing action extra falls back to START_BATTLE.
            doActionOrSignIn(it?.getObject("action") ?: Action.START_BATTLE)
        }
    }

    /**
     * Pairs with the constructor, which reads the same "skip" key back.
     */
    fun onSave(outState: Bundle) {
        outState.putInt("skip", skipRules)
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        // Clears the fragment's static reload flag before reloading here.
        BattlesFragment.reloadWhenResume = false
        loadRatings()
        loadProfile()
        EventScanner.startScan()
    }

    /**
     * Each true value replays the pending action, and the flag is then set back to false so the
     * same confirmation is not handled twice.
     */
    private fun observeAdsConfirmed(): Job = presenterScope.launchHere {
        MainPresenter.adsConfirmed.collect {
            if (it) {
                startLastAction()
                MainPresenter.adsConfirmed.value = false
            }
        }
    }

    /**
     * Resets the type after dispatching so a pending action runs at most once; INFO or null leaves
     * the view untouched.
     */
    private fun startLastAction() {
        when (lastEnergyDialogType) {
            Type.START_BATTLE -> {
                viewState.startBattleWhenResumed()
                lastEnergyDialogType = null
            }
            Type.INVITE -> {
                viewState.createLobbyWhenResumed()
                lastEnergyDialogType = null
            }
            Type.START_TRAINING -> {
                viewState.startTrainingWhenResumed()
                lastEnergyDialogType = null
            }
            else -> {}
        }
    }


    /**
     * Battle and training checks run in a fixed order: help chat, then hints, then energy. For
     * example, skipRules=1 with showHintsInfo true shows hints instead of starting. INVITE checks
     * only energy.
     */
    override fun doAction(action: Any) {
        super.doAction(action)
        when (action) {
            Action.RATINGS -> viewState.showRatings()

            Action.START_BATTLE -> {
                when {
                    // The AND is zero only when the SKIP_HELP_CHAT bit is clear, so help chat
                    // shows unless it was skipped.
                    Settings.showHelpChatLive && (skipRules and SKIP_HELP_CHAT) == 0 -> {
                        viewState.showHelpChat(HelpChatType.LIVE, Action.START_BATTLE)
                    }
                    Settings.showHintsInfo -> {
                        viewState.showHintsInfo(Action.START_BATTLE)
                    }
                    // The refill dialog type passed here is what startLastAction later matches to
                    // resume the start.
                    model.user.energy == 0 -> {
                        viewState.showRefillEnergy(Type.START_BATTLE)
                    }
                    else -> {
                        viewState.startBattle()
                    }
                }
            }

            Action.START_TRAINING -> {
                when {
                    Settings.showHelpChatTraining && (skipRules and SKIP_HELP_CHAT) == 0 -> {
                        viewState.showHelpChat(HelpChatType.TRAINING, Action.START_TRAINING)
                    }
                    Settings.showHintsInfo -> {
                        viewState.showHintsInfo(Action.START_TRAINING)
                    }
                    model.user.energy == 0 -> {
                        viewState.showRefillEnergy(Type.START_TRAINING)
                    }
                    else -> {
                        viewState.startTraining()
                    }
                }
            }

            Action.INVITE -> when {
                model.user.energy == 0 -> {
                    viewState.showRefillEnergy(Type.INVITE)
                }
                else -> {
                    createLobby()
                }
            }
            Action.SUGGEST -> viewState.suggest()
        }
    }

    /**
     * Runs the request on the IO dispatcher; a failed result or a null lobbyId leaves the view
     * unchanged.
     */
    fun createLobby(): Job = presenterScope.launchHere {
        val lobbyId = withContext(Dispatchers.IO) {
            val response = BattlesService.createLobby()
                .call<ApiResult<LobbyModel>>(this@BattlesPresenter)
            return@withContext response.result()?.lobbyId
        }
        lobbyId?.let {
            viewState.startBattleByLobby(it)
        }
    }

    /**
     * With energy above 0 it shows the energy percent and a gold or plain text pair, with line
     * breaks in the title turned into spaces; with 0 energy it shows the refill dialog instead.
     */
    fun requestEnergyInfo() {
        if (model.user.energy > 0) {
            val endGoldDate = if (model.hasGoldStatus) {
                string(R.string.gold_end_date_template, model.goldEndDate.orEmpty())
            } else string(R.string.this_is_your_energy)
            val descr = if (model.hasGoldStatus) {
                string(R.string.play_battles_without_ads)
            } else string(R.string.energy_descr)
            viewState.showEnergyInfo(
                model.user.energyPercent,
                endGoldDate.replace('\n', ' '),
                descr
            )
        } else {
            viewState.showRefillEnergy(Type.INFO)
        }
    }

    fun loadProfile(): Job = loadProfileInternal()

    /**
     * Returns the active job when there is one, so callers such as awaitEventsAndReplay join the
     * same load. The cached profile, if present, is shown first and then replaced by the server
     * response.
     */
    private fun loadProfileInternal(): Job {
        val job = profileJob
        if (job != null && job.isActive) return job

        return presenterScope.launchHere {
            val pair = smart<ApiResult<UserModel>>(UserService.profile(), this@BattlesPresenter)
            pair.cached?.await()?.data?.data?.let {
                updateUser(it)
            }

            pair.requested.await().data?.data?.let {
                updateUser(it)
            }
        }.also { this.profileJob = it }
    }

    private fun updateUser(user: UserModel) {
        model.user = user
        // True while wins are at most 10: 10 wins gives true, 11 gives false.
        model.hasTrainingGlow = user.wonGames <= 10
        viewState.init(model)
    }

    // Shows the cached season rating first, then refreshes it from the server
    fun loadRatings(): Job = presenterScope.launchHere {
        // A second call during a load returns at once, and its Job completes without doing
        // anything.
        if (userLoading) return@launchHere
        userLoading = true

        val seasonPair = smart<ApiResult<Array<SeasonModel>>>(
            DataService.seasons(0, 1),
            this@BattlesPresenter
        )
        val season =
            seasonPair.cached?.await()?.data?.data?.firstOrNull()
        if (season != null) {
            model.startDate = season.start
            model.endDate = season.end
            viewState.init(model)

            // Builds the same rating request as the refresh below, but in STATIC caching mode.
            val request = DataService.seasonRating(
                0,
                3,
                season.id
            ).apply { cachingMode = Cache.STATIC }

            // The cached rating pass is skipped entirely when nothing is stored under the
            // request's cache key.
            if (CacheManager.containsKey(request.cacheKey)) {
                val users = withContext(Dispatchers.IO) {
                    val response = request.call<ApiResult<SeasonRatingModel>>(this@BattlesPresenter)
                    return@withContext response.result()?.users
                }
                users?.let {
                    it.mapTo(model)
                    it.forEachIndexed { index, u -> loadAvatar(index, u.avatarModel) }
                }
                viewState.init(model)
            }
        }

        // With no season from the server, the loading flag is cleared and whatever the cached pass
        // showed stays on screen.
        val seasonResult = seasonPair.requested.await().data?.data?.firstOrNull() ?: run {
            userLoading = false
            return@launchHere
        }
        model.startDate = seasonResult.start
        model.endDate = seasonResult.end
        viewState.init(model)

        // REFRESH mode is used here so the final rating comes from this request rather than the
        // stored entry.
        val users = withContext(Dispatchers.IO) {
            val response = DataService.seasonRating(
                0,
                3,
                seasonResult.id
            ).apply { cachingMode = Cache.REFRESH }
                .call<ApiResult<SeasonRatingModel>>(this@BattlesPresenter)
            return@withContext response.result()?.users
        }
        users?.let {
            it.mapTo(model)
            it.forEachIndexed { index, u -> loadAvatar(index, u.avatarModel) }
        }
        viewState.init(model)

        userLoading = false
    }


    /**
     * Reloads the profile under an action progress indicator while waiting for EventScanner, then
     * waits for that profile load as well. It clears skipRules so help chat can show again, and
     * then re-enters the start flow.
     */
    fun awaitEventsAndReplay(isTraining: Boolean): Job = presenterScope.launchHere {
        val profileJob = presenterScope.launchUI {
            loadProfile().join()
        }.withProgress(ProgressMode.ACTION)
        EventScanner.awaitComplete()
        profileJob.join()
        skipRules = 0
        doActionOrSignIn(if (isTraining) Action.START_TRAINING else Action.START_BATTLE)
    }

    /**
     * Logs the chosen play mode, clears skip flags and starts the battle or training flow.
     */
    fun tryStartBattle(isTraining: Boolean = false) {
        AppUtils.logEvent(
            "battleStartSelected",
            bundle("playMode" to if (isTraining) "training" else "live")
        )
        skipRules = 0
        doActionOrSignIn(if (isTraining) Action.START_TRAINING else Action.START_BATTLE)
    }

    /**
     * Pads to three slots with defaults. A one-user list fills slots 2 and 3 with placeholders of
     * id -1 and -2, and users past the third are ignored.
     */
    private fun List<UserModel>.mapTo(model: BattlesViewModel) {
        model.ratingUser1 = getOrElse(0) { createDefault(0) }.mapTo(model.ratingUser1)
        model.ratingUser2 = getOrElse(1) { createDefault(1) }.mapTo(model.ratingUser2)
        model.ratingUser3 = getOrElse(2) { createDefault(2) }.mapTo(model.ratingUser3)
    }

    /**
     * Each emission copies the image and hash into the slot at index and re-inits the view; a null
     * flow from reloadAvatar does nothing.
     */
    private fun loadAvatar(index: Int, avatar: AvatarModel?): Job {
        return presenterScope.launchHere {
            val loader = ratingUserAvatarLoaders.getOrNull(index) ?: return@launchHere
            loader.reloadAvatar(avatar)?.collect {
                model.ratingUsers.getOrNull(index)?.let { user ->
                    user.image = it.image
                    user.hash = it.hash
                }
                viewState.init(model)
            }
        }
    }

    /**
     * Carries over the slot's previous image and hash, using the placeholder drawable only when
     * the slot had no image.
     */
    private fun UserModel.mapTo(old: RatingUserViewModel?): RatingUserViewModel {
        return RatingUserViewModel(
            id,
            old?.image ?: drawable(R.drawable.ic_profile_placeholder),
            old?.hash,
            name
        )
    }

    /**
     * Ids are the negated index, so index 0 gives id 0.
     */
    private fun createDefault(index: Int) : UserModel{
        return UserModel(
            id = -index,
            name = string(R.string.player)
        )
    }

    /**
     * Serializable so it can travel as an intent extra, which the START_AUTH_AND_PLAY receiver
     * reads with getObject.
     */
    enum class Action : Serializable {
        START_BATTLE, INVITE, RATINGS, SUGGEST, START_TRAINING
    }

    companion object {
        /**
         * Bit in skipRules that suppresses the help chat for battle and training starts.
         */
        const val SKIP_HELP_CHAT = 1
    }
}
