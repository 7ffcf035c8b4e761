package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.UserService
import com.briletec.utils.ReflectionUtils.TypeReference

/**
 * Reads the training progress from a fresh profile request, with no presenter attached to the
 * call.
 */
internal suspend fun BattlePresenter.getRatingBeforeTraining(): Float? {
    val request = UserService.profile()

    val response = request.call<ApiResult<UserModel>>(null, object : TypeReference<ApiResult<UserModel>>(){}.superType)

    // Null when the result has no user or the user has no training progress.
    return response.result()?.trainingProgress
}
