/*
 * Holds daily picture notification settings, with a title that picks one of two string resources
 * from notifsEnabled each time it is read.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.R
import com.briletec.ui.utils.string

data class DailyPictureSettingsViewModel(var notifsEnabled: Boolean = false,
                                         var selectedTime: Int = 0,
                                         var times: List<Int> = emptyList()) {

    val title get() = string(if (notifsEnabled) R.string.pick_time_for_notifications else R.string.notifs_disabled)
}
