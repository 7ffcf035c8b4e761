/*
 * Puzzle history list view with one command, init. The strategy is set on the interface, so only
 * the latest init is kept and replayed to a view that attaches again.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.PuzzleHistoryListViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface PuzzleHistoryListView : AppView {
    fun init(model: PuzzleHistoryListViewModel)
}

class `PuzzleHistoryListView$$State` : `AppView$$State`<PuzzleHistoryListView>(), PuzzleHistoryListView {
    override fun init(model: PuzzleHistoryListViewModel) = single("init") { init(model) }
}
