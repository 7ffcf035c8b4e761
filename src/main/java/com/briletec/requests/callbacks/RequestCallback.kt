/*
 * Lifecycle hooks for a request, each with an empty default so an implementer overrides only what
 * it needs. The request-taking onStart, onPrepare, onSuccess and onError forward to their
 * request-less overloads.
 */
package com.briletec.requests.callbacks

import com.briletec.requests.Request
import com.briletec.requests.ResponseInfo

interface RequestCallback {
    fun onStart(request: Request?) {
        onStart()
    }

    fun onStart() {

    }

    /**
     * Unlike the other hooks, onProgress has no request-less overload.
     */
    fun onProgress(request: Request?, progress: Float) {

    }

    fun onPrepare(request: Request?, response: ResponseInfo<*>) {
        onPrepare(response)
    }

    fun onPrepare(response: ResponseInfo<*>) {

    }

    fun onSuccess(request: Request?, response: ResponseInfo<*>) {
        onSuccess(response)
    }

    fun onSuccess(response: ResponseInfo<*>) {

    }

    fun onError(request: Request?, response: ResponseInfo<*>) {
        onError(response)
    }

    fun onError(response: ResponseInfo<*>) {

    }

    /**
     * onFinished does not forward to any overload either.
     */
    fun onFinished(request: Request?, response: ResponseInfo<*>) {

    }
}
