/*
 * Streams an HTTP request's parameters into an OkHttp request body, choosing the encoding from the
 * request's content type and method. contentType parses the request's content type string into the
 * media type for the header. writeTo either hands the params to MultipartSerializer or writes the
 * already serialized params text. Both paths write through a ProgressOutputStream built over the
 * sink's output stream.
 */
package com.briletec.requests.http

import com.briletec.requests.ProgressOutputStream
import com.briletec.requests.Request
import com.briletec.requests.serializers.MultipartSerializer
import com.briletec.utils.FileUtils
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class HttpRequestBody(private val request: HttpRequest) : RequestBody() {
    override fun contentType(): MediaType? {
        return request.contentType.toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        try {
            // Only this exact multipart content type, boundary included, selects multipart
            // encoding; any other multipart string falls through to the plain branch.
            if (request.contentType == "multipart/form-data; boundary=731585a800ab43229f520cdc49452eb3") {
                val multipartSerializer = MultipartSerializer(
                        ProgressOutputStream.create(
                                sink.outputStream(),
                                request.params?.let { MultipartSerializer.sizeOf(it) } ?: 0L,
                                request.hasProgressMode(1),
                                request
                        )
                )
                multipartSerializer.write(request.params)
            } else if (request.httpMethod != "GET") {
                val body = request.serializedParams
                if (body != null) {
                    val progressOutputStream = ProgressOutputStream.create(
                            sink.outputStream(),
                            body.length.toLong(),
                            request.hasProgressMode(1),
                            request
                    )
                    FileUtils.writeStream(progressOutputStream, body)
                }
            }
        } catch (e: IOException) {
            //rethrow stream exception;
            throw e
        } catch (throwable: Throwable) {
            // Any other failure is printed and wrapped, so callers of writeTo only ever see an
            // IOException.
            throwable.printStackTrace()
            throw IOException(throwable)
        }
    }
}
