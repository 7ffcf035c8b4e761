package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.UserService
import com.briletec.requests.data.Cache
import com.briletec.utils.ReflectionUtils.TypeReference

/**
 * Fetches the current user's profile for the battle screen, returning null when the result carries
 * no user.
 */
internal suspend fun BattlePresenter.getProfile(): UserModel? {
    val request = UserService.profile()

    // Progress mode zero keeps this background profile fetch from driving a progress
    // indicator.
    request.progressMode = 0
    // Static caching lets repeated profile loads reuse a stored response.
    request.cachingMode = Cache.STATIC

    // The anonymous TypeReference keeps the generic ApiResult<UserModel> type for parsing.
    val response = request.call<ApiResult<UserModel>>(this, object : TypeReference<ApiResult<UserModel>>(){}.superType)

    return response.result()
}
