/*
 * Base for requests that run through subclass execute and parse methods, with caching and
 * callbacks around them. call(callback, dataType) stores the type, posts callback events, and
 * delegates to the private call. That call picks between stored data, a fresh execution with the
 * success written to CacheManager, and stored data again as an offline fallback. The cache key is
 * built lazily from action and serialized params and is reset whenever params change.
 * fromCacheData and toCacheData hold per-call state and are cleared on every exit of the private
 * call.
 */
package com.briletec.requests

import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpHelper
import com.briletec.utils.CacheManager
import com.briletec.utils.ReflectionUtils
import com.briletec.utils.launchUI
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

abstract class Request(open val action: String) {

    /**
     * Empty means not computed yet; the getter fills and keeps it. Setting serializedParams resets
     * it to empty.
     */
    open var cacheKey: String = ""
        get() {
            if (field.isNotEmpty()) return field
            // An interceptor result that is empty is computed again on the next read.
            if (cacheKeyIntercepter != null) field = cacheKeyIntercepter!!.invoke(this)
            else {
                var mixed = action
                val params = serializedParams
                if (!params.isNullOrEmpty()) mixed += ";" + params
                // For action "a" with no params this gives "c" + 97, i.e. "c97". hashCode may be
                // negative, giving a "c-" prefix.
                field = "c" + mixed.hashCode()
            }
            return field
        }
        protected set

    @Deprecated("Use cachingMode enum instead",
        ReplaceWith("cachingMode", "com.briletec.requests.data.Cache"))
    var cacheMode: Int
        get() = cachingMode.mode
        set(value) {
            cachingMode = Cache.getByMode(value)
        }

    var cachingMode: Cache = Cache.NONE
        set(value) {
            field = value
            // Turning caching on with no period set gives the default period, so isCacheEnabled
            // can become true without an explicit cachePeriod.
            if (value != Cache.NONE && cachePeriod == 0L) cachePeriod = CACHE_10_YEARS
        }

    var cachePeriod: Long = 0

