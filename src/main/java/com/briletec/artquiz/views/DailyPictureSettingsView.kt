/*
 * Declares the daily picture settings contract; the interface-level @AddToEndSingle sets that
 * strategy for init.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.DailyPictureSettingsViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface DailyPictureSettingsView : AppView {
  fun init(model: DailyPictureSettingsViewModel)

}
