/*
 * Shows a level of a story before play: the header, colours and level image come from the
 * arguments at once, and the description is added once the level loads from the server. The play
 * button text depends on a saved game and can be refreshed later.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleSaveUtils
import com.briletec.artquiz.model.result
import com.briletec.artquiz.screens.PuzzleLevelDetailsIn
import com.briletec.artquiz.server.PuzzleService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.viewmodels.PuzzleLevelDetailsViewModel
import com.briletec.artquiz.views.PuzzleLevelDetailsView
import com.briletec.ui.utils.string
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * A level of a story before it is played: loads the level with its layers and pieces ([data]),
 * and offers to play it, or to continue when a game of it is saved.
 */
@InjectViewState
class PuzzleLevelDetailsPresenter(val args: PuzzleLevelDetailsIn) : AppPresenter<PuzzleLevelDetailsView>() {
    /**
     * Null until the level loads; hasContent follows it.
     */
    var data: PuzzleLevelDetailsModel? = null
        private set

    private val model = PuzzleLevelDetailsViewModel(
        title = args.model.name,
        titleColor = args.model.textColorParsed,
        levelName = args.level.name,
        headerUrl = args.model.imageUrl,
        levelImageUrl = AppUtils.addHost(args.level.activeIcon),
        levelImageRatio = "1:${args.levelImageRatio}",
        color1 = args.model.color1Parsed,
        color2 = args.model.color2Parsed
    )

    override val hasContent: Boolean
        get() = data != null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Both ids are logged as strings, with the level number rather than its id.
        AppUtils.logEvent("storyLevelEnter", bundle("storyId" to args.model.id.toString(), "level" to args.level.level.toString()))
        // The view gets the model with its button text before the level request returns.
        updatePlayText()
        presenterScope.launchHere {
            // A failed request returns before the model changes, keeping data null and the screen
            // without content.
            data = withContext(Dispatchers.IO) {
                PuzzleService.level(args.level.id).call<ApiResult<PuzzleLevelDetailsModel>>().result()
            } ?: return@launchHere
            // Only the description is taken from the loaded level; the rest of the model comes
            // from the arguments.
            model.descr = data?.description
            viewState.init(model)
        }.withProgress()
    }

    fun updatePlayText() {
        // A non-empty save for this story and level turns the button into continue; each call
        // pushes the whole model again.
        model.playText = string(if (PuzzleSaveUtils.hasNotEmptySave(args.model.id, args.level.id)) R.string.continue_game else R.string.play)
        viewState.init(model)
    }
}
