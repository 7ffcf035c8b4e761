/*
 * Loads an image or only its size and orientation from an Android resource, a content or file URI,
 * a plain file path, or an HTTP URL, and hands the result to the shared response processing. A
 * source stream is opened lazily, cached in a field and marked, so EXIF orientation, image bounds
 * and pixels can be read in turn by rewinding it; if rewinding fails, the stream is closed and the
 * next read opens it again. Bitmaps are decoded with subsampling when a size is set, rotated
 * upright from the EXIF orientation, and optionally scaled again to fit the requested box exactly.
 */
package com.briletec.requests.http

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.exif.ExifDirectoryBase
import com.drew.metadata.exif.ExifIFD0Directory
import com.briletec.requests.ProgressInputStream
import com.briletec.requests.ResponseInfo
import com.briletec.requests.data.ImageMetadata
import com.briletec.utils.FileUtils
import com.briletec.utils.Utils
import kotlinx.coroutines.yield
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import kotlin.math.max

open class HttpImageRequest : HttpRequest {
    companion object {
        private const val BUFFER_SIZE = 64 * 1024
    }

    var width: Int = 0
        private set
    var height: Int = 0
        private set
    var exact: Boolean = false
        private set
    var resId = -1
        private set

    var responseHeaders: Map<String, List<String>>? = null
    var rotation: Int? = null
    var throwable: Throwable? = null
    val isScaled: Boolean
        get() = width > 0 || height > 0
    private val isMetadata: Boolean
        get() = dataType == ImageMetadata::class.java

    private var stream: BufferedInputStream? = null

    constructor(action: String) : super(action)

    /**
     * Only the size settings and resource id are copied here; rotation, captured errors and
     * response headers start fresh in the copy.
     */
    constructor(request: HttpImageRequest) : super(request) {
        width = request.width
        height = request.height
        exact = request.exact
        resId = request.resId
    }

    /**
     * The resource name becomes the action, while resId selects the resource decoding paths
     * instead of the stream ones.
     */
    constructor(resId: Int) : this(Utils.context.resources.getResourceName(resId)) {
        this.resId = resId
    }

    /**
     * A zero side means that side does not limit the size; the values are also put into params so
     * they travel with the request.
     */
    fun setSize(width: Int, height: Int, exact: Boolean = false) {
        this.width = width
        this.height = height
        this.exact = exact
        params = mapOf("width" to width, "height" to height, "exact" to exact)
    }

    /**
     * The result type is chosen by dataType, and a null result skips processing and returns null;
     * headers from an HTTP load are attached once and then cleared so they do not carry into a
     * later execute.
     */
    @Throws(IOException::class)
    override suspend fun <T> execute(): ResponseInfo<T>? {
        val obj = if (isMetadata) loadMetadata() else loadImage()

        val info: ResponseInfo<T>? = obj?.let {
            processResponse<T>(HttpURLConnection.HTTP_OK, it, "")
        }?.also {
            it.headers = responseHeaders
        }
        responseHeaders = null
        return info
    }

    /**
     * The cast to the erased T is unchecked here, so a mismatched type fails only where the caller
     * uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> parseResponse(code: Int, obj: Any?, contentType: String?): ResponseInfo<T> {
        return ResponseInfo(code, obj as T, contentType)
    }

    override fun copy(): HttpImageRequest {
        return HttpImageRequest(this)
    }

    /**
     * Subsampling during decoding gives only a rough size; the exact pass divides both sides by
     * one factor so the image fits inside the box without distortion.
     */
    private suspend fun loadImage(): Bitmap? {
        var bitmap: Bitmap? = if (resId != -1) loadImageResource() else loadImageAction()
        bitmap = rotateBitmap(bitmap)

        // Scaling happens after the rotation, so with a 90 or 270 rotation the rotated sides are
        // passed back in source order to match the swapped box in getScaleFactor.
        val factor = if (bitmap != null && isScaled && exact) {
            if (!needSwapSizes()) getScaleFactor(bitmap.width, bitmap.height)
            else getScaleFactor(bitmap.height, bitmap.width)
        } else 1f

        // A factor of 1 or less leaves the bitmap as is, so this pass only shrinks.
        if (factor > 1f) {
            bitmap = bitmap?.let {
                val bitmap = Bitmap.createScaledBitmap(it,
                        (it.width / factor).toInt(),
                        (it.height / factor).toInt(), true)

                it.recycle()
                bitmap
            }
        }

        yield()
        return bitmap
    }

    /**
     * Only the bounds are decoded, so outWidth and outHeight are the stored, unrotated sizes; for
     * a resource, rotation is reported from the field as it stands, and EXIF is not read.
     */
    private suspend fun loadMetadata(): ImageMetadata? {
        val options = BitmapFactory.Options().apply {
            inScaled = false
            inJustDecodeBounds = true
        }

        if (resId != -1) {
            BitmapFactory.decodeResource(Utils.context.resources, resId, options)
        } else {
            try {
                takeExifOrientation()
                val stream = getStream() ?: return null

                BitmapFactory.decodeStream(stream, null, options)
            } finally {
                closeStream()
            }
        }

        return ImageMetadata(options.outWidth, options.outHeight, rotation ?: 0)
    }

    /**
     * The box is swapped for 90 or 270 so it is compared with the unrotated source; a zero side
     * divides by Float.MAX_VALUE, giving about 0, so the other side decides. Example: source
     * 4000x3000 with setSize(500, 0) gives max(8, ~0) = 8.
     */
    private fun getScaleFactor(origWidth: Int, origHeight: Int): Float {
        val reqWidth = if (!needSwapSizes()) width else height
        val reqHeight = if (!needSwapSizes()) height else width

        return max(
            origWidth / if (reqWidth > 0) reqWidth.toFloat() else Float.MAX_VALUE,
            origHeight / if (reqHeight > 0) reqHeight.toFloat() else Float.MAX_VALUE
        )
    }

