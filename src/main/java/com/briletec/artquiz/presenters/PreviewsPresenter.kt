/*
 * Shows the first page of wallpapers, cached first and then fresh, and builds a live drawable for
 * each from its type. Applying goes through doAction as a chain of steps: buy if paid, request
 * missing permissions, download if needed, then apply; purchase() and a finished download both
 * call doAction again so the chain resumes at the next step. The downloads map keeps one job per
 * wallpaper id, and applyAfterDownloadId ties a pending apply to the page the user is on.
 * Drawables are released whenever the list is rebuilt and when the presenter is destroyed.
 */
package com.briletec.artquiz.presenters

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.briletec.artquiz.R
import com.briletec.artquiz.drawables.Initializable
import com.briletec.artquiz.drawables.MonetDrawable
import com.briletec.artquiz.drawables.Parallax3DDrawable
import com.briletec.artquiz.drawables.ParallaxDrawable
import com.briletec.artquiz.drawables.SuprematismDrawable
import com.briletec.artquiz.drawables.Touchable
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.result
import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.artquiz.model.wallpapers.WallpaperType
import com.briletec.artquiz.server.PurchaseService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.plural
import com.briletec.artquiz.viewmodels.PreviewViewModel
import com.briletec.artquiz.viewmodels.PreviewsViewModel
import com.briletec.artquiz.views.PreviewsView
import com.briletec.requests.smart
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.string
import com.briletec.utils.Utils
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * The wallpaper pages with their live previews. A wallpaper's layers are downloaded when its page
 * stays; applying it asks to buy a paid one first (code 2: too few Fabergé), then for the
 * permissions its drawable needs, waits for the download, and hands it to the system preview.
 */
