/*
 * Declares the screen contract for wallpaper previews that PreviewsView$$State queues. Every
 * method runs once by default, while init is kept for replay.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.artquiz.viewmodels.PreviewsViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PreviewsView : AppView {

    /**
     * Replayed to each newly attached view.
     */
    @AddToEndSingle
    fun init(model: PreviewsViewModel)

    fun updateAll()

    fun startCurrent()

    fun scrollToDefault()

    fun applyWallpaper(model: WallpaperModel)

    fun updateProgress(index: Int)

    fun requestPermissionsAndDoAction(permissions: Array<String>)

    fun showWriteOffAnim(count: Int)

    fun showBuyFaberge()

    fun showBuyConfirmation(model: WallpaperModel)
}
