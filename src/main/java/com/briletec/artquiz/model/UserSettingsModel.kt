package com.briletec.artquiz.model

/**
 * Daily picture push settings of the user (api/user/settings).
 * @property pushTime minutes after midnight, one of ConfigModel.pushTimes
 */
data class UserSettingsModel(
    var pushTime: Int = 0,
    var isPushEnabled: Boolean = false
)
