package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.ConfigModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.utils.ReflectionUtils

/**
 * The anonymous TypeReference subclass keeps the generic ApiResult<ConfigModel> type at runtime
 * despite erasure.
 */
internal suspend fun DailyPictureSettingsPresenter.loadConfig(): ConfigModel? =
    DataService.config().apply { cacheMode = 1 }
        .call(this, object : ReflectionUtils.TypeReference<ApiResult<ConfigModel>>() {}.superType).result()
