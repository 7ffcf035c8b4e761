/*
 * Drives the profile screen for the signed-in user (userId null) or for another user (userId
 * given). It keeps one ProfileViewModel that every load changes and then sends whole to the view
 * through init. For the own profile, the profile, coin and config requests are combined: cached
 * results are shown first and fresh results replace them. Other users' profiles and achievements
 * come from single IO calls, and avatar images stream from AvatarLoader into the same model.
 * loadProfile reuses a running load through loadJob, and edit or avatar actions wait for that load
 * when the session is anonymous.
 */
package com.briletec.artquiz.presenters

import android.text.Spannable
import android.text.SpannableString
import com.google.firebase.auth.FirebaseAuth
import com.briletec.artquiz.R
import com.briletec.artquiz.fragments.ProfileFragment
import com.briletec.artquiz.model.AchievementModel
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.ConfigModel
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.monetization.UserCoinsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.AvatarLoader
import com.briletec.artquiz.utils.ScrollMode
import com.briletec.artquiz.utils.plural
import com.briletec.artquiz.viewmodels.ProfileViewModel
import com.briletec.artquiz.views.ProfileView
import com.briletec.requests.call
import com.briletec.requests.smart
import com.briletec.ui.controls.TypefaceSpanEx
import com.briletec.ui.utils.string
import com.briletec.utils.Utils
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class ProfilePresenter(val userId: Int?) : AppPresenter<ProfileView>() {
   /**
    * Holds the latest own-profile load so loadProfile can hand back a running job instead of
    * starting a second one.
    */
   private var loadJob: Job? = null
    /**
     * The second argument is true only when viewing one's own profile; every loader below changes
     * this shared model.
     */
    private var viewModel: ProfileViewModel = ProfileViewModel(UserModel(), userId == null)
    /**
     * Read once at construction and read again in onAuthSuccess; doAction uses it to decide
     * whether to load the profile before acting.
     */
    private var isAnonymous: Boolean = FirebaseAuth.getInstance().currentUser?.isAnonymous == true
    private val avatarLoader = AvatarLoader()


    /**
     * Another user's profile counts as content once a user with a positive id is loaded; the own
     * profile also needs at least one award, so id 12 with an empty award list is not content when
     * userId is null.
     */
    override val hasContent: Boolean
        get() = viewModel.user.id > 0 && (userId != null || viewModel.awards.isNotEmpty())

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (userId == null) {
            loadMyAchievements()
            loadProfile()
        } else {
            AppUtils.logEvent("otherProfileEnter")
            loadUserAchievements(userId)
            loadUserProfile(userId)
        }

        // Loads are launched before this call, so the first init shows the empty model and later
        // inits fill it in.
        viewState.init(viewModel)
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        // Only the own profile is reloaded here; the fragment flag is cleared because this call
        // performs the reload itself.
        if (userId == null) {
            ProfileFragment.reloadWhenResume = false
            loadProfile()
            loadMyAchievements()
        }
    }

    override fun onAuthSuccess() {
        super.onAuthSuccess()
        // Read again after sign-in so doAction starts or stops forcing a profile load.
        isAnonymous = FirebaseAuth.getInstance().currentUser?.isAnonymous == true
    }

    /**
     * Replaces the whole user and redraws; unlike changeAvatar, the avatar image is not reloaded.
     */
    fun changeProfile(user: UserModel) {
        viewModel.user = user
        viewState.init(viewModel)
    }

    fun changeAvatar(avatar: AvatarModel) {
        viewModel.user.avatarModel = avatar
        reloadAvatar(avatar)
    }

    /**
     * A null result ends the coroutine without touching the model, so a failed request leaves the
     * previous profile on screen.
     */
    private fun loadUserProfile(userId: Int) = presenterScope.launchHere {
        val model = withContext(Dispatchers.IO) {
            DataService.userProfile(userId).call<ApiResult<UserModel>>(this@ProfilePresenter).result() as UserModel?
        } ?: return@launchHere

        viewModel.user = model
        reloadAvatar(model.avatarModel)
        viewState.init(viewModel)
    }.withProgress()

    /**
     * Returns the job still running, so repeated calls such as those from doAction join the same
     * load; a finished or cancelled job is replaced by a new one.
     */
    fun loadProfile(): Job = loadJob.let { loadJob ->
        if (loadJob != null && loadJob.isActive) loadJob else loadProfileInternal().also { this.loadJob = it }
    }

    /**
     * Creates all three requests before awaiting any of them.
     */
    private fun loadProfileInternal() = presenterScope.launchHere {
        val profile = smart<ApiResult<UserModel>>(UserService.profile(), this@ProfilePresenter).withProgress()
        val coins = smart<ApiResult<UserCoinsModel>>(UserService.coins(), this@ProfilePresenter).withProgress()
        val config = smart<ApiResult<ConfigModel>>(DataService.config(), this@ProfilePresenter).withProgress()

        // Cached values are shown only when all three are present, so a partial cache never
        // renders.
        val cachedUser = profile.cached?.await()?.data?.data
        val cachedFaberge = coins.cached?.await()?.data?.data?.coins
        val cachedConfig = config.cached?.await()?.data?.data
        if (cachedUser != null && cachedFaberge != null && cachedConfig != null) {
            updateViews(cachedUser, cachedFaberge, cachedConfig)
        }

        // Fresh results replace the cached view the same way; if any of the three is null, the
        // screen keeps what it already showed.
        val completedUser = profile.requested.await().data?.data
        val completedFaberge = coins.requested.await().data?.data?.coins
        val completedConfig = config.requested.await().data?.data
        if (completedUser != null && completedFaberge != null && completedConfig != null) {
            updateViews(completedUser, completedFaberge, completedConfig)
        }
    }

    private fun updateViews(model: UserModel, fabergeCount: Int, config: ConfigModel) {
        viewModel.user = model
        viewModel.fabergeCount = fabergeCount
        // Upgrade offer and gold status never both hold, and both are false on another user's
        // profile.
        viewModel.hasGoldUpgrade = !model.hasGoldStatus && userId == null
        viewModel.hasGoldStatus = model.hasGoldStatus && userId == null

        viewModel.monthPrice = config.goldStatusPrice.toString()
        // The price is stored as a bare number and in a plural message, where the same count is
        // also the format argument.
        viewModel.monthMsg = plural(R.plurals.disable_ad_by_faberge_template,
            config.goldStatusPrice, config.goldStatusPrice)

        // A missing end date is formatted as an empty string.
        viewModel.goldExpirationMsg = makeGoldAsBold(string(R.string.gold_end_date_template, viewModel.goldEndDate ?: ""))

        reloadAvatar(model.avatarModel)
        viewState.init(viewModel)
    }

    /**
     * Each emitted result sets image and hash together and redraws, so a loader that emits several
     * times redraws each time.
     */
    private fun reloadAvatar(avatar: AvatarModel?) = presenterScope.launchHere {
        avatarLoader.reloadAvatar(avatar).collect { result: AvatarLoader.Result ->
            viewModel.avatar = result.image
            viewModel.avatarHash = result.hash
            viewState.init(viewModel)
        }
    }

    /**
     * Runs in a coroutine so an anonymous session can wait for the profile load before the edit or
     * avatar screen opens; other action values pass through the when with no effect.
     */
    override fun doAction(action: Any) {
        super.doAction(action)
        presenterScope.launchHere {
            if (isAnonymous) loadProfile().join()
            when (action) {
                Action.EDIT -> viewState.editProfile(viewModel.user)
                // A user without an avatar gets a default AvatarModel, so the picker always
                // receives a value.
                Action.AVATAR -> viewState.pickAvatar(viewModel.user.avatarModel ?: AvatarModel())
            }
        }
    }

    enum class Action {
        EDIT, AVATAR
    }

    /**
     * Null ends the load as in loadUserProfile; unlike the own list, no scroll to the awards
     * follows.
     */
    private fun loadUserAchievements(userId: Int) = presenterScope.launchHere {
            val answer = withContext(Dispatchers.IO) {
                DataService.achievements(1, userId)
                        .call<ApiResult<Array<AchievementModel>>>(this@ProfilePresenter).result()
                        as Array<AchievementModel>?
            } ?: return@launchHere

            viewModel.awards = answer.toList()
            viewState.init(viewModel)
        }.withProgress()

    /**
     * The cached list always scrolls to the first award; the fresh list scrolls only under
     * IF_CLOSE_TO_START.
     */
    fun loadMyAchievements() = presenterScope.launchHere {
        val awards = smart<ApiResult<Array<AchievementModel>>>(DataService.achievements(1), this@ProfilePresenter).withProgress()
        val cached = awards.cached?.await()?.data?.data
        if (cached != null) {
            viewModel.awards = cached.toList()
            viewState.init(viewModel)
            viewState.scrollToFirstAward(ScrollMode.ALWAYS)
        }

        val completed = awards.requested.await().data?.data
        if (completed != null) {
            viewModel.awards = completed.toList()
            viewState.init(viewModel)
            viewState.scrollToFirstAward(ScrollMode.IF_CLOSE_TO_START)
        }
    }

    /**
     * Sets up to three spans: regular before the gold name, bold over it, regular after; if the
     * name is absent, no spans are set.
     */
    private fun makeGoldAsBold(text: String): SpannableString {
        val result = SpannableString(text)
        val gold = string(R.string.gold_name)
        var idx: Int = text.indexOf(gold)

        // Устанавливаем шрифт для диапазона
        if (idx != -1 && idx + gold.length <= result.length) {
            setGoldSpan(result, idx, idx + gold.length, true)

            // For text of length 20 with the name at 5 to 9: bold 5–9, regular 0–5 and 9–20; empty
            // ranges are skipped.
            if (idx > 0)
                setGoldSpan(result, 0, idx, false)

            if (idx + gold.length < result.length)
                setGoldSpan(result, idx + gold.length, result.length, false)
        }
        return result
    }

    private fun setGoldSpan(result: SpannableString, start: Int, end: Int, bold: Boolean) {
        // Every span uses size 16 and the same color; only the font changes with bold.
        val tf = TypefaceSpanEx(Utils.context, if (bold) R.font.roboto_bold else R.font.roboto_regular,
            16f, 2, color = R.color.picton_blue)
        result.setSpan(tf, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
