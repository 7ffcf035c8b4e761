/*
 * Renders a stack of wallpaper layer bitmaps, each panned by offsetX and offsetY, which subclasses
 * update and then invalidate. initAsync must run first: it saves the model to a file named by id,
 * loads every layer bitmap off the main thread, then calls init, which starts the subclass's
 * motion through onInit. init and release are guarded by isInit, so repeated calls do nothing and
 * onStateChanged fires once per change. The companion reads the saved model back.
 */
package com.briletec.artquiz.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.utils.Utils
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws the layers of a live wallpaper, lowest first, each scaled to cover the bounds with room
 * for its moves. A layer is centred, shifted by (posX, posY) and moved between its min and max
 * offsets as [offsetX] and [offsetY] go from -1 to 1; positions and offsets are fractions of the
 * bounds. initAsync loads the layer images (downloaded or saved) and keeps the model, so the
 * wallpaper service can find it again by id ([load]).
 */
abstract class LayersDrawable(val model: WallpaperModel) : Drawable(), Initializable {
    override var onStateChanged: ((Boolean) -> Unit)? = null
    override var isInit = false
    override val hasAsync: Boolean get() = true

    private var bitmaps: List<Bitmap?> = emptyList()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()

    protected var offsetX = 0f
    protected var offsetY = 0f

    protected abstract fun onInit()

    protected abstract fun onRelease()

    /**
     * Adds any further change to the matrix that places layer [index].
     */
    protected open fun transform(index: Int, matrix: Matrix) {}

    override fun init() {
        if (isInit) return
        isInit = true
        onInit()
        onStateChanged?.invoke(true)
        invalidateSelf()
    }

    override suspend fun initAsync() {
        bitmaps = withContext(Dispatchers.IO) {
            // A failed save does not stop the load; it only makes load(id) return null later.
            runCatching { ObjectOutputStream(file(model.id).outputStream()).use { it.writeObject(model) } }
            // Each layer tries its cached image first. A layer whose image is still null is
            // skipped by draw.
            model.layers.map { it.loadCacheImage(model.id) ?: it.loadImage() }
        }
        init()
    }

    override fun release() {
        if (!isInit) return
        isInit = false
        onRelease()
        onStateChanged?.invoke(false)
    }

    override fun draw(canvas: Canvas) {
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        model.layers.forEachIndexed { i, layer ->
            val bitmap = bitmaps.getOrNull(i) ?: return@forEachIndexed
            // The layer is enlarged to cover its largest offset on both sides: with all offsets
            // within ±0.05, room is 1.1.
            val room = 1f + 2f * maxOf(abs(layer.minOffsetX), abs(layer.maxOffsetX), abs(layer.minOffsetY), abs(layer.maxOffsetY))
            val scale = max(w / bitmap.width, h / bitmap.height) * room
            // offsetX -1 gives minOffsetX and 1 gives maxOffsetX. With min -0.05, max 0.05 and
            // offsetX 0.5, dx is posX + 0.025, which is 25 px on 1000 px wide bounds.
            val dx = layer.posX + layer.minOffsetX + (layer.maxOffsetX - layer.minOffsetX) * (offsetX + 1f) / 2f
            val dy = layer.posY + layer.minOffsetY + (layer.maxOffsetY - layer.minOffsetY) * (offsetY + 1f) / 2f
            // Order matters: centre the bitmap on the origin, scale it about its centre, then move
            // it to the bounds centre plus the shift, so that transform works in canvas
            // coordinates.
            matrix.setTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
            matrix.postScale(scale, scale)
            matrix.postTranslate(bounds.exactCenterX() + dx * w, bounds.exactCenterY() + dy * h)
            transform(i, matrix)
            canvas.drawBitmap(bitmap, matrix, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private fun file(id: Int) = File(Utils.context.filesDir, "wallpaper-model-$id")

        /**
         * The model of wallpaper [id] kept by an earlier initAsync, or null.
         */
        fun load(id: Int): WallpaperModel? =
            runCatching { ObjectInputStream(file(id).inputStream()).use { it.readObject() as WallpaperModel } }.getOrNull()
    }
}
