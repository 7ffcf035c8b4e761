package com.briletec.artquiz.model

import com.briletec.requests.ResponseInfo

fun<T : Any> ResponseInfo<ApiResult<T>>.result(): T? {
    return this.data?.data
}

/**
 * Returns null when the payload is not a T, including a null payload unless T is nullable.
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
