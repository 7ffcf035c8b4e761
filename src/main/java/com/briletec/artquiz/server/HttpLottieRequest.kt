/*
 * Loads a Lottie animation over HTTP and returns it as a ready drawable. First, execute fetches
 * the animation JSON through a child request that shares this request's caching settings. Any
 * listed images are downloaded into a temporary folder, which is then renamed into place. The JSON
 * is parsed into a composition. Each image file is decoded to a Bitmap through the shared bitmap
 * cache, and the drawable's image delegate serves the bitmaps by file name.
 */
package com.briletec.artquiz.server

import android.graphics.Bitmap
import com.airbnb.lottie.LottieCompositionFactory
import com.briletec.artquiz.drawables.LottieDrawable2
import com.briletec.artquiz.model.Lottie
import com.briletec.requests.ResponseInfo
import com.briletec.requests.http.HttpFileRequest
import com.briletec.requests.http.HttpImageRequest
import com.briletec.requests.http.HttpRequest
import com.briletec.utils.CacheManager
import com.briletec.utils.Utils
import com.briletec.utils.set
import java.io.File
import java.util.LinkedHashMap

class HttpLottieRequest : HttpImageRequest {

    private val lottie: Lottie

    /**
     * The Lottie's fileUrl becomes this request's URL, which childRequest fetches as the JSON; the
     * model itself is kept for its image URLs.
     */
    constructor(lottie: Lottie) : super(lottie.fileUrl) {
        this.lottie = lottie
        this.httpMethod = "GET"
    }

    constructor(request: HttpLottieRequest) : super(request) {
        this.lottie = request.lottie
        this.httpMethod = "GET"
    }

    override fun copy(): HttpLottieRequest = HttpLottieRequest(this)

    override suspend fun <T : Any?> execute(): ResponseInfo<T> {
        val jsonRequest = childRequest(action)
        val jsonInfo = jsonRequest.call<String>(null)
        val json = jsonInfo.data

        // A missing or empty JSON body ends the call early with the JSON response's own code and
        // no drawable.
        if (json.isNullOrEmpty()) {
            return ResponseInfo(jsonInfo.code, null, "lottie", jsonInfo.headers)
        }

        val imagesDir: File? = if (lottie.imagesUrls.isNotEmpty()) {
            // Naming the folder after the JSON request's cache key gives each animation its own
            // image folder.
            val imagesDirName = "lottie-${jsonRequest.cacheKey}"
            val tempDirName = "$imagesDirName-temp"
            val rootDir = File(cacheDir, imagesDirName)
            val tempDir = File(cacheDir, tempDirName).apply { if (exists()) delete() }

            lottie.imagesUrls.forEach { url ->
                val fileName = url.fileName()

                if (fileName.isNullOrEmpty()) {
                    return ResponseInfo(1, null, "lottie", jsonInfo.headers)
                }

                val imageFile = File(rootDir, fileName)

                // Images already present in the final folder are not downloaded again; failing to
                // create the temp file or to download aborts with code 1.
                if (!imageFile.exists()) {
                    if (!tempDir.exists()) tempDir.mkdirs()
                    val tempFile = File(tempDir, fileName)
                    if (tempFile.exists()) tempFile.delete()
                    if (!tempFile.createNewFile()) return ResponseInfo(1, null, "lottie", jsonInfo.headers)
                    val imageRequest = HttpFileRequest(url).apply { file = tempFile }
                    val imageInfo = imageRequest.call<File>(null)

                    if (!imageInfo.isSuccess) {
                        return ResponseInfo(1, null, "lottie", jsonInfo.headers)
                    }
                }
            }
            // Images are downloaded into the temp directory and then moved into place
            if (rootDir.exists()) rootDir.delete()
            tempDir.renameTo(rootDir)

            rootDir
        } else {
            null
        }

        // In the Lottie library a null cache key skips composition caching, and value is null when
        // parsing fails.
        val lottieComposition = LottieCompositionFactory.fromJsonStringSync(json, null).value
        val lottieDrawable = LottieDrawable2()
        lottieDrawable.composition = lottieComposition
        lottieDrawable.enableMergePathsForKitKatAndAbove(true)

        if (imagesDir != null) {
            val imagesFiles = imagesDir.listFiles() ?: emptyArray<File>()

            val bitmaps = LinkedHashMap<String, Bitmap>()

            imagesFiles.forEach {
                val imageRequest = HttpImageRequest(it.absolutePath)
                // Each local file is keyed like an image request for its absolute path, so a
                // Bitmap cached earlier is reused rather than loaded again, and a newly loaded one
                // is stored under that key.
                val imageData = CacheManager.bitmapCache[imageRequest.cacheKey]
                var result = imageData?.data

                if (result !is Bitmap) {
                    val imageInfo = imageRequest.call<Bitmap>(null)

                    result = imageInfo.data
                }

                if (result is Bitmap) {
                    bitmaps[it.name] = result

                    CacheManager.bitmapCache[imageRequest.cacheKey] = result
                }
            }

            // The delegate answers Lottie's image asset lookups by file name; an asset with no
            // loaded Bitmap gets null.
            lottieDrawable.setImageAssetDelegate LottieImageAsset@ { asset ->
                val result = bitmaps[asset.fileName]

                return@LottieImageAsset result
            }
        }

        return ResponseInfo(0, lottieDrawable, "lottie", jsonInfo.headers)
    }

    /**
     * Falls back to the internal cache directory when external storage gives none.
     */
    private val cacheDir get() = Utils.context.externalCacheDir ?: Utils.context.cacheDir

    /**
     * Copies headers, method, cache period and caching mode so the JSON fetch is cached exactly as
     * this request would be.
     */
    private fun childRequest(action: String): HttpRequest {
        return HttpRequest(action).also {
            it.headers.putAll(this.headers)
            it.httpMethod = this.httpMethod
            it.cachePeriod = this.cachePeriod
            it.cachingMode = this.cachingMode
        }
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none, since
     * lastIndexOf then gives -1.
     */
    private fun String.fileName() = try {
        this.substring(this.lastIndexOf('/') + 1)
    } catch (e: Throwable) {
        null
    }
}
