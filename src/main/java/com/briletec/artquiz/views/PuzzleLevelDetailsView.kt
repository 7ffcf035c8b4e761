/*
 * Level details view with one command, init. The strategy is set on the interface, so only the
 * latest model is kept and replayed to a view that attaches again.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.PuzzleLevelDetailsViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface PuzzleLevelDetailsView : AppView {
    fun init(model: PuzzleLevelDetailsViewModel)
}

class `PuzzleLevelDetailsView$$State` : `AppView$$State`<PuzzleLevelDetailsView>(), PuzzleLevelDetailsView {
    override fun init(model: PuzzleLevelDetailsViewModel) = single("init") { init(model) }
}
