/*
 * Music settings view with one command, init, of which only the latest call is kept.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.MusicSettingsViewModel
import com.briletec.mvp.BaseView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface MusicSettingsView : BaseView {
    @AddToEndSingle
    fun init(model: MusicSettingsViewModel)
}
