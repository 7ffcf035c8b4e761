package com.briletec.requests.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView.ScaleType

import androidx.appcompat.widget.AppCompatImageView

import com.briletec.requests.R
import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpImageRequest
import com.briletec.ui.controls.ImageTransformation
import com.briletec.ui.controls.ProgressDrawable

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
    cachePeriodMillis: Long = 315360000000L,
    cacheDynamic: Boolean = false,
    cacheSmart: Boolean = false,
    cacheInMemory: Boolean = true,
    progressMode: IndicatorMode = IndicatorMode.NONE,
    request: HttpImageRequest? = null,
    callback: RequestCallback? = null,
    transformations: List<ImageTransformation> = emptyList(),
    @ImageLoader2.Mode animMode: Int = 1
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

fun AppCompatImageView.cancelLoad() {
    getImageLoader().cancelLoad()
}

/**
 * A pending load is cancelled first so it cannot later overwrite the drawable set here.
 */
fun AppCompatImageView.changeImage(drawable: Drawable?) {
    cancelLoad()
    setImageDrawable(drawable)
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
private fun AppCompatImageView.getImageLoader(): ImageLoader2 {
    val tag = getTag(R.id.image_loader2_tag) as? ImageLoader2
    return tag ?: ImageLoader2(this).also {
        setTag(R.id.image_loader2_tag, it)
    }

}
