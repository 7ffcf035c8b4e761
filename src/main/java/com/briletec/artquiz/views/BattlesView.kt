/*
 * Declares the commands a battles screen takes from its presenter, and the view state that relays
 * them. Every command runs once on the attached view and is not replayed, except init, whose
 * latest model is kept so that a view attaching again is set up with it. The state class forwards
 * each call under the method's name; init goes through single, matching its own strategy, and all
 * the others go through command.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.model.battles.HelpChatType
import com.briletec.artquiz.presenters.BattlesPresenter
import com.briletec.artquiz.viewmodels.BattlesViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Default strategy for every method below that has no annotation of its own.
 */
@OneExecution
interface BattlesView : AppView {
    @AddToEndSingle
    fun init(model: BattlesViewModel)

    fun showRatings()

    fun startBattle()

    fun startTraining()

    fun startBattleWhenResumed()

    fun startTrainingWhenResumed()

    fun startBattleByLobby(lobbyId: String)

    fun showRefillEnergy(type: EnergyDialog.Type)

    fun showEnergyInfo(percent: Int, title: CharSequence, msg: CharSequence)

    fun createLobbyWhenResumed()

    fun suggest()

    fun showHintsInfo(nextAction: BattlesPresenter.Action)

    fun showHelpChat(type: HelpChatType, nextAction: BattlesPresenter.Action)
}

/**
 * Each override hands over the method's name and a block that repeats the call with the same
 * arguments.
 */
class `BattlesView$$State` : `AppView$$State`<BattlesView>(), BattlesView {
    override fun init(model: BattlesViewModel) = single("init") { init(model) }
    override fun showRatings() = command("showRatings") { showRatings() }
    override fun startBattle() = command("startBattle") { startBattle() }
    override fun startTraining() = command("startTraining") { startTraining() }
    override fun startBattleWhenResumed() = command("startBattleWhenResumed") { startBattleWhenResumed() }
    override fun startTrainingWhenResumed() = command("startTrainingWhenResumed") { startTrainingWhenResumed() }
    override fun startBattleByLobby(lobbyId: String) = command("startBattleByLobby") { startBattleByLobby(lobbyId) }
    override fun showRefillEnergy(type: EnergyDialog.Type) = command("showRefillEnergy") { showRefillEnergy(type) }
    override fun showEnergyInfo(percent: Int, title: CharSequence, msg: CharSequence) =
        command("showEnergyInfo") { showEnergyInfo(percent, title, msg) }
    override fun createLobbyWhenResumed() = command("createLobbyWhenResumed") { createLobbyWhenResumed() }
    override fun suggest() = command("suggest") { suggest() }
    override fun showHintsInfo(nextAction: BattlesPresenter.Action) = command("showHintsInfo") { showHintsInfo(nextAction) }
    override fun showHelpChat(type: HelpChatType, nextAction: BattlesPresenter.Action) =
        command("showHelpChat") { showHelpChat(type, nextAction) }
}
