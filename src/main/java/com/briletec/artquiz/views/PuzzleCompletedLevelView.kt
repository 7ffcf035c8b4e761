/*
 * Commands of the screen shown when a puzzle level is completed, and their view state. The init
 * model is kept for a view that attaches again, but playMusic runs once, so a view that attaches
 * later does not start the music again.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.PuzzleCompletedLevelViewModel
import java.io.File
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PuzzleCompletedLevelView : AppView {
    @AddToEndSingle
    fun init(model: PuzzleCompletedLevelViewModel)

    fun playMusic(music: File)
}

class `PuzzleCompletedLevelView$$State` : `AppView$$State`<PuzzleCompletedLevelView>(), PuzzleCompletedLevelView {
    override fun init(model: PuzzleCompletedLevelViewModel) = single("init") { init(model) }
    override fun playMusic(music: File) = command("playMusic") { playMusic(music) }
}
