/*
 * Draws an image fetched over HTTP once a suspend load succeeds, and nothing before that. The
 * bitmap is stretched into the bounds without keeping its aspect ratio, and alpha and color filter
 * go to the shared paint.
 */
package com.briletec.artquiz.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.briletec.requests.http.HttpImageRequest

/**
 * Draws nothing until [load] has fetched the image of [request], then draws it stretched to the
 * bounds.
 */
class HttpLazyDrawable(val request: HttpImageRequest) : Drawable() {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private var bitmap: Bitmap? = null

    /**
     * Returns false, keeping the drawable empty, when the request fails.
     */
    suspend fun load(): Boolean {
        // On null data the assignment is skipped, so an image from an earlier successful load
        // stays on screen.
        bitmap = request.call<Bitmap>(null).data ?: return false
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, null, bounds, paint) }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
