/*
 * Commands of the daily picture time screen, and their view state: the init model is kept for a
 * view that attaches again, while exit runs once and is not replayed.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.DailyPictureTimeViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface DailyPictureTimeView : AppView {
    @AddToEndSingle
    fun init(model: DailyPictureTimeViewModel)

    fun exit()
}

class `DailyPictureTimeView$$State` : `AppView$$State`<DailyPictureTimeView>(), DailyPictureTimeView {
    override fun init(model: DailyPictureTimeViewModel) = single("init") { init(model) }
    override fun exit() = command("exit") { exit() }
}
