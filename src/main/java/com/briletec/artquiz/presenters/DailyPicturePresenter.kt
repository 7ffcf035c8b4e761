/*
 * Builds a paged list of daily paintings: today's from DailyPicture, then server pages of
 * PAGE_SIZE, merged by id into paintings and mirrored as view models in model.history. The pager
 * calls tryScrollTo, which either opens a page or parks it in deferredIndex until
 * scrollToDeferred. Opening a page loads its image and colours in showCurrent and fetches more
 * near the end; tracked jobs keep page loads from overlapping and let only the latest image load
 * finish.
 */
package com.briletec.artquiz.presenters

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import androidx.palette.graphics.Palette
import com.briletec.artquiz.managers.DailyPicture
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.PaintingOfDayModel
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.currentTimeSeconds
import com.briletec.artquiz.utils.toDrawable
import com.briletec.artquiz.viewmodels.DailyPictureViewModel
import com.briletec.artquiz.viewmodels.PictureDescrViewModel
import com.briletec.artquiz.views.DailyPictureView
import com.briletec.utils.Utils
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Today's painting and, paged to the left, the earlier ones (api/data/paintingsofday). An earlier
 * painting is opened for a rewarded ad or with gold status: the wanted page waits until the ad is
 * watched (or energy bought), then the pager goes on to it. The colours of a page come from its
 * painting. AR is offered on devices that declare ARCore support.
 */
