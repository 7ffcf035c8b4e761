/*
 * Declares the commands a presenter sends to the puzzle screen. @OneExecution on the interface
 * makes each method run once on a view and then drop from Moxy's queue, except init.
 */
package com.briletec.artquiz.views

import android.graphics.drawable.Drawable
import com.briletec.artquiz.model.puzzle.PuzzleOnTableSaveData
import com.briletec.artquiz.puzzle.SrcItem
import com.briletec.artquiz.viewmodels.PuzzleViewModel
import java.io.File
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PuzzleView : AppView {

    /**
     * AddToEndSingle keeps only the latest init call queued, so a view attached later gets the
     * most recent model.
     */
    @AddToEndSingle fun init(model: PuzzleViewModel)

    fun restoreSaved(items: List<PuzzleOnTableSaveData>, srcItems: List<SrcItem>)

    fun removePlaced()

    fun tableToBackground()

    fun updateAll()

    fun toVictoryState(resultImage: Drawable)

    fun exitWithVictory()

    fun highlightWrong()

    fun playMusic(music: File)
}
