/*
 * Presenter for the category preview screen. On first attach it logs an entry event and loads the
 * category details on the IO dispatcher. Each preview becomes a picture view model with a position
 * in 0..1 and a gradient made from the accent color, and the finished model goes to the view.
 * buyCategory asks the server to open the category and, on success, schedules a user-data reload,
 * plays a coin write-off animation and exits. The coin icon is built lazily and loaded in the
 * presenter scope.
 */
package com.briletec.artquiz.presenters

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP

import com.briletec.artquiz.drawables.HttpLazyDrawable
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.Category
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.PurchaseService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.viewmodels.CategoryPictureViewModel
import com.briletec.artquiz.viewmodels.CategoryPreviewViewModel
import com.briletec.artquiz.views.CategoryPreviewView
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpImageRequest
import com.briletec.ui.controls.ProgressMode
import com.briletec.utils.bundle
import com.briletec.utils.launchHere

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class CategoryPreviewPresenter(val category: Category) : AppPresenter<CategoryPreviewView>() {

    val model = CategoryPreviewViewModel()
    private var details: CategoryDetails? = null

    /**
     * Stays false until the preview items have been built, including when the details failed to
     * load.
     */
    override val hasContent
        get() = model.items.isNotEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppUtils.logEvent("categoryPreviewEnter", bundle("categoryId" to category.id.toString()))
        loadDetails()
    }

    private fun loadDetails(): Job = presenterScope.launchHere {
        details = withContext(Dispatchers.IO) { loadDetailsData() }
        details?.run {
            previews?.let {
                // Spreads the items over 0..1 with the middle one at 0.5
                val beforeFullCount = it.size / 2
                // The middle index gets 0.5, and each side is split evenly without reaching 0 or
                // 1. With 4 previews, before=2 and after=1, so beforeScale=0.5/3 and
                // afterScale=0.25, and indices 0..3 map to about 0.167, 0.333, 0.5 and 0.75.
                val afterFullCount = it.size - beforeFullCount - 1
                val beforeScale = 0.5f / (beforeFullCount + 1)
                val afterScale = 0.5f / (afterFullCount + 1)
                model.items =
                    it.mapIndexed { index, preview ->
                        val delta = index - beforeFullCount
                        CategoryPictureViewModel(index,
                            preview.imageUrl,
                            preview.author?.name,
                            when {
                                delta > 0 -> delta * afterScale + 0.5f
                                delta < 0 -> 0.5f - abs(delta) * beforeScale
                                else -> 0.5f
                            },
                            preview.description,
                            details?.let { details ->
                                val color = details.colorAccent
                                // The gradient runs from the full accent color at the bottom to
                                // the same RGB with its alpha byte cleared at the top.
                                GradientDrawable(
                                    BOTTOM_TOP,
                                    intArrayOf(color, color and 0xFFFFFF))
                            })
                    }
                // Reached only when both the details and their preview list are non-null, so on a
                // failed load the view is never initialized.
                viewState.init(model)
            }
        }
    }.withProgress()

    val fabergeIcon by lazy {
        HttpLazyDrawable(HttpImageRequest(category.coinImageUrl).apply {
            cachingMode = Cache.STATIC
            cachePeriod = category.cachePeriodMillis
        }).apply {
            // Fixed bounds of 31 by 36 dp, set before the image has loaded.
            setBounds(0, 0, 31.dp, 36.dp)
            presenterScope.launchHere {
                loadFabergeIcon(this@apply)
            }
        }
    }

    fun buyCategory(): Job = presenterScope.launchHere {
        (withContext(Dispatchers.IO) { buyCategoryRequest() } ?: return@launchHere).let {
            when {
                it.isSuccess() -> presenterScope.launchHere {
                    AppUtils.logEvent("categoryOpenSuccess", bundle("categoryId" to category.id.toString()))
                    AppUtils.reloadUsersDataWhenResume()
                    viewState.showWriteOffAnim(category.coins)
                    // Leaves 1600 ms between starting the write-off animation and closing the
                    // screen.
                    delay(1600)
                    viewState.exitWithResult()
                }
                // Any other failure code falls through and is ignored.
                it.code == 2 -> viewState.showBuyFaberge()
                else -> {
                }
            }
        }
    }.withProgress(ProgressMode.ACTION)

    /**
     * The ApiResult wrapper is unwrapped by result(), which yields null when there is no usable
     * data.
     */
    private suspend fun loadDetailsData(): CategoryDetails? =
        DataService.categoryDetails(category.id).call<ApiResult<CategoryDetails>>().result()

    /**
     * The server's answer to opening the category for Fabergé; code 2 means too few.
     */
    private suspend fun buyCategoryRequest(): ApiResult<Any>? =
        PurchaseService.openCategory(category.id).call<ApiResult<Any>>().data

    /**
     * Keeps the network load off the main thread, and it runs only when fabergeIcon is first read.
     */
    private suspend fun loadFabergeIcon(drawable: HttpLazyDrawable) = withContext(Dispatchers.IO) { drawable.load() }
}
