/*
 * Loads one puzzle story's details and images, fills a path view model, and drives a view that
 * shows the story's levels along a path, with optional music and an animated move to a newly
 * opened level. onFirstViewAttach sets up the view and starts loadDetailsInternal. That load
 * fetches the story on IO, downloads images in parallel, builds levelImages, fills the model, and
 * then either shows and scrolls the view or plays the opening animation. updateCurrentLevelId and
 * updateLevelViewModels read both data and levelImages, so they give full results only after a
 * load has set both. savedModel and needPlayOpenNextLvlAnim survive recreation through onSaveState
 * and the constructor's Bundle.
 */
package com.briletec.artquiz.presenters

import android.graphics.drawable.Drawable
import android.graphics.Bitmap
import android.graphics.drawable.LayerDrawable
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.puzzle.PuzzleLevelModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.PuzzleService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AvatarLoader
import com.briletec.requests.data.Cache
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.lastOrNull
import android.os.Bundle
import com.briletec.artquiz.R
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.puzzle.PuzzleLevelModelStatus
import com.briletec.artquiz.model.puzzle.PuzzleStoryAccessStatus
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryModel
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.toDrawable
import com.briletec.artquiz.viewmodels.PuzzleHistoryPathViewModel
import com.briletec.artquiz.viewmodels.PuzzleLevelViewModel
import com.briletec.artquiz.views.PuzzleHistoryView
import com.briletec.requests.http.HttpFileRequest
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawable
import com.briletec.utils.CacheManager
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class PuzzleHistoryPresenter(val args: PuzzleStoryModel, inState: Bundle?) : AppPresenter<PuzzleHistoryView>() {

    companion object {
        /**
         * Row count of each strip the path bitmap is cut into; a 2500-row bitmap becomes strips of
         * 1024, 1024 and 452 rows.
         */
        private const val IMAGE_STEP = 1024
    }

    /**
     * Stays null until a load succeeds; hasContent follows it, and loadDetailsFromInitiateState
     * clears it.
     */
    var data: PuzzleStoryDetailsModel? = null
        private set
    /**
     * The running load; loadDetails starts no second one while it is active, but the story-update
     * receiver cancels and replaces it.
     */
    private var loadJob: Job? = null
    private var loadMusicJob: Job? = null
    internal val model: PuzzleHistoryPathViewModel = PuzzleHistoryPathViewModel()
    /**
     * Read back from the "model" key written by onSaveState; the safe cast gives null when the key
     * is missing or holds another type.
     */
    internal var savedModel: PuzzleStoryDetailsModel? = inState?.getObject("model") as? PuzzleStoryDetailsModel
    /**
     * Keyed by level id, holding only levels whose three images all loaded; updateLevelViewModels
     * leaves other levels' images untouched.
     */
    private var levelImages: Map<Int, LevelImage> = mapOf()
    /**
     * Read back from the "anim" key; the first load that sees it true clears it and animates
     * instead of showing the view directly.
     */
    var needPlayOpenNextLvlAnim: Boolean = inState?.getBoolean("anim") ?: false

    override val hasContent: Boolean
        get() = data != null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppUtils.logEvent("storyDetailsEnter", bundle("storyId" to args.id.toString()))

        // A story-update broadcast always restarts loading, even when a load is already running.
        receiver("com.briletec.artquiz.ACTION_UPDATE_STORY") {
            loadJob?.cancel()
            loadJob = loadDetailsInternal()
        }

        model.color = args.nameColorParsed
        // The view gets the model before any data has loaded, with only the name color set.
        viewState.init(model)
        loadDetails()

        observeEvents()
    }

    /**
     * The keys must match the ones the constructor reads from inState.
     */
    fun onSaveState(outState: Bundle) {
        outState.putBoolean("anim", needPlayOpenNextLvlAnim)
        outState.putSerializable("model", savedModel)
    }

    /**
     * Collects for the whole presenter scope; null events are skipped.
     */
    private fun observeEvents() = presenterScope.launchUI {
        EventScanner.newEventFlow
            .collect { event -> event?.also { viewState.showEvent(it) } }
    }

    fun dataById(id: Int) = data?.puzzleLevels?.find { it.id == id }

    /**
     * Clearing data makes hasContent false; if a load is still active, loadDetails keeps it and
     * starts nothing new.
     */
    fun loadDetailsFromInitiateState() {
        data = null
        loadDetails()
    }

    fun loadDetails() {
        if (loadJob?.isActive != true) {
            loadJob = loadDetailsInternal()
        }
    }

    fun saveCurrentData() {
        savedModel = data
    }

    private fun loadDetailsInternal() = presenterScope.launchHere {
        // The avatar request starts before the story request so both run at once; if loadData
        // gives null, the coroutine ends and data and the view model stay as they were.
        val avatarAsync = async(Dispatchers.IO) { loadAvatar() }
        val model = withContext(Dispatchers.IO) { loadData() } ?: return@launchHere
        // Music starts downloading before the images; playMusic later waits for this job.
        loadMusicIfNeeded(model.storyMusic)

        val pathImageBackAsync = async(Dispatchers.IO) { loadBackImage(model) }
        val pathImageAsync = async(Dispatchers.IO) { loadPathImage(model) }

        // For each level, three downloads run on IO and a Main coroutine waits for them. awaitAll
        // keeps list order, null pairs are dropped, and toMap keeps the last entry for a repeated
        // id.
        levelImages = model.puzzleLevels.map { levelModel ->
            val disabled = async(Dispatchers.IO) { loadDisabledLevelImage(levelModel) }
            val enabled = async(Dispatchers.IO) { loadEnabledLevelImage(levelModel) }
            val selected = async(Dispatchers.IO) { loadSelectedLevelImage(levelModel) }
            async(Dispatchers.Main) { createLevelImage(levelModel, disabled, enabled, selected) }
        }.awaitAll()
            .filterNotNull()
            .toMap()

        // data is set only after levelImages is ready, because updateLevelViewModels reads both.
        data = model
        this@PuzzleHistoryPresenter.model.backImage = pathImageBackAsync.await()?.toDrawable()
        this@PuzzleHistoryPresenter.model.pathImage = pathImageAsync.await()
        this@PuzzleHistoryPresenter.model.levels = model.puzzleLevels.map { PuzzleLevelViewModel(it.id, it.x, it.y, it.name, it.level) }
        this@PuzzleHistoryPresenter.model.avatar = avatarAsync.await() ?: drawable(R.drawable.ic_profile_placeholder)
        this@PuzzleHistoryPresenter.model.firstColor = model.color1Parsed
        this@PuzzleHistoryPresenter.model.secondColor = model.color2Parsed

        // The current id must be set before scrollPosition is derived from it, and the level view
        // models are refreshed only after model.levels is replaced.
        updateCurrentLevelId()
        updateLevelViewModels()

        val currentLevel = model.puzzleLevels.firstOrNull { it.id == this@PuzzleHistoryPresenter.model.currentLevelId }
        val scrollPosition = currentLevel?.level ?: 0

        // Without a pending animation, savedModel is dropped and the view is re-inited. Otherwise
        // the flag is cleared first so a later reload shows normally, and the animation runs in
        // its own coroutine so this one goes on to playMusic.
        if (needPlayOpenNextLvlAnim.not()) {
            savedModel = null
            viewState.init(this@PuzzleHistoryPresenter.model)
            viewState.scrollTo(scrollPosition)
        } else {
            needPlayOpenNextLvlAnim = false
            presenterScope.launchHere { animateOpenNextLevel() }
        }

        playMusic(model.storyMusic)
    }.withProgress()

    private fun loadMusicIfNeeded(url: String) {
        // Only one music download runs at a time; while one is active, a new url is ignored.
        if (loadMusicJob?.isActive == true) return
        loadMusicJob = presenterScope.launchHere { loadMusic(url) }
    }

    private fun playMusic(url: String) = presenterScope.launchHere {
        // Returns only when the setting equals false. It then waits for the download and plays
        // only a file found under the cache key of an equal request.
        if (Settings.puzzleMusicOn == false) return@launchHere
        loadMusicJob?.join()
        val request = HttpFileRequest(AppUtils.addHost(url))
        val file = CacheManager.getFile(request.cacheKey)
        if (file != null) viewState.playMusic(file)
    }

    /**
     * Picks the last AVAILABLE level, else the level right after the last COMPLETED one, else the
     * last COMPLETED one, else 0. For ids 1, 2, 3 with statuses COMPLETED, COMPLETED,
     * NOT_AVAILABLE, lastCompletedIndex is 1, so id 3 is picked. With none completed, index -1
     * gives the first level. The lazy values are computed only when an earlier choice is null.
     */
    internal fun updateCurrentLevelId(viewModel: PuzzleHistoryPathViewModel = model, dataModel: PuzzleStoryDetailsModel? = data) {
        dataModel ?: return
        val lastAvailable by lazy { dataModel.puzzleLevels.lastOrNull { it.status == PuzzleLevelModelStatus.AVAILABLE }?.id }
        val lastCompletedIndex by lazy { dataModel.puzzleLevels.indexOfLast { it.status == PuzzleLevelModelStatus.COMPLETED } }
        val firstNotCompleted by lazy { dataModel.puzzleLevels.getOrNull(lastCompletedIndex + 1)?.id }
        val last by lazy { dataModel.puzzleLevels.lastOrNull { it.status == PuzzleLevelModelStatus.COMPLETED }?.id }
        viewModel.currentLevelId = lastAvailable ?: firstNotCompleted ?: last ?: 0
    }

    /**
     * Matches view models to levels by id. The return inside forEach leaves the whole method when
     * dataModel is null, and a level without data or images keeps its old values.
     */
    internal fun updateLevelViewModels(viewModels: List<PuzzleLevelViewModel> = model.levels, dataModel: PuzzleStoryDetailsModel? = data) {
        viewModels.forEach { vm ->
            dataModel ?: return

            dataModel.puzzleLevels.find { it.id == vm.id }?.also { pm ->
                val levelImage = levelImages[vm.id] ?: return@also
                vm.image = when (pm.status) {
                    PuzzleLevelModelStatus.AVAILABLE -> levelImage.selected
                    PuzzleLevelModelStatus.NOT_AVAILABLE -> levelImage.disabled
                    else -> levelImage.enabled
                }
                vm.nameColor = when (pm.status) {
                    PuzzleLevelModelStatus.AVAILABLE -> args.nameColorParsed
                    PuzzleLevelModelStatus.NOT_AVAILABLE -> color(R.color.dark_light_text)
                    else -> color(R.color.white)
                }
                // A lock shows only in a story that REQUIRES_PAY, on a NOT_AVAILABLE level
                // numbered above freeLevel, while coins is above 0. With freeLevel 3, level 4 gets
                // the lock and level 3 gets none. COMPLETED always shows the check.
                val needDisplayCoin = dataModel.status == PuzzleStoryAccessStatus.REQUIRES_PAY && pm.status == PuzzleLevelModelStatus.NOT_AVAILABLE
                vm.extraIcon = when {
                    pm.status == PuzzleLevelModelStatus.COMPLETED -> {
                        drawable(R.drawable.ic_check)
                    }
                    pm.level > dataModel.freeLevel && needDisplayCoin && dataModel.coins > 0 -> {
                        drawable(R.drawable.ic_locked)
                    }
                    else -> null
                }
                vm.cardBackgroundColor = if (pm.status == PuzzleLevelModelStatus.COMPLETED) dataModel.textColorParsed else color(R.color.white)
            }
        }
    }

    /**
     * The signed-in user's avatar walks the path; an animated one is started on the main thread.
     */
    private suspend fun loadAvatar(): Drawable? = withContext(Dispatchers.Main) {
        // Gives null when no user is signed in, the profile has no avatar, or the reload flow's
        // last value is a placeholder. The profile request uses static caching.
        if (Settings.user == null) return@withContext null
        val avatar = withContext(Dispatchers.IO) {
            UserService.profile().apply { cachingMode = Cache.STATIC }.call<ApiResult<UserModel>>().result()?.avatarModel
        } ?: return@withContext null
        AvatarLoader().reloadAvatar(avatar).lastOrNull()?.takeUnless { it.isPlaceHolder }?.image
    }

    private suspend fun loadData(): PuzzleStoryDetailsModel? =
        PuzzleService.story(args.id).call<ApiResult<PuzzleStoryDetailsModel>>().result()

    private suspend fun loadBackImage(model: PuzzleStoryDetailsModel): Bitmap? = awaitImage(AppUtils.addHost(model.backImage))

    /**
     * The path cut into strips of IMAGE_STEP rows, stacked in one drawable; layer 0 keeps the
     * path's width in pixels, which the level coordinates are in.
     */
    private suspend fun loadPathImage(model: PuzzleStoryDetailsModel): Drawable? {
        // Returns null if the download fails. A bitmap with 0 rows gives no strips.
        val bitmap = awaitImage(AppUtils.addHost(model.pathImage)) ?: return null
        val strips = (0 until bitmap.height step IMAGE_STEP).map {
            Bitmap.createBitmap(bitmap, 0, it, bitmap.width, minOf(IMAGE_STEP, bitmap.height - it)).toDrawable()
        }
        val total = strips.sumOf { it.intrinsicHeight }
        var top = 0
        // Each strip is inset from the top by the heights of the strips before it and from the
        // bottom by those after it. For heights 1024, 1024 and 452 (total 2500), layer 1 gets top
        // 1024 and bottom 452.
        return LayerDrawable(strips.toTypedArray()).apply {
            strips.forEachIndexed { i, strip ->
                setLayerInset(i, 0, top, 0, total - top - strip.intrinsicHeight)
                top += strip.intrinsicHeight
            }
        }
    }

    private suspend fun loadDisabledLevelImage(level: PuzzleLevelModel) = awaitImage(AppUtils.addHost(level.inactiveIcon))

    private suspend fun loadEnabledLevelImage(level: PuzzleLevelModel) = awaitImage(AppUtils.addHost(level.completedIcon))

    private suspend fun loadSelectedLevelImage(level: PuzzleLevelModel) = awaitImage(AppUtils.addHost(level.activeIcon))

    /**
     * A level with any of its three images missing is left out.
     */
    private suspend fun createLevelImage(level: PuzzleLevelModel, disabled: Deferred<Bitmap?>, enabled: Deferred<Bitmap?>,
                                         selected: Deferred<Bitmap?>): Pair<Int, LevelImage>? {
        // The images are awaited in the order disabled, enabled, selected; the first null returns
        // null, so the level is left out of levelImages.
        return level.id to LevelImage(disabled.await()?.toDrawable() ?: return null, enabled.await()?.toDrawable() ?: return null,
            selected.await()?.toDrawable() ?: return null)
    }

    private suspend fun loadMusic(url: String) = withContext(Dispatchers.IO) {
        // Static caching lets playMusic find the downloaded file later by the cache key of an
        // equal request.
        HttpFileRequest(AppUtils.addHost(url)).apply { cachingMode = Cache.STATIC }.call<File>(null)
    }

    /**
     * Shows the path as it was before the solved level (savedModel), then moves the cursor on to
     * the level that opened.
     */
    private suspend fun animateOpenNextLevel() {
        // The levels are copied so the earlier state can be written into the copies while
        // model.levels keeps the state built from data.
        val before = PuzzleHistoryPathViewModel(model.color, model.firstColor, model.secondColor, model.backImage,
            model.pathImage, model.avatar, model.levels.map { it.copy() })
        // Without a savedModel, the "before" state is computed from data, so it matches the
        // current state.
        updateCurrentLevelId(before, savedModel ?: data)
        updateLevelViewModels(before.levels, savedModel ?: data)
        // Cleared after use so a later load does not replay the old state.
        savedModel = null
        viewState.init(before)
        viewState.scrollTo(data?.puzzleLevels?.find { it.id == before.currentLevelId }?.level ?: 0)
        // After 1000 ms the view switches to the current model's selection and scrolls to its
        // level, or to 0 when none matches.
        delay(1000)
        viewState.updateSelection(model)
        viewState.scrollTo(data?.puzzleLevels?.find { it.id == model.currentLevelId }?.level ?: 0)
    }

    /**
     * Used by level status: selected for AVAILABLE, disabled for NOT_AVAILABLE, enabled for any
     * other status.
     */
    data class LevelImage(val disabled: Drawable, val enabled: Drawable, val selected: Drawable)
}
