/*
 * Declares the battle screen's contract: each method is a one-way command from presenter to
 * screen, covering players, hints, questions, timer progress, points, game end, reconnect and
 * search states. A state class implements the same interface, records each call as a command and
 * forwards it to the attached screens. The strategy annotations here decide what is kept for a
 * screen that attaches later.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.battles.GameHintModel
import com.briletec.artquiz.model.battles.QuestionGameModel
import com.briletec.artquiz.model.battles.UserGameState
import com.briletec.artquiz.viewmodels.HintViewModel
import com.briletec.artquiz.viewmodels.TrainingLevelViewModel
import com.briletec.artquiz.viewmodels.UsersViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Applies to every method below that has no annotation of its own: the command reaches the
 * attached screens once, or waits until one attaches, and is then dropped rather than replayed
 * again.
 */
@OneExecution
interface BattleView : AppView {
    fun showPlayers(users: UsersViewModel)
    fun showHints(model: HintViewModel)
    fun updateRivalHints(oneUsed: Boolean, twoUsed: Boolean)
    fun showRivalHint(hint: GameHintModel)
    fun shareInviteUrl(url: String)
    fun showQuestion(question: QuestionGameModel)
    fun startProgress(startSeconds: Long, endSeconds: Long)
    fun changePoints(userId: Int, points: Int)
    fun endGame(gameId: Int, state: UserGameState)
    fun updateTraining(oldModel: TrainingLevelViewModel?, model: TrainingLevelViewModel)
    fun showReconnectView(message: String)
    fun dismissReconnectView()
    fun updateSearchErrorState(show: Boolean)
    fun pauseProgress()
    fun resumeProgress()
    fun completeProgress()
    fun cancelSearchAnim()
    fun showFriendAwaitingTimeout()
    fun showFriendIsGone()
    fun vibrate()

    // Progress show/dismiss share one tag so only the latest state is kept
    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "TAG_PROGRESS")
    override fun showProgress(mode: ProgressMode) {
        super.showProgress(mode)
    }

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "TAG_PROGRESS")
    override fun dismissProgress() {
        super.dismissProgress()
    }
}
