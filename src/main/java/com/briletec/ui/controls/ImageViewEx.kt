/*
 * Stacks a placeholder image view under the main one in a FrameLayout and routes each image setter
 * to one of them. Drawables and bitmaps go to mainImageView through changeImage. Url and resource
 * loads go through the image loader's setImage with one shared callback that, on success, starts
 * the stored animation on mainImageView. setImageAnimation only stores the animation, so it
 * affects loads that complete after it is called.
 */
package com.briletec.ui.controls

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.briletec.requests.ResponseInfo
import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.ui.changeImage
import com.briletec.requests.ui.setImage

/**
 * Two stacked image views: defaultImageView holds a placeholder (or a progress animation) and
 * mainImageView above it the image itself, loaded by url or resource id through the image loader;
 * a loaded image is revealed with the animation given to setImageAnimation, if any.
 */
class ImageViewEx @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * CENTER_INSIDE shrinks a large placeholder to fit but never crops or enlarges it.
     */
    val defaultImageView = AppCompatImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_INSIDE }
    /**
     * CENTER_CROP fills the whole view, cropping whatever overflows.
     */
    val mainImageView = AppCompatImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private var imageAnimation: Animation? = null

    private val revealCallback = object : RequestCallback {
        override fun onSuccess(response: ResponseInfo<*>) {
            imageAnimation?.let { mainImageView.startAnimation(it) }
        }
    }

    init {
        // Added first, so it is drawn underneath mainImageView.
        addView(defaultImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mainImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageAnimation(animation: Animation?) {
        imageAnimation = animation
    }

    fun setImageDrawableDefault(drawable: Drawable?) = defaultImageView.setImageDrawable(drawable)

    fun setImageDrawable(drawable: Drawable?) = mainImageView.changeImage(drawable)

    fun setImageBitmap(bitmap: Bitmap?) = mainImageView.changeImage(bitmap)

    fun setImage(url: String) = mainImageView.setImage(uri = url, callback = revealCallback)

    fun setImage(@DrawableRes resId: Int) = mainImageView.setImage(resId = resId, callback = revealCallback)
}
