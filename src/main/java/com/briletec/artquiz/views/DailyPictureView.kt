/*
 * Commands of the daily picture screen, and their view state. init and updateProgress keep only
 * their latest call, so a view that attaches again gets the model and whether progress shows.
 * Sharing, refreshing, the energy dialog, scrolling and ad loading each run once and are not
 * replayed.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.DailyPictureViewModel
import java.io.File
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface DailyPictureView : AppView {
    @AddToEndSingle
    fun init(model: DailyPictureViewModel)

    @AddToEndSingle
    fun updateProgress(visible: Boolean)

    fun startShare(file: File, text: String)

    fun updateAll()

    fun showEnergyDialog()

    /**
     * position is passed to the view as it is; no range is checked at this level.
     */
    fun scrollTo(position: Int)

    fun loadAd()
}

class `DailyPictureView$$State` : `AppView$$State`<DailyPictureView>(), DailyPictureView {
    override fun init(model: DailyPictureViewModel) = single("init") { init(model) }
    override fun updateProgress(visible: Boolean) = single("updateProgress") { updateProgress(visible) }
    override fun startShare(file: File, text: String) = command("startShare") { startShare(file, text) }
    override fun updateAll() = command("updateAll") { updateAll() }
    override fun showEnergyDialog() = command("showEnergyDialog") { showEnergyDialog() }
    override fun scrollTo(position: Int) = command("scrollTo") { scrollTo(position) }
    override fun loadAd() = command("loadAd") { loadAd() }
}
