/*
 * Wraps the status code, typed data, content type and headers of a finished request, and derives
 * success and a user-facing error message from them.
 */
package com.briletec.requests

import android.content.Context
import com.briletec.utils.Utils

/**
 * Result of a request: code 0, 2xx and 87435 (read from the cache) are transport successes; 1 is
 * a generic error, 100 a failed execute and 101 a cancelled one. Data that is a [Response] has the
 * last word on success and on the error text.
 */
@Suppress("UNCHECKED_CAST")
class ResponseInfo<T>(
    val code: Int,
    data: Any? = null,
    val contentType: String? = null,
    var headers: Map<String, List<String>>? = null
) {
    /**
     * The cast is unchecked, so a wrong type surfaces only where data is used as T.
     */
    val data: T? = data as T?

    val isSuccess: Boolean
        get() = (code == 0 || code in 200..299 || code == 87435) && (data as? Response)?.isSuccess() != false

    /**
     * For example, code 200 with a Response whose isSuccess is false and whose getErrorString is
     * null gives the common error text, and code 101 gives null.
     */
    val errorString: String?
        get() = getErrorMessage(Utils.context)

    /**
     * Null for a success or a cancelled request.
     */
    fun getErrorMessage(context: Context): String? = (data as? Response)?.getErrorString()
        ?: if (isSuccess || code == 101) null
        else context.getString(if (code == 100) R.string.requests_error_connection else R.string.requests_error_common)
}
