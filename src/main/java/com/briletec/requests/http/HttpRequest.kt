/*
 * Builds and runs HTTP calls for the Request framework and parses their answers. serializeParams
 * turns the params into a query string or a body. execute builds the URL and the OkHttp call,
 * keeps the call for cancel, and suspends in enqueue until the answer arrives; it then passes the
 * code, text and content type to processResponse and attaches the headers. parseResponse turns
 * such data into a ResponseInfo of the data type.
 */
package com.briletec.requests.http

import android.util.Log
import com.briletec.requests.Request
import com.briletec.requests.ResponseInfo
import com.briletec.requests.serializers.FormSerializer
import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A request to the URL [action] through the shared OkHttp client. GET sends its params as a form
 * query; other methods send them as the body, written by the serializer of [contentType]. The body
 * of the answer is read as the data type: as text for String, otherwise by the serializer of the
 * answer's content type (JSON when none fits).
 */
open class HttpRequest : Request {
    /**
     * Sent with one value per name; dynamic adds or removes Cache-Control here.
     */
    val headers: MutableMap<String, String> = mutableMapOf()
    var httpMethod: String = "POST"
    /**
     * Picks the body serializer for methods other than GET; GET always uses the form serializer.
     */
    var contentType: String = "application/json; charset=utf-8"
    /** Timeouts in milliseconds. */
    var readTimeout: Long = 30000
    var writeTimeout: Long = 10000
    /** Tag of the log lines of this request; null logs nothing. */
    var logTag: String? = null
    /** How much of the params and of the answer is logged. */
    var logParamsLength: Int = 1000
    /**
     * The last call made by execute, kept so that cancel can stop it; null before the first
     * execute.
     */
    protected var call: Call? = null

    /**
     * Marks data that changes on the server: the request asks caches on the way to revalidate.
     */
    var dynamic: Boolean = false
        set(value) {
            field = value
            // Setting false removes any Cache-Control header, including one put in headers by
            // hand.
            if (value) headers["Cache-Control"] = "no-cache" else headers.remove("Cache-Control")
        }

    constructor(action: String) : super(action)

    /**
     * dynamic is assigned through its setter after the headers are copied, so a false value
     * removes any copied Cache-Control header.
     */
    constructor(request: HttpRequest) : super(request) {
        headers.putAll(request.headers)
        httpMethod = request.httpMethod
        contentType = request.contentType
        readTimeout = request.readTimeout
        writeTimeout = request.writeTimeout
        logTag = request.logTag
        logParamsLength = request.logParamsLength
        dynamic = request.dynamic
    }

    override fun serializeParams(params: Any?): String? {
        // Null params produce no query and no body text.
        params ?: return null
        // With no serializer for the content type, the result is null and nothing is written.
        val serializer = (if (httpMethod == "GET") Serializer[FormSerializer::class] else Serializer[contentType]) ?: return null
        return StringWriter().also { serializer.write(params, it) }.toString()
    }

    override suspend fun <T> execute(): ResponseInfo<T>? {
        val query = if (httpMethod == "GET") serializedParams else null
        // For example, action a?x=1 with query y=2 gives a?x=1&y=2, and action a gives a?y=2.
        val url = if (query.isNullOrEmpty()) action else action + (if (action.contains('?')) "&" else "?") + query
        // Every method other than GET gets a body, even when params are null, because OkHttp
        // refuses POST without one.
        val body = if (httpMethod == "GET") null else HttpRequestBody(this)
        val call = HttpHelper.call(url, httpMethod, body, headers, readTimeout, writeTimeout)
        // Stored before enqueue, so cancel reaches the call while it is in flight.
        this.call = call
        // take cuts the logged params, and later the logged answer, to logParamsLength characters.
        logTag?.let { Log.d(it, "$httpMethod $url ${serializedParams.orEmpty().take(logParamsLength)}") }

        return enqueue(call) { response ->
            val text = response.body?.string()
            logTag?.let { Log.d(it, "${response.code} $url ${text.orEmpty().take(logParamsLength)}") }
            // Headers are attached after parsing, as a multimap with lowercase names.
            processResponse<T>(response.code, text, HttpHelper.getContentType(response.body?.contentType()))
                ?.also { it.headers = response.headers.toMultimap() }
        } as? ResponseInfo<T>
    }

    override fun <T> parseResponse(code: Int, data: Any?, contentType: String?): ResponseInfo<T>? {
        // A data type of ResponseInfo<X> stands for X.
        val type = dataType.let {
            // For example, a data type of ResponseInfo<List<Item>> is parsed as List<Item>.
            if (it is ParameterizedType && it.rawType == ResponseInfo::class.java) it.actualTypeArguments[0] else it
        }
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val text = data as? String ?: (data as? ByteArray)?.let { String(it) }
        // Raw text, or the original data when it is neither a String nor bytes, is kept when there
        // is no type or when String is wanted. An empty body with another type gives null data
        // rather than a parse error. Otherwise the serializer of the answer's content type parses
        // the text, with JSON as the fallback, and if neither exists the data is null.
        val value = when {
            text == null || type == null || type == String::class.java -> text ?: data
            text.isEmpty() -> null
            else -> (Serializer[contentType] ?: Serializer[JsonSerializer::class])?.read<Any>(StringReader(text), type)
        }
        return ResponseInfo(code, value, contentType)
    }

    /**
     * Runs the call and hands its response to [block] on OkHttp's thread; the result of the block
     * is returned. Cancelling the coroutine cancels the call; a network failure is thrown.
     */
    protected suspend fun enqueue(call: Call, block: (Response) -> Any?): Any? = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        // Once the coroutine is cancelled, invokeOnCancellation has already run and any later
        // resume is ignored, so a failure caused by that cancel goes nowhere.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // runCatching carries an exception from block, such as a parse failure, into the
                // coroutine instead of leaving it on OkHttp's thread.
                continuation.resumeWith(runCatching { block(response) })
            }
        })
    }

    /**
     * Copies the settings but not the call, so the copy runs on its own.
     */
    override fun copy(): HttpRequest = HttpRequest(this)

    override fun cancel() {
        // Does nothing before execute; cancelling a call that has already finished has no effect.
        call?.cancel()
    }
}
