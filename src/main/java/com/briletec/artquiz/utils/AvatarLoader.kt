/*
 * Turns an avatar model into a stream of drawables for display, with the profile placeholder shown
 * when there is no avatar. On the first load after construction or clear(), it first emits a quick
 * preview: a bitmap from bitmapCache, else one from CacheManager, else the placeholder. It then
 * fetches on the IO dispatcher, trying the Lottie animation first and the static image second, and
 * emits the result. requestAvatarKey is shared across calls and suppresses repeated fetches of the
 * same avatar.
 */
package com.briletec.artquiz.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.airbnb.lottie.LottieDrawable
import com.briletec.artquiz.R
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.requests.http.HttpImageRequest
import com.briletec.artquiz.server.HttpLottieRequest
import com.briletec.ui.utils.drawable
import com.briletec.utils.CacheData
import com.briletec.utils.CacheManager
import com.briletec.utils.ReflectionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class AvatarLoader {

    /**
     * Cache key of the last request started; null means none, which enables the preview step.
     */
    private var requestAvatarKey: String? = null

    /**
     * Forgets the last request, so the next reloadAvatar call emits a preview again and fetches
     * anew.
     */
    fun clear() {
        requestAvatarKey = null
    }

    /**
     * hash carries the cache key of the request behind the image; it is null for the placeholder.
     */
    data class Result(
        val image: Drawable? = null,
        val hash: String? = null,
        val isPlaceHolder: Boolean = false,
    )

    suspend fun reloadAvatar(avatar: AvatarModel?): Flow<Result> {
        return flow {
            if (avatar == null) {
                emit(
                    Result(
                        image = drawable(R.drawable.ic_profile_placeholder),
                        isPlaceHolder = true
                    )
                )
                return@flow
            }
            val imageRequest = HttpImageRequest(avatar.imageUrl)
            // Later loads skip the preview and keep whatever is already shown until the new image
            // arrives.
            if (requestAvatarKey == null) {
                if (CacheManager.bitmapCache[imageRequest.cacheKey] != null) {
                    emit(
                        Result(
                            image = ((CacheManager.bitmapCache[imageRequest.cacheKey] as CacheData?)?.data as? Bitmap)?.toDrawable(),
                            hash = imageRequest.cacheKey
                        )
                    )
                } else if (CacheManager.containsKey(imageRequest.cacheKey)) {
                    emit(
                        Result(
                            image = CacheManager.getBitmap(imageRequest.cacheKey)?.toDrawable(),
                            hash = imageRequest.cacheKey
                        )
                    )
                } else {
                    emit(
                        Result(
                            image = drawable(R.drawable.ic_profile_placeholder),
                            isPlaceHolder = true
                        )
                    )
                }
            }

            val lottieRequest = avatar.lottie?.let { HttpLottieRequest(it) }
            // For example, an avatar with lottie set is keyed by its animation request, so the
            // final hash differs from the image key used in the preview.
            val request = lottieRequest ?: imageRequest
            if (requestAvatarKey == request.cacheKey)
                return@flow

            // Stored before the fetch, so another call for the same avatar returns without a final
            // emission until clear() runs.
            requestAvatarKey = request.cacheKey

            // Animated avatar first; falls back to the static image when it yields nothing
            val image = withContext(Dispatchers.IO) {
                lottieRequest?.call<Any>(
                    null, object : ReflectionUtils.TypeReference<LottieDrawable>() {}.superType
                )?.data as LottieDrawable?
                    ?: (imageRequest.call<Any>(
                        null, object : ReflectionUtils.TypeReference<Bitmap>() {}.superType
                    ).data as Bitmap?)?.toDrawable()
            }
            (image as? LottieDrawable)?.let { lottieDrawable ->
                lottieDrawable.repeatCount = LottieDrawable.INFINITE
                // Started before emission, so the collector receives an animation that is already
                // playing.
                lottieDrawable.start()
            }
            emit(
                Result(
                    image = image,
                    hash = requestAvatarKey
                )
            )
        }
    }
}
