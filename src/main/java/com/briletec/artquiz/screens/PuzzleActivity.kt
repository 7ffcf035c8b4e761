/*
 * The activity implements PuzzleView for the presenter's commands and forwards touches, drops and
 * button taps back to PuzzlePresenter. Every touch reaches PuzzleTouchHandler first, and the
 * handler reports moves, inserts and removals through presenter methods. In onStop, table pieces
 * become save data read from each view's location tag, and every result intent carries the story
 * and level from presenter.args.
 */
package com.briletec.artquiz.screens

import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.DotsAdapter
import com.briletec.artquiz.adapters.ElementsAdapter
import com.briletec.artquiz.databinding.ActivityPuzzleBinding
import com.briletec.artquiz.model.puzzle.PuzzleOnTableSaveData
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.presenters.PuzzlePresenter
import com.briletec.artquiz.puzzle.PuzzleTouchHandler
import com.briletec.artquiz.puzzle.SrcItem
import com.briletec.artquiz.utils.SharedSoundManager
import com.briletec.artquiz.viewmodels.PuzzleViewModel
import com.briletec.artquiz.views.PuzzleView
import com.briletec.ui.utils.setOnGroupSingleTap
import java.io.File
import moxy.ktx.moxyPresenter

/**
 * Solving a puzzle level: pieces are dragged from the tray below onto the picture, layer by layer.
 * The pieces on the table are saved when the screen stops; a solved level returns its story and
 * level as the result.
 */
class PuzzleActivity : ToolbarActivity<ActivityPuzzleBinding>(R.layout.activity_puzzle), PuzzleView {

    /**
     * Built lazily from the intent arguments and the saved state. presenter.args feeds both the
     * music tag and the two result paths.
     */
    private val presenter by moxyPresenter { PuzzlePresenter(PuzzleIn.fromIntent(intent), inState) }

    private val musicTag get() = PuzzleStoryDetailsModel.musicTagOf("LEVEL_MUSIC_TAG_", presenter.args.story.id)

    private lateinit var touchHandler: PuzzleTouchHandler

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        SharedSoundManager.bind(this, musicTag)
        window.setupEdgeToEdgeAsGenerale(binding.content)
        binding.rvItems.adapter = ElementsAdapter(presenter::removeItem)
        binding.rvProgress.adapter = DotsAdapter()
        // The state is updated before checkVictory runs, so the check counts the piece just
        // placed.
        binding.puzzleView.onPlaceItem = { id, success ->
            presenter.updateState(id, success)
            presenter.checkVictory()
        }
        // A piece taken off the table and dropped again is placed anew, or back in the tray.
        binding.puzzleView.onPlaceToDst = { id, success -> if (success == null) presenter.makeItemNeutral(id) }
        // The handler gets the root, the tray list, the selected-piece view and the table; its
        // three callbacks carry each drag change to the presenter.
        touchHandler = PuzzleTouchHandler(binding.content, binding.rvItems, binding.selected, binding.puzzleView).apply {
            moveItem = presenter::moveItem
            insertItem = presenter::insertItem
            removeItem = { presenter.removeItem(it, false) }
        }
        binding.clearView.setOnGroupSingleTap(500) { presenter.restart() }
        binding.btnComplete.setOnGroupSingleTap(500) { presenter.saveVictory() }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The handler sees every event first, and super still dispatches it, so the views receive
        // the same events.
        touchHandler.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onStop() {
        super.onStop()
        // Each placed view must carry a Point under R.string.location; its x and y become the
        // saved position for that piece id.
        presenter.saveGame(binding.puzzleView.placed.map { (id, view) ->
            (view.getTag(R.string.location) as Point).let { PuzzleOnTableSaveData(id, it.x, it.y) }
        })
    }

    override fun onBackPressed() {
        // Leaving unsolved still hands back the story and level, marked RESULT_CANCELED.
        setResult(RESULT_CANCELED, PuzzleOut(presenter.args.story, presenter.args.level).toIntent())
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun init(model: PuzzleViewModel) {
        binding.puzzleView.srcWidth = model.srcWidth
        binding.puzzleView.srcHeight = model.srcHeight
        binding.puzzleView.srcSampleRate = model.srcSampleRate
        // executePendingBindings applies the model now rather than on the next frame.
        binding.model = model
        binding.executePendingBindings()
    }

    /**
     * Placement is posted to the table's queue to run after the current UI-thread work. Whatever
     * placeFromSavedFile returns goes back to presenter.addItems.
     */
    override fun restoreSaved(items: List<PuzzleOnTableSaveData>, srcItems: List<SrcItem>) {
        // Pieces that could not go back on the table return to the tray.
        binding.puzzleView.post { presenter.addItems(binding.puzzleView.placeFromSavedFile(items, srcItems)) }
    }

    override fun removePlaced() = binding.puzzleView.removePlaced()

    /** The solved layer stays in view as the background of the next one. */
    override fun tableToBackground() {
        // drawToBitmap throws for a view that is not laid out yet, so in that case the background
        // stays as it is.
        if (binding.puzzleView.isLaidOut) binding.background.setImageBitmap(binding.puzzleView.drawToBitmap())
    }

    override fun updateAll() {
        // Payload.ALL over rows 0 to itemCount - 1 rebinds every tray row in place.
        binding.rvItems.adapter?.let { it.notifyItemRangeChanged(0, it.itemCount, Payload.ALL) }
    }

    override fun toVictoryState(resultImage: Drawable) {
        binding.ivPicture.setImageDrawable(resultImage)
        binding.vWinShadow.isVisible = true
        binding.cardWin.isVisible = true
    }

    override fun exitWithVictory() {
        // Uses the same result intent as leaving with back, but with RESULT_OK, and the screen
        // closes itself.
        setResult(RESULT_OK, PuzzleOut(presenter.args.story, presenter.args.level).toIntent())
        finish()
    }

    override fun highlightWrong() = binding.puzzleView.highlightWrong()

    override fun playMusic(music: File) {
        // No music starts once the activity is finishing.
        if (!isFinishing) SharedSoundManager.playSync(musicTag, music)
    }
}
