/*
 * Commands of the wallpapers screen, and their view state: the init model is kept for a view that
 * attaches again, while scrolling the parallax to its start and refreshing everything run once and
 * are not replayed.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.WallpapersViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface WallpapersView : AppView {
    @AddToEndSingle
    fun init(model: WallpapersViewModel)

    fun scrollParallaxToStart()

    fun updateAll()
}

class `WallpapersView$$State` : `AppView$$State`<WallpapersView>(), WallpapersView {
    override fun init(model: WallpapersViewModel) = single("init") { init(model) }
    override fun scrollParallaxToStart() = command("scrollParallaxToStart") { scrollParallaxToStart() }
    override fun updateAll() = command("updateAll") { updateAll() }
}
