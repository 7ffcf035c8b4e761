/*
 * Wraps a server reply as a status code, a message and a payload, where code 0 means success and
 * the payload is hidden otherwise. The extension functions read that payload from a ResponseInfo,
 * either directly or after a runtime check of the payload's type.
 */
package com.briletec.artquiz.model

import com.briletec.requests.Response
import com.briletec.requests.ResponseInfo

open class ApiResult<T>(var code : Int = 0, var msg : String = "", private val rawData : T? = null) : Response {

    companion object {
        const val INVALID_INPUT_DATA : Int = 2
        const val RECORD_NOT_FOUND : Int = 3
        const val RECORD_ALREADY_EXISTS : Int = 4
        const val NEED_TO_LOGIN : Int = 5
        const val NEED_TO_UPGRADE : Int = 6
    }

    override fun getErrorString(): String? = null

    override fun isSuccess(): Boolean = code == 0

    // Payload is only exposed for successful responses
    val data : T?
    get() = if (isSuccess()) rawData else null

    val dataString : String get() = rawData?.toString() ?: ""
}

fun<T : Any> ResponseInfo<ApiResult<T>>.result(): T? {
    return this.data?.data
}

/**
 * Returns the wrapper as ApiResult<T> only when its visible payload is a T. A failed result has
 * null data, so it passes only when T is nullable.
 */
inline fun <reified T> ResponseInfo<*>.apiResult() : ApiResult<T>? {
    val dt = this.data
    if (dt is ApiResult<*>){
        val resultData = dt.data
        if (resultData is T)
            @Suppress("UNCHECKED_CAST")
            return dt as ApiResult<T>
    }
    return null
}
