/*
 * Loads images into an AppCompatImageView through HttpImageRequest, keeping one ImageLoader per
 * view in a view tag. setImage copies its arguments into that loader and then starts or cancels a
 * load. startLoadAsync shows the placeholder and launches a coroutine in the activity's lifecycle
 * scope. The coroutine takes the bitmap from the memory cache or runs the request on the IO
 * dispatcher, applies the transformations, and shows the result (animated or not) or the error
 * holder. hasImage, preRequest, imageJob and needReloadAfterAttach are shared by these steps and
 * by the attach listener, which cancels a running load on detach and restarts it on reattach.
 */
package com.briletec.requests.ui

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView.ScaleType
import android.widget.ImageView.ScaleType.CENTER_CROP
import android.widget.ImageView.ScaleType.FIT_CENTER
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.briletec.requests.R
import com.briletec.requests.Request
import com.briletec.requests.ResponseInfo
import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpImageRequest
import com.briletec.ui.controls.ImageTransformation
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.utils.SmoothDrawableTransition
import com.briletec.ui.utils.awaitPost
import com.briletec.ui.utils.tint
import com.briletec.utils.CacheManager
import com.briletec.utils.ReflectionUtils
import com.briletec.utils.asActivity
import com.briletec.utils.launchUI
import com.briletec.utils.set
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Every call overwrites all of the loader's settings, so an argument left out returns to its
 * default rather than keeping the value from an earlier call. The loader itself, with hasImage and
 * any running job, is shared across calls.
 */
@Suppress("unused")
fun AppCompatImageView.setImage(
    uri: String? = null,
    resId: Int? = null,
    placeHolder: Drawable? = null,
    placeHolderScaleType: ScaleType = ScaleType.FIT_CENTER,
    imageScaleType: ScaleType = ScaleType.CENTER_CROP,
    imageTint: Int? = null,
    errorHolder: Drawable? = null,
    errorHolderScaleType: ScaleType = ScaleType.FIT_CENTER,
    animDuration: Int? = null,
    autoSize: Boolean = false,
    cacheMode: Int = 0,
    cache: Cache = Cache.NONE,
    cachePeriodMillis: Long = Request.CACHE_10_YEARS,
    cacheDynamic: Boolean = false,
    cacheSmart: Boolean = false,
    cacheInMemory: Boolean = true,
    progressMode: IndicatorMode = IndicatorMode.NONE,
    request: HttpImageRequest? = null,
    callback: RequestCallback? = null,
    transformations: List<ImageTransformation> = emptyList(),
    @ImageLoader.Mode animMode: Int = 1
) {
    getImageLoader().also {
        // A non-empty uri wins over resId, and resId wins over an explicit request; resId counts
        // only when above zero.
        it.request =
            if (uri.isNullOrEmpty().not()) HttpImageRequest(uri!!)
            else if (resId ?: 0 > 0) HttpImageRequest(resId!!)
            else request
        // With a progress mode set, the given placeholder is replaced by a progress drawable shown
        // unscaled at the centre.
        it.placeHolder = if (progressMode == IndicatorMode.NONE) placeHolder else ProgressDrawable(this)
        it.placeHolderScaleType = if (progressMode == IndicatorMode.NONE) placeHolderScaleType else ScaleType.CENTER
        it.imageScaleType = imageScaleType
        it.imageTint = imageTint
        it.errorHolder = errorHolder
        it.errorHolderScaleType = errorHolderScaleType
        it.autoSize = autoSize
        // A null animDuration falls back to 200 ms.
        it.animDuration = animDuration ?: 200
        // An explicit cache overrides cacheMode; cacheMode is used only while cache is NONE.
        it.cachingMode = if (cache == Cache.NONE) Cache.getByMode(cacheMode) else cache
        it.cachePeriodMillis = cachePeriodMillis
        it.cacheDynamic = cacheDynamic
        it.cacheSmart = cacheSmart
        it.cacheInMemory = cacheInMemory
        it.progressMode = progressMode
        it.callback = callback
        it.transformations = transformations
        it.animMode = animMode
        // With no request left, any pending load is cancelled instead of started.
        if (it.request == null) it.cancelLoad() else it.startLoadAsync()
    }
}

