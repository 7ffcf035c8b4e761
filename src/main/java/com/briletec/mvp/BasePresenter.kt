/*
 * Base presenter for Moxy MVP screens that runs Requests in presenterScope, sends failed responses
 * to the view as errors and keeps one shared progress indicator. The request helpers resolve the
 * response type through reified generics and an anonymous TypeReference, and pass this presenter
 * as the RequestCallback so that onError reaches the view. Progress is reference counted, so each
 * showProgress must be matched by one dismissProgress. withProgress and asSmartFlow arrange that
 * dismissal on completion. Only the first show schedules the indicator, and only the last dismiss
 * hides it.
 */
package com.briletec.mvp

import com.briletec.requests.Request
import com.briletec.requests.ResponseInfo
import com.briletec.requests.SmartPair
import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.smart
import com.briletec.ui.controls.ProgressMode
import com.briletec.utils.CacheManager
import com.briletec.utils.ReflectionUtils
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.single
import moxy.MvpPresenter
import moxy.presenterScope

@Suppress("MemberVisibilityCanBePrivate")
abstract class BasePresenter<V : BaseView> : MvpPresenter<V>(), RequestCallback {

    open val hasContent: Boolean
        get() = false

    /**
     * Number of showProgress calls not yet matched by dismissProgress.
     */
    var progressCount = 0
        private set
    /**
     * Pending delayed show. It is cancelled when the count returns to zero, so work that finishes
     * within the delay never displays the indicator.
     */
    private var progressJob: Job? = null

    @Deprecated("This method is deprecated", ReplaceWith("smart<T>(this)"))
    inline fun <reified T> Request.smart(): SmartPair<T> = presenterScope.smart(this)
    /**
     * The anonymous TypeReference subclass keeps the full generic type of T at runtime for
     * response parsing.
     */
    inline fun <reified T> CoroutineScope.smart(request: Request): SmartPair<T> =
            smart(request, object : ReflectionUtils.TypeReference<T>() {}.superType, this@BasePresenter)

    @Deprecated("This method is deprecated", ReplaceWith("async(IO) { this.call<T>() }", "kotlinx.coroutines.Dispatchers.IO"))
    inline fun <reified T> Request.async(): Deferred<ResponseInfo<T>> = presenterScope.async { call<T>() }

    @Deprecated("This method is deprecated", ReplaceWith("withContext(IO) { this.call<T>().getData()!! }",
            "kotlinx.coroutines.withContext", "kotlinx.coroutines.Dispatchers.IO"))
    suspend inline fun <reified T> Request.asyncAwait(): T? = async<T>().await().data

    @Deprecated("This method is deprecated", ReplaceWith("withContext<Boolean>(IO) { call<T>().isSuccess }", "kotlinx.coroutines.Dispatchers.IO"))
    suspend inline fun <reified T> Request.isSuccessful(): Boolean = withContext(Dispatchers.IO) { call<T>().isSuccess }

    suspend inline fun <reified T> Request.call(): ResponseInfo<T> = call(this@BasePresenter, object : ReflectionUtils.TypeReference<ResponseInfo<T>>() {}.superType)

    fun <T> Flow<ResponseInfo<T>>.handle(tag: String? = null) = onEach { onHandle(it, tag) }
    /**
     * single() needs exactly one emission and throws if the flow emits none or several.
     */
    suspend fun <T> Flow<ResponseInfo<T>>.fetch(tag: String? = null) = onEach { onHandle(it, tag) }.single()
    open fun onHandle(response: ResponseInfo<*>, tag: String? = null) {
        // Successful responses and the TAG_SILENT_ERROR tag skip the error message.
        if (response.isSuccess || tag == TAG_SILENT_ERROR)
            return
        viewState.showError(response.errorString)
    }

    companion object {
        const val TAG_SILENT_ERROR = "com.briletec.mvp.BasePresenter.TAG_SILENT_ERROR"
    }

    fun <T : Job> T.withProgress(mode: ProgressMode? = null, delay: Long = 0): T {
        showProgress(mode, delay)
        // The completion handler may run off the main thread, so dismissal is relaunched on the UI
        // scope.
        invokeOnCompletion { presenterScope.launchUI { dismissProgress() } }
        return this
    }

    fun <T> SmartPair<T>.withProgress(mode: ProgressMode? = null, delay: Long = 0): SmartPair<T> {
        // With a cached value, no progress is shown for the refresh request.
        if (cached === null) {
            requested.withProgress(mode, delay)
        }
        return this
    }

    // Emits the cached response first (null when there is none), then the fresh one.
    inline fun <reified T> Request.asSmartFlow(mode: ProgressMode? = null, delay: Long = 0,
                                               callback: RequestCallback = this@BasePresenter): Flow<ResponseInfo<T>?> {
        // Progress is shown only when the cache has no entry for this key and a mode is given.
        // With mode null, nothing is shown here.
        val needsProgress = !CacheManager.containsKey(cacheKey) && mode != null
        if (needsProgress) {
            showProgress(mode, delay)
        }
        return flow<ResponseInfo<T>?> {
            // First emission is null when smartCopy returns none.
            emit(smartCopy()?.call(callback, object : ReflectionUtils.TypeReference<ResponseInfo<T>>() {}.superType))
            emit(call(callback, object : ReflectionUtils.TypeReference<ResponseInfo<T>>() {}.superType))
        }.flowOn(Dispatchers.IO).onCompletion { if (needsProgress) presenterScope.launchUI { dismissProgress() } }
    }

    override fun onError(request: Request?, response: ResponseInfo<*>) {
        super<RequestCallback>.onError(request, response)
        // The base callback has already run, and silent requests only skip the view error.
        if (request?.silentError == true) return
        viewState.showError(response)
    }

    fun showProgress(mode: ProgressMode? = null, delay: Long = 0) {
        // With two overlapping requests, the first call launches the job and sets the count to 1,
        // and the second raises it to 2. The first dismiss drops it to 1 and does nothing visible.
        // The second dismiss reaches 0 and hides the indicator.
        if (progressCount == 0) {
            progressJob = presenterScope.launchHere {
                kotlinx.coroutines.delay(delay)
                // Without a mode the view shows the full loading layer.
                viewState.showProgress(mode ?: ProgressMode.LOADING)
            }
        }
        progressCount++
    }

    fun dismissProgress() {
        // Clamped at zero so an unmatched dismiss cannot make later shows skip scheduling.
        progressCount = Math.max(progressCount - 1, 0)
        if (progressCount == 0) {
            progressJob?.cancel()
            progressJob = null
            viewState.dismissProgress()
        }
    }
}