@InjectViewState
class PreviewsPresenter : AppPresenter<PreviewsView>() {
    /**
     * The music flag on this model is copied to every item by updateAll().
     */
    val model = PreviewsViewModel()
    private var wallpapers: List<WallpaperModel> = emptyList()
    /**
     * An active job for an id blocks a second download of the same wallpaper; finished jobs stay
     * in the map and are simply overwritten on the next start.
     */
    private val downloads = mutableMapOf<Int, Job>()
    /**
     * The id whose apply waits for its download to finish; null means no apply is pending.
     */
    private var applyAfterDownloadId: Int? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launchHere {
            val pair = smart<ApiResult<Array<WallpaperModel>>>(
                UserService.wallpapers(0, WallpapersListPresenter.PAGE_SIZE), this@PreviewsPresenter).withProgress()
            // A cached page is shown first and the fresh answer replaces it, so show() may run
            // twice in a row.
            pair.cached?.await()?.result()?.let { show(it) }
            pair.requested.await().result()?.let { show(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseAll()
    }

    private fun show(list: Array<WallpaperModel>) {
        // Taken before wallpapers is replaced, so only the first non-empty list scrolls to the
        // default page; the fresh list after a cached one does not.
        val first = wallpapers.isEmpty()
        // The previous drawables are released before new ones are built, since each rebuild
        // creates fresh instances.
        releaseAll()
        wallpapers = list.toList()
        model.items = wallpapers.map {
            val drawable = when (it.type) {
                WallpaperType.PARALLAX -> ParallaxDrawable(it)
                WallpaperType.PARALLAX_3D -> Parallax3DDrawable(it)
                WallpaperType.MONET -> MonetDrawable(it)
                WallpaperType.SUPREMATISM -> SuprematismDrawable()
                // A wallpaper without a type gets no drawable, and permissionsOf then receives
                // null.
                null -> null
            }
            // A wallpaper counts as downloaded when every layer is cached or saved, which is true
            // for one with no layers; price stays null for a free wallpaper.
            PreviewViewModel(it.id, it.author, it.name, drawable, actionOf(it), it.preview, previewEnabled = true,
                actionEnabled = true, downloaded = it.layers.all { layer -> layer.hasCache(it.id) || layer.hasSaved() },
                isMusicWallpaper = it.isMusicWallpaper, helpText = if (it.isMusicWallpaper) string(R.string.bind_music_msg) else null,
                musicIsRunning = model.musicIsRunning, price = it.coins.takeIf { coins -> coins > 0 }?.toString(),
                isTouchableWallpaper = drawable is Touchable)
        }
        viewState.init(model)
        if (first) viewState.scrollToDefault()
    }

    /**
     * A paid wallpaper's button shows the write-off amount, e.g. 30 coins through the plural
     * template; a free one says apply.
     */
    private fun actionOf(wallpaper: WallpaperModel): CharSequence =
        if (wallpaper.coins > 0) plural(R.plurals.write_off_template, wallpaper.coins, wallpaper.coins) else string(R.string.apply_wallpaper)

    /**
     * Applies the wallpaper [action] (its id), after buying it, granting its permissions and
     * downloading it as needed.
     */
    public override fun doAction(action: Any) {
        // Ids not in the current list are ignored, for example after the list was replaced.
        super.doAction(action)
        val wallpaper = wallpapers.find { it.id == action } ?: return
        val item = model.items.find { it.id == wallpaper.id } ?: return
        // Only permissions not yet granted remain; a null or empty result skips the permission
        // step.
        val permissions = WallpaperType.permissionsOf(item.wallpaper)
            ?.filter { ContextCompat.checkSelfPermission(Utils.context, it) != PackageManager.PERMISSION_GRANTED }
        when {
            // The paid check comes first so a wallpaper is bought before any permission is asked;
            // purchase() clears coins and calls doAction again.
            wallpaper.coins > 0 -> viewState.showBuyConfirmation(wallpaper)
            !permissions.isNullOrEmpty() -> viewState.requestPermissionsAndDoAction(permissions.toTypedArray())
            !item.downloaded -> {
                // Remembering the id lets the finished download call doAction again, which then
                // finds the item downloaded.
                applyAfterDownloadId = wallpaper.id
                item.showActionProgress = true
                viewState.updateAll()
                downloadWallpaper(wallpaper.id)
            }
            else -> viewState.applyWallpaper(wallpaper)
        }
    }

    /**
     * A tap on the card: the live preview starts now, downloading the wallpaper first if needed.
     */
    fun doPreview(id: Int) {
        AppUtils.logEvent("wallpaperPreview", bundle("wallpaperId" to id.toString()))
        // A downloaded wallpaper starts its preview at once; otherwise the download's completion
        // starts it.
        if (model.items.find { it.id == id }?.downloaded == true) viewState.startCurrent() else downloadWallpaper(id)
    }

    /**
     * Leaving the page of a wallpaper waiting for its download drops the pending apply.
     */
    fun updateApplyAfterDownload(position: Int) {
        // Staying on the waiting wallpaper's page keeps the pending apply; with nothing pending
        // and a position out of range both sides are null and nothing changes.
        if (model.items.getOrNull(position)?.id == applyAfterDownloadId) return
        model.items.find { it.id == applyAfterDownloadId }?.showActionProgress = false
        applyAfterDownloadId = null
        viewState.updateAll()
    }

    fun downloadWallpaper(id: Int) {
        val wallpaper = wallpapers.find { it.id == id } ?: return
        val index = model.items.indexOfFirst { it.id == id }
        val item = model.items.getOrNull(index) ?: return
        // Already downloaded wallpapers and ones with a running job are not fetched again.
        if (item.downloaded || downloads[id]?.isActive == true) return
        downloads[id] = presenterScope.launchHere {
            item.showProgress = true
            item.progressPercent = 0f
            viewState.updateProgress(index)
            val layers = wallpaper.layers
            // all() stops at the first failed layer, so later layers are not fetched; cached
            // layers skip the network. Progress is the layer index plus its fraction over the
            // layer count: with 4 layers and layer 2 at 0.5, (2 + 0.5) / 4 = 0.625.
            val done = layers.withIndex().all { (i, layer) ->
                layer.hasCache(id) || withContext(Dispatchers.IO) {
                    layer.cacheImage(id) { item.progressPercent = (i + it) / layers.size; viewState.updateProgress(index) }
                }
            }
            item.showProgress = false
            item.downloaded = done
            viewState.updateAll()
            // A failed download shows the error; applyAfterDownloadId and the action progress flag
            // are left as they are.
            if (!done) return@launchHere viewState.showError(string(R.string.download_error))
            viewState.startCurrent()
            // The pending apply resumes only if it still belongs to this wallpaper; leaving its
            // page has cleared it.
            if (applyAfterDownloadId == id) {
                applyAfterDownloadId = null
                item.showActionProgress = false
                doAction(id)
            }
        }
    }

    fun purchase(wallpaper: WallpaperModel) = presenterScope.launchHere {
        // A missing answer ends the purchase silently; only success and code 2 lead to a visible
        // result.
        val result = withContext(Dispatchers.IO) { PurchaseService.wallpaper(wallpaper.id).call<ApiResult<Any>>().data } ?: return@launchHere
        when {
            result.isSuccess() -> {
                AppUtils.logEvent("wallpaperPurchaseSuccess", bundle("wallpaperId" to wallpaper.id.toString()))
                AppUtils.reloadUsersDataWhenResume()
                // The animation reads wallpaper.coins before it is cleared below; when the
                // argument is the same object as the list entry, swapping these steps would
                // animate zero.
                viewState.showWriteOffAnim(wallpaper.coins)
                wallpapers.find { it.id == wallpaper.id }?.let { bought ->
                    bought.coins = 0
                    model.items.find { it.id == bought.id }?.apply {
                        price = null
                        action = actionOf(bought)
                    }
                }
                viewState.updateAll()
                doAction(wallpaper.id)
            }
            result.code == ApiResult.INVALID_INPUT_DATA -> viewState.showBuyFaberge()
        }
    }.withProgress(ProgressMode.ACTION)

    /**
     * Only drawables implementing Initializable are released; the others need no cleanup here.
     */
    fun releaseAll() = model.items.forEach { (it.wallpaper as? Initializable)?.release() }

    fun updateAll() {
        // Every item gets the model's current music flag before the view redraws.
        model.items.forEach { it.musicIsRunning = model.musicIsRunning }
        viewState.updateAll()
    }
}
