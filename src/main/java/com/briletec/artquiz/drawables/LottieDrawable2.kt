/*
 * Extends LottieDrawable to expose the last image asset delegate that was set, whether it was
 * passed directly or built from a Kotlin lambda.
 */
package com.briletec.artquiz.drawables

import android.graphics.Bitmap
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieImageAsset

/**
 * A LottieDrawable that remembers its image asset delegate, so a copy can share it.
 */
class LottieDrawable2 : LottieDrawable() {
    var assetDelegate: ImageAssetDelegate? = null
        private set

    var imageAssetDelegate: ((LottieImageAsset) -> Bitmap?)? = null
        set(value) {
            field = value
            // Goes through the override below, so assetDelegate stays in step; a null lambda
            // clears both.
            setImageAssetDelegate(value?.let { ImageAssetDelegate(it) })
        }

    override fun setImageAssetDelegate(assetDelegate: ImageAssetDelegate?) {
        this.assetDelegate = assetDelegate
        super.setImageAssetDelegate(assetDelegate)
    }
}
