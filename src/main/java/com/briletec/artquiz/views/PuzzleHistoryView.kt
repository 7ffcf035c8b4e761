/*
 * Commands of the puzzle history screen, and their view state. Only init keeps its latest model
 * for a view that attaches again. updateSelection, scrolling to a level, the write-off animation,
 * showBuyFaberge, an event notification and music each run once and are not replayed to a view
 * that attaches later.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.viewmodels.PuzzleHistoryPathViewModel
import java.io.File
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PuzzleHistoryView : AppView {
    @AddToEndSingle
    fun init(model: PuzzleHistoryPathViewModel)

    /**
     * Takes the same model type as init but runs once, so it does not replace the init model that
     * is kept.
     */
    fun updateSelection(model: PuzzleHistoryPathViewModel)

    fun scrollTo(level: Int)

    fun showWriteOffAnim(count: Int)

    fun showBuyFaberge()

    fun showEvent(event: NotificationModel)

    fun playMusic(music: File)
}

class `PuzzleHistoryView$$State` : `AppView$$State`<PuzzleHistoryView>(), PuzzleHistoryView {
    override fun init(model: PuzzleHistoryPathViewModel) = single("init") { init(model) }
    override fun updateSelection(model: PuzzleHistoryPathViewModel) = command("updateSelection") { updateSelection(model) }
    override fun scrollTo(level: Int) = command("scrollTo") { scrollTo(level) }
    override fun showWriteOffAnim(count: Int) = command("showWriteOffAnim") { showWriteOffAnim(count) }
    override fun showBuyFaberge() = command("showBuyFaberge") { showBuyFaberge() }
    override fun showEvent(event: NotificationModel) = command("showEvent") { showEvent(event) }
    override fun playMusic(music: File) = command("playMusic") { playMusic(music) }
}
