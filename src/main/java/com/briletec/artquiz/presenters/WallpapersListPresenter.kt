/*
 * Loads the full wallpaper list as a single page and turns each entry into a text row for the
 * view. The smart request gives an optional cached answer and the server answer. Both go through
 * show when present, so the list can be drawn twice, with the server answer replacing the cached
 * one.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.result
import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.viewmodels.WallpaperTextViewModel
import com.briletec.artquiz.viewmodels.WallpapersListViewModel
import com.briletec.artquiz.views.WallpapersListView
import com.briletec.requests.smart
import com.briletec.utils.launchHere
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Every wallpaper with its name, author and price (when it still costs Fabergé).
 */
@InjectViewState
class WallpapersListPresenter : AppPresenter<WallpapersListView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        reloadCurrent()
    }

    override fun reloadCurrent() {
        super.reloadCurrent()
        presenterScope.launchHere {
            val pair = smart<ApiResult<Array<WallpaperModel>>>(UserService.wallpapers(0, PAGE_SIZE), this@WallpapersListPresenter).withProgress()
            pair.cached?.await()?.result()?.let { show(it) }
            pair.requested.await().result()?.let { show(it) }
        }
    }

    private fun show(wallpapers: Array<WallpaperModel>) = viewState.init(WallpapersListViewModel(wallpapers.map {
        // Price text is set only for a positive price: coins 0 gives null, and coins 150 gives
        // "150".
        WallpaperTextViewModel(it.id, it.coins.takeIf { coins -> coins > 0 }?.toString(), it.preview, it.author, it.name)
    }))

    companion object {
        /**
         * All wallpapers fit one page.
         */
        const val PAGE_SIZE = 1000
    }
}