@InjectViewState
class DailyPicturePresenter : AppPresenter<DailyPictureView>() {
    val model = DailyPictureViewModel(arIsAvailable = Utils.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AR))
    /**
     * Deduplicated by id in arrival order, so index 0 is today's painting once it is known.
     */
    private var paintings = listOf<PaintingOfDayModel>()
    private var page = 0
    /**
     * Set when a page comes back short; no further pages are requested after that.
     */
    private var lastPage = false
    private var pageJob: Job? = null
    private var imageJob: Job? = null
    /**
     * Highest index the user may open freely; pages at or below it are never locked again.
     */
    private var maxOpened = 0
    private var deferredIndex: Int? = null

    override val hasContent: Boolean
        get() = paintings.isNotEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.init(model)
        // An ad is loaded up front so one is ready when a locked page is wanted.
        viewState.loadAd()
        presenterScope.launchHere {
            DailyPicture.dataAwait()?.let { today ->
                Settings.save { lastViewedDailyPictureId = today.id }
                show(listOf(today))
                withContext(Dispatchers.IO) { UserService.paintingOfDayView().call<ApiResult<Any>>(null) }
            }
            // Runs even when today's painting is missing, so the history can still appear.
            loadPage()
        }
    }

    private fun loadPage() {
        if (lastPage || pageJob?.isActive == true) return
        pageJob = presenterScope.launchHere {
            model.pageInProgress = true
            viewState.updateProgress(model.hasProgress)
            val list = withContext(Dispatchers.IO) {
                DataService.dailyPictures(page, PAGE_SIZE).call<ApiResult<Array<PaintingOfDayModel>>>().result()
            }
            model.pageInProgress = false
            // A failed request leaves page and lastPage as they were, so the next scroll near the
            // end asks again. E.g. 20 items keep paging, while 7 mark the last page.
            if (list != null) {
                page++
                lastPage = list.size < PAGE_SIZE
                show(paintings + list)
            }
            viewState.updateProgress(model.hasProgress)
        }
    }

    private fun show(list: List<PaintingOfDayModel>) {
        val first = paintings.isEmpty()
        // distinctBy keeps the first of each id, so today's painting repeated in a page stays at
        // index 0.
        paintings = list.distinctBy { it.id }
        // Existing view models are kept by id, so colours already taken from their images survive
        // a new page.
        model.history = paintings.map { p -> model.history.find { it.id == p.id } ?: p.toViewModel() }
        viewState.init(model)
        // Only the first list opens a page; later pages extend the list without moving the current
        // one.
        if (first) showCurrent()
    }

    /**
     * date is in seconds; times 1000 gives the milliseconds Date expects, shown as day and full
     * month name in the device locale.
     */
    private fun PaintingOfDayModel.toViewModel() = PictureDescrViewModel(
        id = id,
        date = SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(date * 1000)),
        title = painting?.title,
        descr = painting?.description,
        authorName = painting?.author?.name,
        authorPeriod = painting?.author?.period
    )

    /**
     * Earlier paintings than those opened need gold status or an ad; the pager stays until then.
     */
    fun tryScrollTo(position: Int) {
        if (position == model.currentIndex) return
        // Gold status lasts while the current time in seconds is below goldEndDate. Without it,
        // e.g. with maxOpened 3, a swipe to 4 is parked and the pager snaps back to the current
        // page.
        if (position > maxOpened && currentTimeSeconds() > Settings.goldEndDate) {
            deferredIndex = position
            viewState.scrollTo(model.currentIndex)
            viewState.showEnergyDialog()
            return
        }
        maxOpened = max(maxOpened, position)
        model.currentIndex = position
        AppUtils.logEvent("dailyArtEnter", bundle("pictureId" to model.id.toString(), "dailyArtType" to "history"))
        showCurrent()
        // With 20 paintings, opening index 18 or 19 starts the next page.
        if (position >= paintings.size - 2) loadPage()
    }

    /**
     * The ad was watched (or energy bought): the page that waited is opened.
     */
    fun scrollToDeferred() {
        val index = deferredIndex ?: return
        // Cleared first, so a second call with no new request does nothing.
        deferredIndex = null
        // Raising maxOpened before scrolling lets tryScrollTo accept that index without asking
        // again.
        maxOpened = max(maxOpened, index)
        viewState.loadAd()
        viewState.scrollTo(index)
    }

    private fun showCurrent() {
        val painting = paintings.getOrNull(model.currentIndex) ?: return
        // The previous image load is cancelled, so a slow one cannot overwrite the page now shown.
        imageJob?.cancel()
        imageJob = presenterScope.launchHere {
            val bitmap = withContext(Dispatchers.IO) { awaitImage(painting.imageUrl.orEmpty()) } ?: return@launchHere
            val palette = withContext(Dispatchers.Default) { Palette.from(bitmap).generate() }
            // Only this painting's entry is replaced; when the palette lacks a swatch, the
            // fallbacks are black, its own surface colour and white.
            model.history = model.history.map {
                if (it.id != painting.id) it
                else it.copy(backgroundColor = palette.getDarkMutedColor(Color.BLACK), surfaceColor = palette.getMutedColor(it.surfaceColor),
                    contrastColor = palette.getLightVibrantColor(Color.WHITE))
            }
            model.image = bitmap.toDrawable()
            model.matrix = fitMatrix(bitmap)
            model.hasPicture = true
            viewState.init(model)
            viewState.updateAll()
            // Turned on only after the first init with the new matrix, so that init still runs
            // with the flag's previous value.
            model.enableMatrixAnim = true
        }
    }

    /**
     * The matrix that fits the painting into the screen, where the full-screen viewer ends.
     */
    private fun fitMatrix(bitmap: Bitmap) = Matrix().apply {
        val metrics = Utils.context.resources.displayMetrics
        // E.g. a 1080×1920 screen and a 2000×1000 bitmap: scale is min(0.54, 1.92) = 0.54, giving
        // 1080×540, moved down by 690.
        val scale = min(metrics.widthPixels / bitmap.width.toFloat(), metrics.heightPixels / bitmap.height.toFloat())
        setScale(scale, scale)
        postTranslate((metrics.widthPixels - bitmap.width * scale) / 2, (metrics.heightPixels - bitmap.height * scale) / 2)
    }

    fun sharePicture() = presenterScope.launchHere {
        // Sharing needs a loaded bitmap; before the first image arrives it does nothing.
        val bitmap = (model.image as? BitmapDrawable)?.bitmap ?: return@launchHere
        val file = withContext(Dispatchers.IO) {
            // The same file name is reused, so each share overwrites the last; the image is saved
            // as JPEG at quality 95.
            File(Utils.context.externalCacheDir ?: Utils.context.cacheDir, "daily_picture.jpg").also { file ->
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            }
        }
        viewState.startShare(file, listOfNotNull(model.current?.title, model.current?.authorName).joinToString(" — "))
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