    /**
     * The cached stream is reused until closeStream clears it; an empty action returns null.
     * Errors reported by the progress wrapper are stored in throwable rather than thrown here.
     */
    private suspend fun getStream(): BufferedInputStream? {
        if (stream == null && action.isNotEmpty()) {
            if (!Utils.isUrl(action)) {
                // Strings starting with content or file are parsed as URIs; anything else is taken
                // as a local file path.
                val uri = if (action.startsWith("content") || action.startsWith("file"))
                    Uri.parse(action) else Uri.fromFile(File(action))

                val inputStream = Utils.context.contentResolver.openInputStream(uri)

                stream = inputStream?.let {
                    BufferedInputStream(ProgressInputStream.create(
                            it,
                            Utils.contentSize(Utils.context, uri),
                            hasProgressMode(2),
                            this
                    ) {
                        throwable = it
                    }, BUFFER_SIZE)
                }
            } else {
                call = HttpHelper.call(action, "GET", null, headers, readTimeout, writeTimeout)

                // A result that is not a BufferedInputStream leaves stream null, and callers then
                // return null.
                stream = enqueue(call!!) { response ->
                    this.responseHeaders = response.headers.toMultimap()
                    response.body?.let { body ->
                        val listener = ProgressInputStream.create(
                                body.byteStream(),
                                body.contentLength(),
                                hasProgressMode(2),
                                this
                        ) {
                            throwable = it
                        }

                        BufferedInputStream(listener, BUFFER_SIZE)
                    }
                } as? BufferedInputStream
            }

            // Marked so the stream can be rewound after reading EXIF data or image bounds
            stream?.mark(BUFFER_SIZE)
        }

        return stream
    }

    /**
     * Reset fails once more than BUFFER_SIZE bytes were read after the mark; the stream is then
     * closed so the next getStream opens the source again, which for a URL means a new request.
     */
    private fun resetStream(stream: BufferedInputStream) {
        try {
            stream.reset()
        } catch (e: IOException) {
            closeStream()
        }
    }

    private fun closeStream() {
        FileUtils.close(stream)
        stream = null
    }

    private fun loadImageResource(): Bitmap? {
        if (!isScaled) {
            return BitmapFactory.decodeResource(Utils.context.resources, resId)
        }

        val options = BitmapFactory.Options().apply {
            inScaled = false
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeResource(Utils.context.resources, resId, options)

        // toInt truncates, so a factor below 2 yields 0 or 1, which BitmapFactory treats as no
        // subsampling.
        options.inSampleSize = getScaleFactor(options.outWidth, options.outHeight).toInt()
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeResource(Utils.context.resources, resId, options)
    }

    /**
     * The bounds pass, the pixel pass and the EXIF read all use the same stream, rewound between
     * them, and the finally block closes it whatever the outcome.
     */
    private suspend fun loadImageAction(): Bitmap? {
        try {
            takeExifOrientation()

            val stream = getStream() ?: return null
            if (isScaled) {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }

                BitmapFactory.decodeStream(stream, null, options)

                options.inJustDecodeBounds = false
                options.inSampleSize = getScaleFactor(options.outWidth, options.outHeight).toInt()

                resetStream(stream)
                val inputStream = getStream() ?: return null

                val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
                // A read error captured during decoding is rethrown instead of returning a partly
                // decoded bitmap.
                throwable?.let { throw it }
                throwable = null
                return bitmap
            }

            val result = BitmapFactory.decodeStream(stream)
            throwable?.let { throw it }
            throwable = null
            return result
        } finally {
            closeStream()
        }
    }

    /**
     * A rotation already set, by an earlier call or by the caller, is kept and EXIF is not read;
     * without the tag, rotation stays null and is looked up again on the next load.
     */
    private suspend fun takeExifOrientation() {
        if (rotation != null || !HttpHelper.useExif) return

        val stream = getStream() ?: return
        val directory = ImageMetadataReader.readMetadata(stream)
                .getFirstDirectoryOfType(ExifIFD0Directory::class.java)

        // 274 is the EXIF orientation tag
        if (directory != null && directory.containsTag(ExifDirectoryBase.TAG_ORIENTATION)) {
            // Mirrored and transposed orientations map to 0, so only pure rotations are corrected.
            rotation = when (directory.getInt(ExifDirectoryBase.TAG_ORIENTATION)) {
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }

        resetStream(stream)
    }

    /**
     * The canvas takes the swapped sides for 90 or 270; rotating about the centre and then
     * shifting by half the size difference centres the result. Example: 400x300 at 90 gives a
     * 300x400 canvas and a shift of (-50, 50).
     */
    private fun rotateBitmap(bitmap: Bitmap?): Bitmap? {
        val rotation = this.rotation ?: 0
        if (bitmap == null || (rotation == 0)) return bitmap

        val w = if (!needSwapSizes()) bitmap.width else bitmap.height
        val h = if (!needSwapSizes()) bitmap.height else bitmap.width

        val matrix = Matrix().apply {
            postRotate(rotation.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
            postTranslate((w - bitmap.width) / 2f, (h - bitmap.height) / 2f)
        }

        // The source bitmap is recycled after drawing, so callers must use only the returned one.
        val result = Bitmap.createBitmap(w, h, bitmap.config ?: Bitmap.Config.ARGB_8888)
        with (Canvas(result)) {
            drawBitmap(bitmap, matrix, Paint().apply { isAntiAlias = true })
        }

        bitmap.recycle()
        return result
    }

    /**
     * True only for 90 and 270, where width and height trade places.
     */
    private fun needSwapSizes(): Boolean = (rotation ?: 0) % 180 != 0
}
