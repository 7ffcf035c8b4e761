/*
 * Loads a solved level's finished painting and story, shows them, and in parallel fetches the
 * story's level music when the music setting is on. The play button text is set before the level
 * arrives and can be refreshed later through updatePlayText.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.puzzle.PuzzleLevelCompletedModel
import com.briletec.artquiz.model.puzzle.PuzzleSaveUtils
import com.briletec.artquiz.model.result
import com.briletec.artquiz.screens.PuzzleCompletedLevelIn
import com.briletec.artquiz.server.PuzzleService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.toDrawable
import com.briletec.artquiz.viewmodels.PuzzleCompletedLevelViewModel
import com.briletec.artquiz.views.PuzzleCompletedLevelView
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpFileRequest
import com.briletec.ui.utils.string
import com.briletec.utils.launchHere
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * A solved level: its finished painting and story text ([data]), with the level music, and the
 * offer to play it again (or to continue a saved replay).
 */
@InjectViewState
class PuzzleCompletedLevelPresenter(val args: PuzzleCompletedLevelIn) : AppPresenter<PuzzleCompletedLevelView>() {
    /**
     * Null until the level loads; hasContent follows it, so a failed load leaves the screen
     * without content.
     */
    var data: PuzzleLevelCompletedModel? = null
        private set

    private val model = PuzzleCompletedLevelViewModel(
        name = args.level.name,
        titleColor = args.story.textColorParsed,
        title = args.story.name
    )

    override val hasContent: Boolean
        get() = data != null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The view is initialised with the name and button text before the level request returns.
        updatePlayText()
        presenterScope.launchHere {
            val level = withContext(Dispatchers.IO) {
                PuzzleService.level(args.level.id).call<ApiResult<PuzzleLevelCompletedModel>>().result()
            } ?: return@launchHere
            data = level
            model.imageDescr = level.imageDescription
            // The story text is preferred and the plain description is used when there is no
            // story.
            model.descr = level.story ?: level.description
            // A level without an image address asks for an empty path; a failed image leaves the
            // image null while the text is still shown.
            model.image = withContext(Dispatchers.IO) { awaitImage(level.imageUrl ?: "") }?.toDrawable()
            viewState.init(model)
        }.withProgress()
        // The music request runs as its own coroutine beside the level load, and a failed download
        // simply plays nothing.
        if (Settings.puzzleMusicOn) presenterScope.launchHere {
            withContext(Dispatchers.IO) {
                // Cache.STATIC is used for the music file; playMusic gets the file only when data
                // is not null.
                HttpFileRequest(AppUtils.addHost(args.story.levelMusic)).apply { cachingMode = Cache.STATIC }.call<File>(null).data
            }?.let { viewState.playMusic(it) }
        }
    }

    fun updatePlayText() {
        // A non-empty save for this story and level turns the button into continue; each call
        // pushes the whole model to the view again.
        model.playText = string(if (PuzzleSaveUtils.hasNotEmptySave(args.story.id, args.level.id)) R.string.continue_game else R.string.play)
        viewState.init(model)
    }
}
