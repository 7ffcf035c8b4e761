/*
 * Declares what a presenter can ask the main screen to do, with Moxy annotations setting how each
 * call is kept for views that attach later.
 */
package com.briletec.artquiz.views

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.briletec.artquiz.model.MainTab
import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.model.battles.InviteModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Methods without their own annotation are one-shot: held while no view is attached, run once,
 * then dropped.
 */
@OneExecution
interface MainView : AppView {

    @AddToEndSingle
    fun init()

    @AddToEndSingle
    fun updateBadges(badges: Map<MainTab, Int>)

    fun reloadCurrent()

    fun startBattleAsInvited(lobbyId: String)

    fun startBattleAsInvitedWhenResumed(lobbyId: String)

    fun showInvite(model: InviteModel)

    fun showRefillEnergy()

    fun loadAd()

    fun showEvent(event: NotificationModel)

    fun showUpdateFlow(info: AppUpdateInfo)

    fun showRestartView()

    fun showDailyPicture()
}