/**
 * While the view is detached, this also resets it to the placeholder.
 */
fun AppCompatImageView.cancelLoad() {
    getImageLoader().cancelLoad()
}

/**
 * A pending load is cancelled first so it cannot later overwrite the drawable set here.
 */
fun AppCompatImageView.changeImage(drawable: Drawable?) {
    cancelLoad()
    setImageDrawable(drawable)
    // hasImage decides whether a later load first shows the placeholder and what it animates from,
    // so a drawable set here counts as a shown image.
    getImageLoader().hasImage = drawable != null
}

fun AppCompatImageView.changeImage(bitmap: Bitmap?) {
    cancelLoad()
    setImageBitmap(bitmap)
    getImageLoader().hasImage = bitmap != null
}

/**
 * One loader is kept per view in a tag and created on first use, so repeated calls share its
 * state.
 */
private fun AppCompatImageView.getImageLoader(): ImageLoader {
    // The tag is stored under a resource id key, so it does not use the view's plain tag.
    val tag = getTag(R.id.image_loader2_tag) as? ImageLoader
    return tag ?: ImageLoader(this).also {
        setTag(R.id.image_loader2_tag, it)
    }

}

/**
 * Holds the display settings and load state for one image view. Settings are read when a load
 * starts and again when a result arrives, so changing them during a load affects how that load is
 * shown.
 */
class ImageLoader(val imageView: AppCompatImageView) {
    var placeHolder: Drawable? = null
    var placeHolderScaleType: ScaleType = FIT_CENTER
    var imageScaleType: ScaleType = CENTER_CROP
    var errorHolder: Drawable? = null
    var errorHolderScaleType: ScaleType = FIT_CENTER
    @ColorInt
    var imageTint: Int? = null

    var cachingMode: Cache = Cache.NONE
    /**
     * Ten years in milliseconds: 10 × 365 × 24 × 60 × 60 × 1000 = 315,360,000,000, which needs a
     * Long.
     */
    var cachePeriodMillis: Long = Request.CACHE_10_YEARS
    var cacheInMemory: Boolean = true
    var animDuration: Int = 200
    var progressMode: IndicatorMode = IndicatorMode.NONE

    var transformations: List<ImageTransformation> = emptyList()

    private var transition: SmoothDrawableTransition? = null

    var request: HttpImageRequest? = null
    var callback: RequestCallback? = null
    var autoSize: Boolean = false
    var cacheSmart: Boolean = false
    var cacheDynamic: Boolean = false
    var animMode: Int = AnimMode.ANIM_AFTER_LOAD
    /**
     * Set when a loaded image is shown or changeImage sets one. Cleared on detach, on an error
     * holder or by breakImage. While it is false, a new load first shows the placeholder.
     */
    var hasImage: Boolean = false

    /**
     * Set on detach only if a job was running, and read on reattach. cancelLoad clears it while
     * the view is attached.
     */
    private var needReloadAfterAttach: Boolean = false
    /**
     * The request of the running load, whose cache key is compared to avoid restarting the same
     * load.
     */
    private var preRequest: HttpImageRequest? = null
    private var imageJob: Job? = null

    /**
     * The default callback alone drives the progress drawable, so setting a callback also turns
     * off the percent display.
     */
    private val actualCallback: RequestCallback
        get() = callback ?: defaultCallback

    private val lifecycleScope: LifecycleCoroutineScope?
        get() = imageView.context.asActivity()?.lifecycleScope

