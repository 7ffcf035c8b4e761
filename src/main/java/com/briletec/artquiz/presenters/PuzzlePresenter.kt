/*
 * Runs a multi-layer picture puzzle screen. It downloads the chunk images, the per-layer
 * backgrounds and a final image in parallel, turns the chunks into ElementViewModel items, and
 * pushes the shared PuzzleViewModel to the view through init after every change. Only the layer
 * held in currentLevel is playable. Its items are either in model.elements or on the table, which
 * is tracked through each item's state and visible flags. The view reports moves through
 * updateState, removeItem, moveItem, insertItem and addItems, then calls checkVictory, which
 * either opens the next layer or finishes the puzzle. Progress goes to a per-level save file, and
 * victory is reported to the server through saveVictory.
 */
package com.briletec.artquiz.presenters

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.briletec.artquiz.BuildConfig
import com.briletec.artquiz.R
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.puzzle.PuzzleChunkModel
import com.briletec.artquiz.server.PuzzleService
import com.briletec.artquiz.utils.toDrawable
import com.briletec.requests.data.Cache
import java.io.File
import com.briletec.artquiz.model.puzzle.PuzzleLayerModel
import com.briletec.artquiz.model.puzzle.PuzzleLevelModelStatus
import com.briletec.artquiz.model.puzzle.PuzzleOnTableSaveData
import com.briletec.artquiz.model.puzzle.PuzzleSaveData
import com.briletec.artquiz.model.puzzle.PuzzleSaveUtils
import com.briletec.artquiz.puzzle.Dir
import com.briletec.artquiz.puzzle.PuzzleTouchHandler
import com.briletec.artquiz.puzzle.SrcItem
import com.briletec.artquiz.puzzle.dirTo
import com.briletec.artquiz.screens.PuzzleIn
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.move
import com.briletec.artquiz.utils.safeDelete
import com.briletec.artquiz.viewmodels.DotViewModel
import com.briletec.artquiz.viewmodels.ElementState
import com.briletec.artquiz.viewmodels.ElementViewModel
import com.briletec.artquiz.viewmodels.PuzzleViewModel
import com.briletec.artquiz.views.PuzzleView
import com.briletec.requests.http.HttpFileRequest
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.color
import com.briletec.ui.utils.string
import com.briletec.utils.CacheManager
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class PuzzlePresenter(val args: PuzzleIn, inState: Bundle?) : AppPresenter<PuzzleView>() {

    var inState: Bundle? = null

    /**
     * Every piece of every layer. It is empty until loadPuzzle finishes, and in live builds its
     * order is shuffled.
     */
    private var allItems: MutableList<ElementViewModel> = mutableListOf()
    /**
     * Pending delayed hint started by checkVictory. Each new checkVictory call cancels it first.
     */
    private var helpJob: Job? = null

    /**
     * Recomputed on every read, so it always follows the current currentLevel. It returns the
     * items in allItems order.
     */
    private val allItemsByLevel: List<ElementViewModel>
        get() = allItems.filter { it.level == currentLevel }

    private val model = PuzzleViewModel()
    /**
     * Restored from the "saved" key that onSaveState writes, so a recreated screen does not report
     * the same victory twice.
     */
    private var levelVictorySaved: Boolean =
        inState?.getBoolean("saved") ?: false
    /**
     * Keyed by the raw chunk image string, not the hosted URL, so that mapToViewModels can look
     * chunks up by chunk.image.
     */
    private val allImages = mutableMapOf<String, Drawable>()
    /**
     * Keyed by layer number. Layers without an image or whose download failed have no entry.
     */
    private val allBackgrounds = mutableMapOf<Int, Drawable>()

    /**
     * Stays -1 until loadPuzzle chooses a layer. No item has this level, so allItemsByLevel is
     * empty before loading.
     */
    private var currentLevel = -1

    private var resultImage: Drawable? = null

    internal val saveFile by lazy {
        PuzzleSaveUtils.saveFile(args.story.id, args.level.id)
    }

    /**
     * Before loading, minByOrNull returns null, which never equals -1, so the result is false.
     */
    fun isStartLevel(): Boolean {
        return allItems.minByOrNull { it.level }?.level == currentLevel
    }

    override val hasContent: Boolean
        get() = allItems.any()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppUtils.logEvent(
            "puzzleEnter", bundle(
                "storyId" to args.story.id.toString(),
                "level" to args.level.level.toString()
            )
        )
        model.title = args.level.name
        model.name = args.level.imageDescription
        model.titleColor = args.story.textColorParsed
        model.color1 = args.story.color1Parsed
        model.color2 = args.story.color2Parsed
        viewState.init(model)
        loadPuzzle()
        loadMusicIfNeeded(args.story.levelMusic)
    }

    /**
     * Fails early when the level has no chunks or any chunk lacks an image, showing a common
     * error. A null final image ends loading silently, leaving allItems empty so hasContent stays
     * false.
     */
    private fun loadPuzzle() = presenterScope.launchHere {
        val started = System.currentTimeMillis()

        if (args.level.chunks.isEmpty()) {
            viewState.showError(string(R.string.error_common))
            return@launchHere
        }

        // The final image, chunks and backgrounds are all started before any await, so the
        // downloads overlap on the IO dispatcher.
        val result = async(Dispatchers.IO) {
            loadResultImage()
        }

        val images = args.level.chunks.map {
            val image = it.image
            if (image.isNullOrEmpty()) {
                viewState.showError(string(R.string.error_common))
                // This leaves the whole coroutine, not just the map lambda. Any async jobs already
                // started for earlier chunks keep running.
                return@launchHere
            }
            async(Dispatchers.IO) {
                loadChunkImage(image, it)
            }
        }

        val backgrounds = args.level.puzzleLayers.map {
            async(Dispatchers.IO) {
                loadLayerBackground(it)
            }
        }

        allImages.clear()
        allImages.putAll(images.awaitAll().filterNotNull())

        allBackgrounds.clear()
        allBackgrounds.putAll(backgrounds.awaitAll().filterNotNull())

        resultImage = result.await() ?: return@launchHere

        model.srcWidth = args.level.puzzleWidth
        model.srcHeight = args.level.puzzleHeight

        // Ids are assigned here, before the shuffle, in layer and chunk order. A save's ids
        // therefore point to the same chunks in later sessions as long as the level data is
        // unchanged.
        allItems = args.level.puzzleLayers.mapToViewModels().toMutableList()
        if (BuildConfig.IS_LIVE) Collections.shuffle(allItems)

        val save = withContext(Dispatchers.IO) {
            PuzzleSaveUtils.read(saveFile)
        }

        // Falls back to the lowest layer when there is no save, and to 0 when there are no items
        // at all.
        currentLevel = save?.currentLevel ?: allItems.minByOrNull { it.level }?.level ?: 0
        // Keeps the saved list order and drops saved ids that are not in the current layer.
        // Without a save, the whole current layer is used in allItems order.
        val savedElements = save?.listIds?.mapNotNull {
            allItemsByLevel.find { item -> item.id == it }
        } ?: allItemsByLevel.toList()

        model.elements = savedElements
        // Averages, over all items, the gap between the puzzle width and the item's width,
        // measured in units of 10dp plus one.
        model.srcSampleRate =
            allItems.map { (model.srcWidth - it.srcWidth) / 10f.dp + 1 }.average().toFloat()

        updateBackground()
        updateDots()
        viewState.init(model)

        // Started as a separate coroutine, so the load-time event does not delay the restore
        // below.
        launchHere { reportLoadTime(started) }

        // Saved table items are restored only if they belong to the current layer. Their view
        // models are hidden because the view redraws them on the table from the SrcItem copies.
        if (save != null) {
            val existingIds = allItemsByLevel.map { it.id }
            val savedItems = save.tableItems.filter { existingIds.contains(it.id) }

            val srcItems = savedItems.mapNotNull {
                allItemsByLevel.find { item -> item.id == it.id }?.apply {
                    visible = false
                }?.let { item ->
                    SrcItem(item.id, item.srcLocation, item.srcWidth, item.srcHeight, item.image)
                }
            }
            viewState.restoreSaved(savedItems, srcItems)
        }
    }.withProgress()

    private var loadMusicJob: Job? = null

    private fun loadMusicIfNeeded(url: String) {
        // A running download is not restarted, but a finished one may be started again on a later
        // call.
        if (loadMusicJob != null && loadMusicJob!!.isActive) return
        loadMusicJob = presenterScope.launchHere {
            loadMusicFile(url)
        }
    }

    /**
     * Does nothing when puzzle music is off. Otherwise it waits for any pending download, then
     * looks up the cached file by the cache key of an equal request; if nothing is cached, nothing
     * plays.
     */
    internal fun playMusic(url: String) = presenterScope.launchHere {
        if (!Settings.puzzleMusicOn) return@launchHere

        loadMusicJob?.join()

        val request =
            HttpFileRequest(AppUtils.addHost(url))

        val file = CacheManager.getFile(request.cacheKey) ?: return@launchHere

        viewState.playMusic(file)
    }

    private var saveJob: Job? = null

    /**
     * The first call saves silently. A later call, or one made while a save is running, shows
     * ACTION progress and exits with victory once the save succeeds. An earlier success, or a
     * level already marked completed, exits at once.
     */
    fun saveVictory() {
        if (levelVictorySaved || args.level.status == PuzzleLevelModelStatus.COMPLETED) {
            deleteSave()
            levelVictorySaved = true
            viewState.exitWithVictory()
            return
        }

        if (saveJob?.isActive == true) {
            presenterScope.launchHere {
                saveJob?.join()

                if (levelVictorySaved) {
                    deleteSave()
                    viewState.exitWithVictory()
                }
            }.withProgress(ProgressMode.ACTION)
            return
        }

        // Because levelVictorySaved is false at this point, a non-null saveJob means an earlier
        // attempt finished without success. This call is therefore a user-driven retry that should
        // exit on success.
        val needToExit = saveJob != null

        saveJob = presenterScope.launchHere {
            val error = withContext(Dispatchers.IO) {
                saveVictoryCode()
            }

            // Server codes 0 and 2 count as saved. Any other code, or null, leaves the flag false
            // so that the next call retries.
            levelVictorySaved = error == 0 || error == 2

            if (levelVictorySaved) {
                deleteSave()
            }

            if (needToExit && levelVictorySaved) {
                viewState.exitWithVictory()
            }
        }

        if (needToExit) {
            saveJob?.withProgress(ProgressMode.ACTION)
        }
    }

    fun onSaveState(outState: Bundle) {
        outState.putBoolean("saved", levelVictorySaved)
    }

    /**
     * Skipped once victory is saved, so the deleted save file is not written again. It stores the
     * ids of model.elements in their current order, the table data, and the layer.
     */
    fun saveGame(onTable: List<PuzzleOnTableSaveData>) {
        if (levelVictorySaved) return

        val data = PuzzleSaveData(model.elements.map { it.id }, onTable, currentLevel)

        PuzzleSaveUtils.write(saveFile, data)
    }

    fun restart() {
        AppUtils.logEvent(
            "puzzleRestart", bundle(
                "storyId" to args.story.id.toString(),
                "level" to args.level.level.toString(),
                "layer" to currentLevel.toString()
            )
        )

        // Layer to return to on a full restart; 0 when there are no items.
        val firstLevel = allItems.minByOrNull { it.level }?.level ?: 0

        // True whenever items exist outside the current layer, which means the puzzle has more
        // than one layer.
        val anyPlaced = allItemsByLevel.size < allItems.size

        // Goes back to the first layer only when the current later layer has no item in any placed
        // state. Otherwise only the current layer is reset.
        val levelRestart =
            anyPlaced && allItemsByLevel.all { it.state == ElementState.NOT_PLACED } && currentLevel > firstLevel

        if (levelRestart) {
            deleteSave()
            currentLevel = firstLevel

            model.elements = allItemsByLevel.toList()
            allItems.forEach {
                it.state = ElementState.NOT_PLACED
                it.visible = true
            }
            updateBackground()
            updateDots()
            viewState.init(model)
            return
        } else if (!anyPlaced) {
            deleteSave()
        }

        viewState.removePlaced()
        allItemsByLevel.forEach {
            it.state = ElementState.NOT_PLACED
        }
        allItems.forEach {
            it.visible = true
        }
        model.elements = allItemsByLevel.toList()
        updateDots()
        viewState.init(model)
    }

    private fun updateBackground() {
        // A layer without a background keeps the previous background and hash.
        model.background = allBackgrounds[currentLevel] ?: return
        model.backgroundHash = currentLevel.toString()
    }

    /**
     * Builds one dot per distinct layer in ascending order, colouring layers up to the current
     * one. For example, with three layers of 4 items each, layer 1 current and 3 items right, the
     * label gets 4 + 3 = 7 and 12.
     */
    private fun updateDots() {
        val sorted = allItems.distinctBy { it.level }.sortedBy { it.level }

        model.dots = sorted.map {
            DotViewModel(
                if (it.level <= currentLevel)
                    args.story.textColorParsed
                else color(R.color.gray_3)
            )
        }

        model.dotsLabel = string(R.string.collect_template,
            allItems.count { it.level < currentLevel } +
                    allItemsByLevel.count { it.state == ElementState.RIGHT },
            allItems.size
        )
    }

    /**
     * Ids run from 0 across all layers. If a chunk's image is missing, it shows an error and
     * returns only the items built so far.
     */
    private fun List<PuzzleLayerModel>.mapToViewModels(): List<ElementViewModel> {
        val result = mutableListOf<ElementViewModel>()
        var id = 0

        for (layer in this) {
            for (chunk in layer.puzzleChunks) {
                result.add(
                    ElementViewModel(
                        id++,
                        true,
                        PointF(chunk.left, chunk.top),
                        allImages[chunk.image] ?: run {
                            viewState.showError(string(R.string.error_common))
                            return result
                        },
                        chunk.width,
                        chunk.height,
                        level = layer.layer
                    )
                )
            }
        }

        return result
    }

    /**
     * A null success returns the item to NOT_PLACED. An unknown id changes nothing, but the view
     * is still refreshed.
     */
    fun updateState(id: Int, success: Boolean?) {
        allItems.find { it.id == id }?.apply {
            state = when (success) {
                true -> ElementState.RIGHT
                false -> ElementState.WRONG
                else -> ElementState.NOT_PLACED
            }
        }
        updateDots()
        viewState.init(model)
    }

    /**
     * The name anyUnPlaced holds the opposite of what it says: it is true when every current-layer
     * item is RIGHT, and also when the layer is empty. The next layer is the lowest level above
     * the current one.
     */
    fun checkVictory() {
        helpJob?.cancel()

        val result = resultImage ?: return

        val anyUnPlaced = allItemsByLevel.all { it.state == ElementState.RIGHT }

        if (anyUnPlaced) {
            AppUtils.logEvent(
                "puzzleLayerCompleted", bundle(
                    "storyId" to args.story.id.toString(),
                    "level" to args.level.level.toString(),
                    "layer" to currentLevel.toString()
                )
            )

            val nextLevel = allItems.filter { it.level > currentLevel }.minByOrNull { it.level }?.level
            if (nextLevel == null) {
                AppUtils.logEvent(
                    "puzzleCompleted", bundle(
                        "storyId" to args.story.id.toString(),
                        "level" to args.level.level.toString()
                    )
                )

                viewState.toVictoryState(result)
                saveVictory()
                return
            }
            // Keeps the finished layer's picture behind the next one and clears its placed pieces.
            // backgroundWithAnim is set only on this path.
            viewState.tableToBackground()
            viewState.removePlaced()
            currentLevel = nextLevel
            model.backgroundWithAnim = true
            updateBackground()
            updateDots()
            model.elements = allItemsByLevel.toList()
            viewState.init(model)
            return
        }

        // A wrong placement is highlighted only if, after 50 ms, no element is left in
        // model.elements. The highlight then comes 500 ms later, unless another checkVictory call
        // cancels it first.
        helpJob = presenterScope.launchHere {
            delay(50)
            if (model.elements.isNotEmpty()) return@launchHere

            delay(500)

            viewState.highlightWrong()
        }
    }

    fun deleteSave() {
        saveFile.safeDelete()
    }

    /**
     * Takes the item out of model.elements and marks it right or wrong. The item itself stays in
     * allItems.
     */
    fun removeItem(id: Int, success: Boolean) {
        model.elements = model.elements.filter { it.id != id }
        allItems.find {
            it.id == id
        }?.state = if (success) ElementState.RIGHT else ElementState.WRONG
        updateDots()
        viewState.init(model)
    }

    /**
     * Resets the item but does not put it back into model.elements; addItems or insertItem does
     * that.
     */
    fun makeItemNeutral(id: Int) {
        allItems.find { it.id == id }?.apply {
            state = ElementState.NOT_PLACED
            visible = true
        }
        updateDots()
        viewState.init(model)
        viewState.updateAll()
    }

    /**
     * Returns 0.dirTo(0) when either id is missing or both are the same. Otherwise the result
     * depends on the order of the two indexes.
     */
    fun moveItem(fromId: Int, toId: Int): Dir {
        val fromIndex = model.elements.indexOfFirst { it.id == fromId }
        val toIndex = model.elements.indexOfFirst { it.id == toId }

        if (fromIndex == -1 || toIndex == -1 || fromIndex == toIndex) return 0.dirTo(0)

        val list = model.elements.toMutableList()
        list.move(fromIndex, toIndex)

        model.elements = list
        viewState.init(model)
        return fromIndex.dirTo(toIndex)
    }

    /**
     * Rejects an id already in the list, an unknown id, or an unknown target. A normal target id
     * puts the item just before that target.
     */
    fun insertItem(whatId: Int, toId: Int): Boolean {
        if (model.elements.any { it.id == whatId }) return false

        val whatElement = allItems.find {
            it.id == whatId
        } ?: return false

        // -3 appends to the end, -2 inserts at the start
        val index = when (toId) {
            PuzzleTouchHandler.INSERT_TO_END -> model.elements.size
            PuzzleTouchHandler.INSERT_TO_START -> 0
            else -> model.elements.indexOfFirst { it.id == toId }
        }

        if (index == -1) return false

        val list = model.elements.toMutableList()
        list.add(index, whatElement)

        model.elements = list
        viewState.init(model)
        return true
    }

    /**
     * Appends in allItems order, not in the order of ids, and does not check whether the items are
     * already in the list.
     */
    fun addItems(ids: List<Int>) {
        if (ids.isEmpty()) return

        model.elements = this.model.elements + allItems.filter { ids.contains(it.id) }
        viewState.init(model)
    }

    private suspend fun loadResultImage(): Drawable? = awaitImage(args.level.animationImageUrl)?.toDrawable()

    private suspend fun loadChunkImage(image: String, chunk: PuzzleChunkModel): Pair<String, Drawable>? =
        awaitImage(AppUtils.addHost(image))?.let { image to it.toDrawable() }

    /**
     * Layers without an image are skipped, and a failed download gives null. loadPuzzle drops
     * both.
     */
    private suspend fun loadLayerBackground(layer: PuzzleLayerModel): Pair<Int, Drawable>? =
        layer.image?.let { awaitImage(AppUtils.addHost(it)) }?.let { layer.layer to it.toDrawable() }

    /**
     * Measures from the start of loadPuzzle to just after the first full init, including the save
     * read.
     */
    private fun reportLoadTime(started: Long) = AppUtils.logEvent(
        "puzzleLoadTime", bundle(
            "storyId" to args.story.id.toString(),
            "level" to args.level.level.toString(),
            "millis" to (System.currentTimeMillis() - started).toString()
        )
    )

    /**
     * Downloads the file with static caching on the IO dispatcher. playMusic later finds it by an
     * equal request's cache key.
     */
    private suspend fun loadMusicFile(url: String) = withContext(Dispatchers.IO) {
        HttpFileRequest(AppUtils.addHost(url)).apply { cachingMode = Cache.STATIC }.call<File>(null)
    }

    /**
     * The server's answer code to the solved level, null when it did not answer.
     */
    private suspend fun saveVictoryCode(): Int? =
        PuzzleService.saveProgress(args.story.id, args.level.id).call<ApiResult<Any>>().data?.code
}
