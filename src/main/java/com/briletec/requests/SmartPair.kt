/*
 * Coroutine helpers that run Requests on the IO dispatcher and return Deferred results. smart
 * starts a cached copy and a fresh request at once and returns both as a SmartPair for the caller
 * to await.
 */
package com.briletec.requests

import com.briletec.requests.callbacks.RequestCallback
import com.briletec.utils.ReflectionUtils
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The answers of a smart request: [cached] is the cached copy (null when nothing is cached),
 * [requested] the fresh one from the server.
 */
class SmartPair<T>(val cached: Deferred<ResponseInfo<T>>?, val requested: Deferred<ResponseInfo<T>>)

/**
 * Runs the request on the IO dispatcher of this scope.
 */
fun <T> CoroutineScope.call(request: Request, dataType: Type?, callback: RequestCallback?): Deferred<ResponseInfo<T>> =
    async(Dispatchers.IO) { request.call<T>(callback, dataType) }

/**
 * Starts the cached copy (see [Request.smartCopy]) and the refresh together.
 */
fun <T> CoroutineScope.smart(request: Request, dataType: Type?, callback: RequestCallback?): SmartPair<T> =
    SmartPair(request.smartCopy()?.let { call<T>(it, dataType, callback) }, call(request, dataType, callback))

/**
 * The anonymous TypeReference subclass records the reified T in its generic superclass, so
 * superType can give the full type, such as List<String>, where a plain T would be erased.
 */
inline fun <reified T> CoroutineScope.smart(request: Request, callback: RequestCallback?): SmartPair<T> =
    smart(request, object : ReflectionUtils.TypeReference<T>() {}.superType, callback)
