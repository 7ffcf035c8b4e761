/*
 * Holds one wallpaper layer's image path, position and offset limits, and moves its image through
 * two stores. cacheImage downloads it into CacheManager under a key built from the id and image,
 * saveImage copies that cached file into external storage, and loadImage decodes the saved copy.
 * Calls must follow that order, since each step reads what the previous one wrote.
 */
package com.briletec.artquiz.model.wallpapers

import android.graphics.Bitmap
import com.briletec.artquiz.utils.AppUtils
import com.briletec.requests.Request
import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.http.HttpFileRequest
import com.briletec.requests.http.HttpImageRequest
import com.briletec.utils.CacheManager
import com.briletec.utils.Utils
import java.io.File
import java.io.Serializable

data class LayerModel(
    var image: String? = null,
    var posX: Float = 0f,
    var posY: Float = 0f,
    var minOffsetX: Float = 0f,
    var maxOffsetX: Float = 0f,
    var minOffsetY: Float = 0f,
    var maxOffsetY: Float = 0f
) : Serializable {
    fun hasCache(id: Int) =
        CacheManager.containsKey(buildKey(id))

    fun hasSaved() =
        buildFile().exists()

    suspend fun cacheImage(
        id: Int,
        onProgressChanged: ((Float) -> Unit)? = null
    ): Boolean {
        // cached file lives for one day
        val file = CacheManager.createEmptyFile(buildKey(id), 86400000L, ".data") ?: return false
        // Downloads from the image path with the host added, straight into the empty cache file;
        // the result is whether the request succeeded.
        return HttpFileRequest(AppUtils.addHost(image)).apply {
            this.file = file
            progressMode = Request.PROGRESS_DOWNLOAD
        }.call<Any?>(object : RequestCallback {
            override fun onProgress(request: Request?, progress: Float) {
                onProgressChanged?.invoke(progress)
            }
        }).isSuccess
    }

    fun saveImage(id: Int): Boolean {
        val file = buildFile()
        // Fails when nothing is cached for this id, so cacheImage must run first; overwriting lets
        // a later save replace an earlier copy.
        val cacheFile = CacheManager.getFile(buildKey(id)) ?: return false
        return runCatching { cacheFile.copyTo(file, true) }.isSuccess
    }

    fun loadCacheImage(id: Int) = CacheManager.getBitmap(buildKey(id))

    suspend fun loadImage() = HttpImageRequest(buildFile().absolutePath).call<Bitmap>(null).data

    /**
     * Named from the image hash alone, so layers with the same image but different ids share one
     * saved file.
     */
    fun buildFile() = File(Utils.context.getExternalFilesDir(null), "wallpaper-image-${image.hashCode()}.png")

    fun buildKey(id: Int) = "wallpaper-image-${id}-${image.hashCode()}.png"
}
