package com.briletec.artquiz.model

import com.briletec.requests.Response

open class ApiResult<T>(var code : Int = 0, var msg : String = "", private val rawData : T? = null) : Response {

    companion object {
        const val INVALID_INPUT_DATA : Int = 2
        const val RECORD_NOT_FOUND : Int = 3
        const val RECORD_ALREADY_EXISTS : Int = 4
        const val NEED_TO_LOGIN : Int = 5
        const val NEED_TO_UPGRADE : Int = 6
    }

    override fun getErrorString(): String? = null

    /**
     * Any nonzero code, including the error constants above, counts as failure.
     */
    override fun isSuccess(): Boolean = code == 0

    // Payload is only exposed for successful responses
    val data : T?
    get() = if (isSuccess()) rawData else null

    /**
     * Unlike data, this renders the payload even when the call failed, and is empty when there is
     * none.
     */
    val dataString : String get() = rawData?.toString() ?: ""
}
