/*
 * Downloads a GET response body to exactly one destination: a cache file, a given file or a given
 * stream. beforeExecute rejects requests that set more than one destination. execute opens the
 * chosen output, builds the call through HttpHelper and hands the response to readBody, which
 * copies the body with progress reporting and closes the output. With caching on, parseResponse
 * reports the cache file as the data.
 */
package com.briletec.requests.http

import com.briletec.requests.ProgressInputStream
import com.briletec.requests.ResponseInfo
import com.briletec.utils.CacheManager
import com.briletec.utils.FileUtils
import okhttp3.Response
import java.io.BufferedOutputStream
import java.io.File
import java.io.OutputStream

open class HttpFileRequest : HttpRequest {

    var stream: OutputStream? = null
        set(value) {
            // A stream that is not buffered gets wrapped in a BufferedOutputStream, while null and
            // already-buffered streams are kept as given.
            field = if (value == null || value is BufferedOutputStream) value else BufferedOutputStream(value)
        }

    var file: File? = null

    constructor(action: String) : super(action)

    constructor(request: HttpFileRequest) : super(request) {
        stream = request.stream
        file = request.file
    }

    /**
     * For example, caching on plus a file set gives a count of 2 and throws before any network
     * work.
     */
    override fun beforeExecute(): Boolean {
        var count = 0
        if (isCacheEnabled) count++
        if (file != null) count++
        if (stream != null) count++
        if (count > 1) throw IllegalArgumentException("HttpFileRequest does not support multiple destinations")
        return super.beforeExecute()
    }

    override suspend fun <T> execute(): ResponseInfo<T>? {
        // Destination priority: cache file, then target file, then the supplied stream
        val output = (if (isCacheEnabled) {
            // If the cache file cannot be created, execution ends with a ResponseInfo coded -1.
            val file = CacheManager.createEmptyFile(cacheKey, cachePeriod, ".cache")
                    ?: return ResponseInfo(-1)
            FileUtils.outputStream(file)
        } else null) ?: file?.let { FileUtils.outputStream(it) } ?: stream ?: return null
        // An output is open at this point, because with no destination the elvis chain above
        // already returned null.
        val call = HttpHelper.call(action = action, method = "GET", body = null, headers = headers, readTimeout = readTimeout, writeTimeout = writeTimeout)
        this.call = call

        val execute = { response: Response -> readBody<T>(response, output) }
        // The result of enqueue is cast, so a result that is not a ResponseInfo becomes null.
        return enqueue(call, execute) as? ResponseInfo<T>
    }

    override fun <T> parseResponse(code: Int, obj: Any?, contentType: String?): ResponseInfo<T> {
        // With caching on, the data is the cache file found by key and obj is ignored.
        return ResponseInfo(code = code, data = if (isCacheEnabled) CacheManager.getFile(cacheKey) else obj, contentType = contentType)
    }

    override fun copy(): HttpFileRequest {
        return HttpFileRequest(this)
    }

    override fun readCacheData(): Any? {
        return null
    }

    fun <T> readBody(response: Response, output: OutputStream): Any? {
        var responseInfo: ResponseInfo<T>? = null
        val body = response.body
        try {
            if (response.isSuccessful && body != null) {
                val input = body.byteStream()
                // closeStreams is false, so the output stays open until the finally block. The
                // progress wrapper gets the body length, which OkHttp gives as -1 when it is
                // unknown.
                if (FileUtils.copyStream(input = ProgressInputStream.create(input, body.contentLength(), hasProgressMode(2), this), output = output, closeStreams = false)) {
                    // Success is always reported as code 200, whatever the actual response code
                    // was.
                    responseInfo = processResponse(code = 200, data = null, contentType = HttpHelper.getContentType(body.contentType()))
                    responseInfo?.headers = response.headers.toMultimap()
                    body.close()
                    return responseInfo
                }
            }
            // When the response succeeded but the copy failed, the partly written target file is
            // deleted.
            if (response.isSuccessful) file?.delete()
            body?.close()
        } finally {
            body?.close()
            // The output is closed on every path, including when an exception is thrown.
            FileUtils.close(output)
        }
        return responseInfo
    }
}
