/*
 * Fetches every wallpaper with the same single-page request as the list screen and sorts them by
 * WallpaperType into the four collections of one shared view model. As with the list, show can run
 * twice, first for the cached answer and then for the server one.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.R
import com.briletec.artquiz.drawables.SuprematismDrawable
import com.briletec.artquiz.managers.NewWallpapers
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.MainTab
import com.briletec.artquiz.model.result
import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.artquiz.model.wallpapers.WallpaperType
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.toDrawable
import com.briletec.artquiz.viewmodels.LivePreviewViewModel
import com.briletec.artquiz.viewmodels.WallpaperViewModel
import com.briletec.artquiz.viewmodels.WallpapersViewModel
import com.briletec.artquiz.views.WallpapersView
import com.briletec.requests.smart
import com.briletec.ui.utils.string
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * The wallpapers tab by kind: parallax and Monet rows, 4D live and music pagers. Wallpapers not
 * seen before are marked new; once shown, all count as seen and the tab badge goes.
 */
@InjectViewState
class WallpapersPresenter : AppPresenter<WallpapersView>() {
    /**
     * Kept for the presenter's whole life, so a second show can stop the previous live items
     * before replacing them.
     */
    val model = WallpapersViewModel()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        reloadCurrent()
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        presenterScope.launchHere {
            val pair = smart<ApiResult<Array<WallpaperModel>>>(
                UserService.wallpapers(0, WallpapersListPresenter.PAGE_SIZE), this@WallpapersPresenter).withProgress()
            pair.cached?.await()?.result()?.let { show(it) }
            pair.requested.await().result()?.let { show(it) }
        }
    }

    private suspend fun show(wallpapers: Array<WallpaperModel>) {
        val seen = NewWallpapers.load()
        fun price(it: WallpaperModel) = it.coins.takeIf { coins -> coins > 0 }?.toString()
        fun tiles(type: WallpaperType) = wallpapers.filter { it.type == type }
            .map { WallpaperViewModel(it.id, price(it), it.preview, seen.isNotEmpty() && it.id !in seen) }
        suspend fun live(type: WallpaperType) = wallpapers.filter { it.type == type }.map {
            val preview = if (it.isMusicWallpaper) SuprematismDrawable()
            else withContext(Dispatchers.IO) { awaitImage(AppUtils.addHost(it.preview)) }?.toDrawable()
            // Name and author go on two lines with nulls dropped; a name with no author gives the
            // name alone.
            LivePreviewViewModel(it.id, price(it), preview, listOfNotNull(it.name, it.author).joinToString("\n"),
                if (it.isMusicWallpaper) string(R.string.bind_music_msg) else null, it.isMusicWallpaper,
                isNew = seen.isNotEmpty() && it.id !in seen)
        }
        // Stops the live items of the previous show before they are replaced.
        model.liveItems.forEach { it.stop() }
        model.musicItems.forEach { it.stop() }
        model.items = tiles(WallpaperType.PARALLAX)
        model.monetItems = tiles(WallpaperType.MONET)
        model.liveItems = live(WallpaperType.PARALLAX_3D)
        model.musicItems = live(WallpaperType.SUPREMATISM)
        viewState.init(model)
        viewState.scrollParallaxToStart()
        // Ids are saved only after the view has its marks, so the marks always compare against the
        // previous save.
        NewWallpapers.save(wallpapers.map { it.id }, writeTemp = false)
        MainPresenter.removeBadge.value = MainTab.WALLPAPERS
    }
}
