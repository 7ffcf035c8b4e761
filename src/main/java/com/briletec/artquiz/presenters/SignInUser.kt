/*
 * Builds the sign-in request once in init, then execute sends a silent copy through the presenter
 * and reduces the answer to a ResponseInfo holding a code, the unwrapped result and the content
 * type.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.LoginModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.AppRequest
import com.briletec.requests.ResponseInfo
import com.briletec.requests.callbacks.RequestCallback

/**
 * Signs the user in on the game server with a Firebase ID token. The answer is the LoginModel
 * taken out of the server's ApiResult; the envelope itself goes to [presenter], so its codes (5,
 * 6) are handled there. Both calls are silent: the caller shows its own sign-in error.
 */
class SignInUser(private val presenter: RequestCallback?, private val token: String) : AppRequest("api/User/SignIn") {
    init {
        params = mapOf("token" to token)
        silentError = true
    }

    override suspend fun <T> execute(): ResponseInfo<T>? {
        val response = AppRequest(this).apply { silentError = true }.call<ApiResult<LoginModel>>(presenter)
        // Success becomes 0, codes 100 and 101 pass through unchanged, and any other failure
        // becomes 1. For example, a response with code 101 gives ResponseInfo(101, ...), while one
        // with code 500 gives 1.
        val code = when {
            response.isSuccess -> 0
            response.code == 100 || response.code == 101 -> response.code
            else -> 1
        }
        return ResponseInfo(code, response.result(), response.contentType)
    }

    override fun copy() = SignInUser(presenter, token)
}
