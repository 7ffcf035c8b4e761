/*
 * Shows and changes the puzzle music setting. On first attach it logs an entry event, copies the
 * stored flag into a view model and hands that model to the view. Each change logs, saves the
 * flag, updates the model and sends a local broadcast.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.viewmodels.MusicSettingsViewModel
import com.briletec.artquiz.views.MusicSettingsView
import com.briletec.mvp.BasePresenter
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.utils.Utils

import moxy.InjectViewState

@InjectViewState
class MusicSettingsPresenter : BasePresenter<MusicSettingsView>() {

    private val model = MusicSettingsViewModel()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppUtils.logEvent("soundSettingsEnter")
        model.puzzleMusicOn = Settings.puzzleMusicOn
        viewState.init(model)
    }

    fun changePuzzleMusicSetting(on: Boolean) {
        AppUtils.logEvent(if (on) "musicEnabled" else "musicDisabled")
        Settings.puzzleMusicOn = on
        // The flag is saved before the broadcast, so listeners that read it see the new value.
        Settings.save()
        model.puzzleMusicOn = on
        Utils.context.sendLocalBroadcast("com.briletec.artquiz.ACTION_UPDATE_MUSIC_SETTINGS")
    }
}
