package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.UserSettingsModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.UserService
import com.briletec.utils.ReflectionUtils

/**
 * The anonymous subclass preserves ApiResult<UserSettingsModel> for deserialisation. result()
 * yields null when no model is returned.
 */
internal suspend fun DailyPictureSettingsPresenter.loadCurrent(): UserSettingsModel? =
    UserService.settings().call(this, object : ReflectionUtils.TypeReference<ApiResult<UserSettingsModel>>() {}.superType).result()
