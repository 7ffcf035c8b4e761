/*
 * Turns a bitmap into a LayerDrawable built from horizontal strips. Insets stack the strips so the
 * drawable shows the whole image while no single layer is taller than the given step.
 */
package com.briletec.artquiz.graphics

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import com.briletec.artquiz.utils.toDrawable
import kotlin.math.min

fun Bitmap.toLayerDrawable(verticalStep: Int): LayerDrawable {
    // Tall bitmaps are split into horizontal strips of at most verticalStep pixels
    val bitmaps = mutableListOf<Bitmap>()
    if (this.height <= verticalStep) {
        bitmaps.add(this)
    } else {
        for (y in 0 until this.height step verticalStep) {
            // The last strip takes whatever is left: a height of 2500 with a step of 1000 gives
            // strips of 1000, 1000 and 500.
            val chunkHeight = min(verticalStep, this.height - y)
            bitmaps.add(Bitmap.createBitmap(this, 0, y, this.width, chunkHeight))
        }
    }
    val images: Array<BitmapDrawable> = bitmaps.map { it.toDrawable() }.toTypedArray()

    val fullHeight = images.fold(0) { acc, image ->
        acc + image.intrinsicHeight
    }
    val imgHeight = images.firstOrNull()?.intrinsicHeight ?: verticalStep
    val drawable = LayerDrawable(images)
    images.forEachIndexed { i, image ->
        drawable.setLayerInset(i, 0, i * imgHeight, 0, fullHeight - i * imgHeight - image.intrinsicHeight)
    }
    return drawable
}
