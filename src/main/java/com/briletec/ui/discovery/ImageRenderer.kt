/*
 * Sizes an optional drawable and places it above or below a text rectangle. It then draws the
 * drawable clipped to a circle around outerCenter. The constructor computes imageRect once,
 * clipRadius rebuilds the clip path, and tuning fades the image.
 */
package com.briletec.ui.discovery

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.briletec.ui.utils.dpToPx
import kotlin.math.abs

internal class ImageRenderer(
    val center: PointF,
    val image: Drawable?,
    val target: RectF,
    textRect: RectF,
    leftOriented: () -> Boolean
) {
    companion object {
        val imageMargin: Float
            get() = dpToPx(20f).toFloat()
        private val maxWidth: Int
            get() = dpToPx(200f)
        private val maxHeight: Int
            get() = dpToPx(250f)

        /**
         * Yields the full 15 dp when the image is horizontally centered on center. The offset
         * shrinks linearly as the horizontal gap grows toward the screen width minus the target
         * width.
         */
        fun computeExtraOffset(activity: Activity, center: PointF, imageRect: RectF, target: RectF): Float {
            return (1 - abs(center.x - imageRect.centerX()) / (activity.resources.displayMetrics.widthPixels - target.width()))
                .times(dpToPx(15f))
        }

        /**
         * Scales the bounds down proportionally, width first and then height. With maxWidth at 200
         * px, 400x300 becomes 200x150, and bounds already within both limits are kept.
         */
        private fun constrainImageSize(image: Drawable) {
            var width = image.bounds.width()
            var height = image.bounds.height()
            if (width > maxWidth) {
                height = (height.toFloat() / width * maxWidth).toInt()
                width = maxWidth
            }
            if (height > maxHeight) {
                width = (width.toFloat() / height * maxHeight).toInt()
                height = maxHeight
            }
            image.setBounds(0, 0, width, height)
        }
    }

    private val clipPath = Path()
    val imageRect = RectF()
    var outerCenter = PointF(target.centerX(), target.centerY())

    /**
     * Rebuilds the clip circle around the current outerCenter, so outerCenter must be assigned
     * before clipRadius.
     */
    var clipRadius: Float = 0f
        set(value) {
            field = value
            clipPath.reset()
            clipPath.addCircle(outerCenter.x, outerCenter.y, value, Path.Direction.CW)
        }

    init {
        image?.let {
            constrainImageSize(it)
            // The image goes above the text when the text's top lies below the image height,
            // otherwise below the text's bottom, with imageMargin between them.
            val imageTop = if (textRect.top > it.bounds.height()) {
                textRect.top - imageMargin - it.bounds.height()
            } else {
                textRect.bottom + imageMargin
            }
            val imageBottom = imageTop + it.bounds.height()
            imageRect.set(
                textRect.centerX() - it.bounds.width() / 2f,
                imageTop,
                textRect.centerX() + it.bounds.width() / 2f,
                imageBottom
            )
            // Shifts the image by half the inner circle radius, to the left when leftOriented
            // returns true.
            imageRect.offset(
                if (leftOriented()) -DiscoveryView.innerCircleRadius / 2f else DiscoveryView.innerCircleRadius / 2f,
                0f
            )
        }
    }

    fun draw(canvas: Canvas) {
        if (image == null) return
        canvas.save()
        canvas.clipPath(clipPath)
        // The bounds start at the origin after constrainImageSize, so translating moves the image
        // into imageRect.
        canvas.translate(imageRect.left, imageRect.top)

        image.draw(canvas)
        canvas.restore()
    }

    fun tuning(fraction: Float) {
        image?.alpha = (fraction * 255f).toInt()
    }

}