    var progressMode: Int = PROGRESS_NONE
    var tag: Any? = null
    var cacheKeyIntercepter: ((Request) -> String)? = null
    var callback: RequestCallback? = null
    private var fromCacheData: ResponseInfo<*>? = null
    private var toCacheData: Any? = null
    var serializedParams: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                // Serialized once, on demand. The base serializeParams returns null, so without an
                // override the key depends on action alone.
                params?.let { field = serializeParams(it) }
            }
            return field
        }
        private set(value) {
            field = value
            cacheKey = ""
        }
    var silentError: Boolean = false
    protected var dataType: Type? = null

    var params: Any? = null
        set(value) {
            field = value
            // Goes through the private setter, which also clears cacheKey so it is derived again
            // from the new params.
            serializedParams = null
        }

    private val actualCachingMode: Cache
        get() = if (isCacheEnabled) {
            cachingMode
        } else {
            Cache.NONE
        }

    val isCacheEnabled: Boolean
        get() = cachingMode != Cache.NONE && cachePeriod > 0 && !cacheKey.isEmpty()

    constructor(request: Request) : this(request.action) {
        // cachingMode goes first because its setter may fill in the default period; the next line
        // then overwrites that with the source's real period.
        cachingMode = request.cachingMode
        cachePeriod = request.cachePeriod
        params = request.params
        tag = request.tag
        progressMode = request.progressMode
        cacheKeyIntercepter = request.cacheKeyIntercepter
    }

    protected open fun serializeParams(params: Any?): String? {
        return null
    }

    fun hasProgressMode(progressMode: Int): Boolean {
        // Bitwise test. With progressMode 0x03, asking for PROGRESS_DOWNLOAD gives 0x03 and 0x02 =
        // 2 > 0, so true.
        return this.progressMode and progressMode > 0
    }

    private val fromCache: ResponseInfo<*>?
        get() = if (CacheManager.containsKey(cacheKey)) {
            // Stored data is parsed through the subclass parseResponse with a fixed code. The
            // content type comes from the extension saved with the entry.
            parseResponse<Any>(87435, readCacheData(),
                HttpHelper.getContentType(CacheManager.getExtension(cacheKey)))
        } else null

    private fun <T>  getFromCacheData(): ResponseInfo<T>? {
        // Read from CacheManager at most once per call; the private call clears it before
        // returning.
        if (fromCacheData == null) fromCacheData = fromCache
        return fromCacheData as ResponseInfo<T>?
    }

    protected open fun readCacheData(): Any? {
        return CacheManager.getObject<Any>(cacheKey, Any::class)
    }

    private fun toCache(contentType: String?) {
        toCacheData?.let {
            // Only data handed to processResponse during this call is stored, under the current
            // key and period.
            CacheManager.setObject(cacheKey, it, cachePeriod,
                HttpHelper.getExtension(contentType))
        }
    }

    private suspend fun <T> call(): ResponseInfo<T> {
        try {
            // STATIC serves stored data without executing when it exists; otherwise it falls
            // through to a normal execution.
            if (actualCachingMode == Cache.STATIC) {
                val fromCacheData = getFromCacheData<T>()
                if (fromCacheData != null) {
                    this.fromCacheData = null
                    toCacheData = null
                    return fromCacheData
                }
            }

            val result: ResponseInfo<T> = if (beforeExecute()) {
                // A null from safeExecute, meaning a thrown error or a null from execute, becomes
                // code 100. If beforeExecute declines, the result is code 1.
                safeExecute<T>() ?: ResponseInfo<T>(100)
            } else {
                ResponseInfo(1)
            }

            if (isCacheEnabled && result.isSuccess) toCache(result.contentType)

            // The cached fallback is used only for a failed, non-cancelled result in OFFLINE mode
            // with silentError off. Code 101 comes from safeExecute on interruption or
            // cancellation.
            if (result.isSuccess || result.code == 101 ||
                silentError || actualCachingMode != Cache.OFFLINE) {
                fromCacheData = null
                toCacheData = null
                return result
            }

            var fallback = getFromCacheData<T>()
            // With no stored data, the original failure is returned.
            if (fallback == null) fallback = result

            fromCacheData = null
            toCacheData = null

            return fallback
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            fromCacheData = null
            toCacheData = null
            return ResponseInfo<T>(1)
        }
    }

    private suspend fun <T> safeExecute(): ResponseInfo<T>? {
        try {
            return execute<T>()
        } catch (e: InterruptedException) {
            return ResponseInfo<T>(101)
        } catch (e: CancellationException) {
            return ResponseInfo<T>(101)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return null
        }
    }

    protected open fun beforeExecute(): Boolean {
        return true
    }

    @Throws(IOException::class)
    protected abstract suspend fun <T> execute(): ResponseInfo<T>?

    suspend inline fun <reified T> call(callback: RequestCallback?): ResponseInfo<T> {
        return call(callback, object : ReflectionUtils.TypeReference<T>() {}.superType)
    }

    suspend fun <T> call(callback: RequestCallback?, dataType: Type?): ResponseInfo<T> {
        this.dataType = dataType
        // Without a callback, no UI events are posted and no callback is stored.
        if (callback == null) return call();

        this.callback = callback
        GlobalScope.launchUI {
            this@Request.callback?.onStart(this@Request)
        }

        val response: ResponseInfo<T> = call()

        // onPrepare runs on the calling coroutine, before the UI posts onFinished and then
        // onSuccess or onError.
        if (response.isSuccess) this.callback?.onPrepare(this, response)

        GlobalScope.launchUI {
            this@Request.callback?.onFinished(this@Request, response)
            if (response.isSuccess) this@Request.callback?.onSuccess(this@Request, response)
            else this@Request.callback?.onError(this@Request, response)
        }

        return response
    }

    fun reportProgress(mode: Int, progress: Float): Job {
        return GlobalScope.launchUI {
            callback?.onProgress(
                this@Request,
                // With both directions tracked, upload fills the first half and download the second
                when {
                    // With both modes set, upload 0.4 reports 0.2 and download 0.4 reports 0.7.
                    mode == PROGRESS_UPLOAD && hasProgressMode(PROGRESS_DOWNLOAD) ->
                        progress / 2
                    mode == PROGRESS_DOWNLOAD && hasProgressMode(PROGRESS_UPLOAD) ->
                        0.5f + progress / 2
                    else -> progress
                }
            )
        }
    }

    protected fun <T>  processResponse(code: Int, data: Any?, contentType: String?):
            ResponseInfo<T>? {
        // Remembered so the private call can write it to the cache after a successful result.
        toCacheData = data
        return parseResponse(code, data, contentType)
    }

    protected open fun <T> parseResponse(code: Int, data: Any?, contentType: String?):
            ResponseInfo<T>? {
        return null
    }

    fun smartCopy(): Request? {
        val request = if (CacheManager.containsKey(cacheKey)) {
            // The copy answers from the stored entry through the STATIC path.
            copy().apply { cachingMode = Cache.STATIC }
        } else null
        // This request then refreshes from the network. When a cached copy exists, silentError
        // turns off the offline fallback for this request.
        cachingMode = Cache.REFRESH
        silentError = request != null

        return request
    }

    abstract fun copy(): Request

    open fun cancel() {
    }

    companion object {
        const val PROGRESS_NONE = 0
        const val PROGRESS_UPLOAD = 0x01
        const val PROGRESS_DOWNLOAD = 0x02
        /**
         * Equals 3650 days counted in milliseconds.
         */
        const val CACHE_10_YEARS = 315360000000L

        @Deprecated("Use CachingMode enum instead", replaceWith = ReplaceWith(
            "Cache.NONE", "com.briletec.requests.data.Cache"))
        const val CACHE_NONE = 0
        @Deprecated("Use CachingMode enum instead", replaceWith = ReplaceWith(
            "Cache.STATIC", "com.briletec.requests.data.Cache"))
        const val CACHE_STATIC = 0x01
        /** Data from cache used only in case network error */
        @Deprecated("Use CachingMode enum instead", replaceWith = ReplaceWith(
            "Cache.OFFLINE", "com.briletec.requests.data.Cache"))
        const val CACHE_OFFLINE = 0x02
        @Deprecated("Use CachingMode enum instead", replaceWith = ReplaceWith(
            "Cache.REFRESH", "com.briletec.requests.data.Cache"))
        const val CACHE_REFRESH = 0x04
    }
}