    private val defaultCallback = object : RequestCallback {
        override fun onProgress(request: Request?, progress: Float) {
            // Progress from a request other than the current one (an earlier or cancelled load) is
            // dropped so it cannot drive the indicator of a newer image.
            if (request != this@ImageLoader.request) return
            (imageView.drawable as? ProgressDrawable)?.stop()
            (imageView.drawable as? ProgressDrawable)?.setProgress(progress)
        }
    }

    /**
     * The listener is added once, when getImageLoader creates the loader, and stays for as long as
     * the view exists.
     */
    init {
        imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                // Only a load that was still running when the view left the window is restarted on
                // reattach; finished loads are not repeated.
                needReloadAfterAttach = imageJob?.isActive ?: false
                preRequest = null
                imageJob?.cancel()
                transition?.cancel()
                imageJob = null
                // Cleared so that after reattach the restarted load shows the placeholder again
                // and animates from it.
                hasImage = false
                // The request is replaced by a copy on detach, so progress callbacks from the
                // cancelled call no longer match the request field and are ignored by the default
                // callback.
                request = request?.copy()
            }

            // startLoadAsync then uses the request copy made on detach.
            override fun onViewAttachedToWindow(v: View) {
                if (needReloadAfterAttach) startLoadAsync()
            }
        })
    }

    /**
     * Applies the loader's cache, progress and size settings to the request. It then either keeps
     * the running job or cancels it and launches a new one.
     */
    fun startLoadAsync() {
        // The transition is cancelled even when the running load is kept below.
        transition?.cancel()

        val request = this.request
        val autoSizeReady = if (request != null) {
            setupCacheMode(request)
            setupProgressMode(request)
            trySetupAutoSize(request)
        } else false

        // A load already running for the same cache key with its size settled is left alone, so
        // repeated calls from binding do not restart the download.
        if (imageJob?.isActive == true && autoSizeReady && preRequest?.cacheKey == request?.cacheKey) return
        // cancelLoad clears preRequest, and while the view is detached it also resets the view to
        // the placeholder.
        cancelLoad()

        // The placeholder is shown only when nothing is displayed, so reloading over a shown image
        // keeps that image until the new one arrives.
        if (!hasImage && placeHolder != null) {
            imageView.scaleType = placeHolderScaleType
            imageView.setImageDrawable(placeHolder)
            (placeHolder as? Animatable)?.start()
        }

        // With no request, the placeholder stays and no job starts.
        if (request == null) return
        preRequest = request
        // No job is started when the context is not an activity, since lifecycleScope is then
        // null.
        imageJob = lifecycleScope?.launchUI {
            // Sizing is tried again here after one post, once layout has had a chance to run.
            if (!autoSizeReady) setupAutoSize(request)
            // Smart loading needs a known size, so a request whose size was only settled inside
            // the coroutine falls back to a simple load.
            if (cacheSmart && autoSizeReady) smartLoad(request)
            else simpleLoad(request)
        }
    }

    /**
     * Returns true only if a job was still active before it was cancelled. A finished or absent
     * job gives false.
     */
    fun cancelLoad(): Boolean {
        preRequest = null
        transition?.cancel()

        // If view not in a window need to reset to placeholder
        if (!ViewCompat.isAttachedToWindow(imageView)) breakImage()
        else needReloadAfterAttach = false

        val active = imageJob?.isActive ?: false
        imageJob?.cancel()
        imageJob = null

        return active
    }

    /**
     * Shows the placeholder without starting its animation, unlike startLoadAsync.
     */
    private fun breakImage() {
        hasImage = false
        imageView.scaleType = placeHolderScaleType
        imageView.setImageDrawable(placeHolder)
    }

    private suspend fun smartLoad(request: HttpImageRequest) {
        val cachedCopy: HttpImageRequest? = request.smartCopy() as? HttpImageRequest
        val imageHolder = CacheManager.bitmapCache[request.cacheKey]
        val image: Bitmap? = imageHolder?.data as? Bitmap

        // The preview comes from memory only when cacheInMemory is on. A null smartCopy, or one
        // that is not an HttpImageRequest, skips the preview because processRequest returns at
        // once on null.
        if (cacheInMemory && image != null) {
            processResultFromMemoryCache(image, request.cacheKey)
        } else {
            // false keeps a failed preview from showing the error holder.
            processRequest(cachedCopy, false)
        }

        // After the quick preview the full request always runs, and its error holder is used only
        // on this second pass, so a failed preview does not flash the error image.
        processRequest(request, true)
    }

    private suspend fun simpleLoad(request: HttpImageRequest) {
        val imageHolder = CacheManager.bitmapCache[request.cacheKey]
        val image: Bitmap? = imageHolder?.data as? Bitmap
        // A memory hit finishes the load with no network call.
        if (cacheInMemory && image != null) processResultFromMemoryCache(image, request.cacheKey)
        else processRequest(request, true)
    }

    private suspend fun processRequest(request: HttpImageRequest? = null, useErrorHolder: Boolean) {
        if (request == null) return
        // The call runs on the IO dispatcher and then returns to the coroutine's dispatcher to
        // show the result. Progress goes to actualCallback.
        val result = withContext(Dispatchers.IO) {
            request.call<Bitmap>(
                actualCallback,
                object : ReflectionUtils.TypeReference<Bitmap>() {}.superType
            )
        }
        // 87435 is the code of a result taken from the file cache
        val needAnimation = result.code != 87435 && (animMode and ANIM_AFTER_LOAD) > 0
                || result.code == 87435 && (animMode and ANIM_AFTER_FILE) > 0
        // A 304 Not Modified response with no bitmap keeps the current image instead of switching
        // to the error holder.
        processResult(result.data, needAnimation, request.cacheKey, useErrorHolder && result.code != HttpURLConnection.HTTP_NOT_MODIFIED)
    }

    /**
     * Both callers pass a non-null bitmap, so the info code is 200 at those call sites.
     */
    private suspend fun processResultFromMemoryCache(image: Bitmap?, cacheKey: String?) {
        // The callbacks get null for the request, since no Request object is involved.
        actualCallback.onStart(null)
        processResult(image, (animMode and ANIM_AFTER_LRU) > 0, cacheKey, true)
        // Code 200 means a bitmap was found in memory, 100 that none was; the callbacks get the
        // same order as a network load: start, finished, success.
        val info = ResponseInfo<Bitmap>(if (image != null) 200 else 100, image)
        actualCallback.onFinished(null, info)
        actualCallback.onSuccess(null, info)
    }

    private suspend fun processResult(image: Bitmap?, needAnimation: Boolean, cacheKey: String?, useErrorHolder: Boolean) {
        (placeHolder as? Animatable)?.stop()
        // The untransformed bitmap is what gets cached, so the transformations run again on every
        // memory hit.
        if (image != null && cacheInMemory && cacheKey != null)
            CacheManager.bitmapCache[cacheKey] = image
        var result = image
        if (image != null && transformations.isNotEmpty()) {
            result = applyTransformations(image)
        }
        if (result != null) {
            // Whether an image was already shown decides the transition source: the current
            // drawable if so, otherwise the placeholder.
            val show = hasImage
            hasImage = true
            transition?.cancel()
            // A duration of zero or less shows the image at once even when animation was asked
            // for.
            if (!needAnimation || animDuration <= 0) {
                imageView.scaleType = imageScaleType
                imageView.setImageDrawable(result.withTint())
            } else {
                transition = SmoothDrawableTransition(
                    imageView = imageView,
                    startImage = if (show) imageView.drawable else placeHolder,
                    startScaleType = if (show) imageScaleType else placeHolderScaleType,
                    endImage = result.withTint(),
                    endScaleType = imageScaleType,
                    duration = animDuration
                )
                transition?.start()
            }
        } else {
            // With no error holder, or when it is not used, a failure leaves the shown drawable
            // and hasImage as they were.
            if (useErrorHolder && errorHolder != null) {
                hasImage = false
                imageView.scaleType = errorHolderScaleType
                imageView.setImageDrawable(errorHolder)
            }
        }
    }

    /**
     * The tint applies only to loaded bitmaps, never to the placeholder or the error holder.
     */
    private fun Bitmap.withTint(): Drawable {
        val d = BitmapDrawable(imageView.resources, this)
        return imageTint?.let { d.tint(it) } ?: d
    }

    /**
     * A request that is already scaled keeps its own size.
     */
    private suspend fun setupAutoSize(request: HttpImageRequest) {
        if (!autoSize) return
        if (!request.isScaled) {
            // When the view has not been laid out yet this waits one post, and the size is set
            // only if layout produced positive dimensions; otherwise the request stays unscaled.
            if (imageView.width <= 0 || imageView.height <= 0) imageView.awaitPost()
            if (imageView.width > 0 && imageView.height > 0) {
                request.setSize(imageView.width, imageView.height)
            }
        }
    }

    /**
     * Returns false only when auto size is on, the request is unscaled and the view has no size
     * yet, which defers sizing to the coroutine.
     */
    private fun trySetupAutoSize(request: HttpImageRequest): Boolean {
        if (!autoSize) return true
        if (!request.isScaled) {
            if (imageView.width > 0 && imageView.height > 0) {
                request.setSize(imageView.width, imageView.height)
                return true
            } else return false
        } else return true
    }

    /**
     * Example: for a request with cachePeriod 0 and the default ten years, the request takes the
     * loader's mode, period and dynamic flag. cacheSmart and cacheInMemory are never passed to the
     * request.
     */
    private fun setupCacheMode(request: HttpImageRequest) {
        // Defaults are applied only when the request has no cache period of its own, so a request
        // configured explicitly keeps its settings.
        if (request.cachePeriod <= 0 && cachePeriodMillis > 0) {
            request.cachingMode = cachingMode
            request.cachePeriod = cachePeriodMillis
            request.dynamic = cacheDynamic
        }
    }

    private fun setupProgressMode(request: HttpImageRequest) {
        // Only PERCENT changes the request; other modes leave its progress mode as it was.
        if (progressMode == IndicatorMode.PERCENT) request.progressMode = Request.PROGRESS_DOWNLOAD
    }

    /**
     * Runs each transformation in order on the Default dispatcher, feeding each output to the
     * next. Example: with cacheInMemory on and transformations A then B that each return new
     * bitmaps, the source is kept for the cache, A's output is recycled once B replaces it, and
     * B's output is returned.
     */
    private suspend fun applyTransformations(source: Bitmap): Bitmap? = try {
        var t = source
        for (transformation in transformations) {
            val oldT = t
            t = withContext(Dispatchers.Default) { transformation.transform(oldT) }
            // A bitmap is recycled only when a transformation replaced it, and the source is kept
            // while the memory cache may still hold it; recycling it would corrupt the cached
            // entry.
            if (oldT != t && (!cacheInMemory || oldT != source) && !oldT.isRecycled) {
                oldT.recycle()
            }
            // A recycled result cannot be drawn, so the whole chain fails and returns null, which
            // leads to the error holder.
            if (t.isRecycled) throw IllegalStateException("Transformation ${transformation.key()} return recycled Bitmap.")
        }
        t
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Flags combine by bitwise or. The default 1 animates only network results. 1 or 4 = 5 also
     * animates memory hits, while file-cache results appear at once.
     */
    companion object AnimMode {
        const val ANIM_AFTER_LOAD = 1
        const val ANIM_AFTER_FILE = 2
        const val ANIM_AFTER_LRU = 4
    }

    /**
     * When the image change is animated: a mask of the ANIM_AFTER_* flags.
     */
    @IntDef(flag = true, value = [ANIM_AFTER_LOAD, ANIM_AFTER_FILE, ANIM_AFTER_LRU])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode
}
