/*
 * A mutable item with a position, a size and an optional image, whose bounds are read through
 * rect.
 */
package com.briletec.artquiz.puzzle

import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable

data class SrcItem(
        var id: Int = 0,
        var location: PointF = PointF(),
        var width: Float = 0f,
        var height: Float = 0f,
        var image: Drawable? = null
) {
    /**
     * Builds a new RectF on each read: location (10,20) with size 30x40 gives 10,20,40,60.
     */
    val rect get() = RectF(0f, 0f, width, height).apply {
        offset(location.x, location.y)
    }
}
