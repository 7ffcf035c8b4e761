/*
 * Cross-fades an AppCompatImageView from one drawable and scale type to another by snapshotting
 * both looks into view-sized bitmaps and animating between them with a TransitionDrawable.
 * Construction launches a job in the host activity's lifecycleScope that draws the view once per
 * state, then puts back its drawable, scale type and background. start waits for that job, fades
 * if both bitmaps exist, then shows the end drawable, and its completion recycles the bitmaps.
 * cancel jumps to the end state unless the transition has already finished.
 */
package com.briletec.ui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope

import com.briletec.utils.asActivity
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class SmoothDrawableTransition(
    val imageView: AppCompatImageView,
    val startImage: Drawable?,
    val startScaleType: ImageView.ScaleType,
    val endImage: Drawable,
    val endScaleType: ImageView.ScaleType,
    val duration: Int = 200
) {

    /**
     * Stays null when the context resolves to no activity, so start then has nothing to wait for.
     */
    private var initJob: Job? = null
    private var startJob: Job? = null
    private var startBitmap: Bitmap? = null
    private var endBitmap: Bitmap? = null
    private var isFinished = false

    init {
        initJob = buildData()
    }

    // Renders the start and end states into bitmaps, then restores the view's original state.
    private fun buildData(): Job? {
        return imageView.context.asActivity()?.lifecycleScope?.launchHere {
            // An unlaid-out view is given one post to get a size; if it is still zero, both
            // bitmaps stay null and start skips the fade.
            if (imageView.width == 0 || imageView.height == 0) imageView.awaitPost()
            if (imageView.width == 0 || imageView.height == 0) return@launchHere

            val savedImage: Drawable? = imageView.drawable
            val savedScaleType: ImageView.ScaleType = imageView.scaleType

            val savedBackground = imageView.background
            // Drawing the view also paints its background, so it is removed to keep the snapshots
            // to the image alone.
            imageView.background = null
            try {
                // A 200x100 view gives a 200x100 ARGB_8888 bitmap, 80,000 bytes at 4 bytes per
                // pixel.
                val startMap = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
                imageView.scaleType = startScaleType
                imageView.setImageDrawable(startImage)
                imageView.draw(Canvas(startMap))
                startBitmap = startMap

                val endMap = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
                imageView.scaleType = endScaleType
                imageView.setImageDrawable(endImage)
                imageView.draw(Canvas(endMap))
                endBitmap = endMap
            } catch (e: Throwable) {
            }
            // Restoring after the try keeps the view looking unchanged until start, even when a
            // snapshot threw and left a bitmap null.
            imageView.background = savedBackground
            imageView.scaleType = savedScaleType
            imageView.setImageDrawable(savedImage)
        }
    }

    fun start() {
        startJob = imageView.context.asActivity()?.lifecycleScope?.launchUI {
            // Ensures both bitmaps are built before they are checked.
            initJob?.join()

            if (startBitmap != null && endBitmap != null) {

                val td = TransitionDrawable(
                    arrayOf(
                        BitmapDrawable(imageView.resources, startBitmap),
                        BitmapDrawable(imageView.context.resources, endBitmap)
                    )
                )
                td.startTransition(duration)
                imageView.setImageDrawable(td)
                // The bitmaps already match the view's size, so FIT_XY maps them one to one.
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                // Holds the TransitionDrawable until the fade ends before swapping in the real end
                // image.
                delay(duration.toLong())
            }
            imageView.scaleType = endScaleType
            imageView.setImageDrawable(endImage)
            isFinished = true
        }
        // Runs on normal completion and on cancel, so the bitmaps are freed either way.
        startJob?.invokeOnCompletion { release() }
    }

    fun cancel() {
        // Avoids resetting the image after start has already set the end state.
        if (isFinished) return

        startJob?.cancel()
        initJob?.cancel()

        imageView.scaleType = endScaleType
        imageView.setImageDrawable(endImage)
        isFinished = true
    }

    private fun release() {
        // Stops a snapshot job that may still be drawing before its bitmaps are recycled.
        initJob?.cancel()

        startBitmap?.recycle()
        endBitmap?.recycle()
        startBitmap = null
        endBitmap = null
    }
}
