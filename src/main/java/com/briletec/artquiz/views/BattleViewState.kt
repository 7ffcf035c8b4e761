/*
 * Sits between the presenter and the attached battle screens. Each method builds a small command
 * holding its arguments and passes it to the shared viewCommands queue through beforeApply. When
 * at least one screen is attached, it then calls the same method on every screen and finishes with
 * afterApply. With no screen attached it returns early, so the command stays queued and Moxy
 * replays it through the command's apply when a screen attaches. The strategy class and tag given
 * to each ViewCommand decide how the queue treats it: most use one-execution, while the two
 * progress commands share the TAG_PROGRESS tag.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.battles.GameHintModel
import com.briletec.artquiz.model.battles.QuestionGameModel
import com.briletec.artquiz.model.battles.UserGameState
import com.briletec.artquiz.viewmodels.HintViewModel
import com.briletec.artquiz.viewmodels.TrainingLevelViewModel
import com.briletec.artquiz.viewmodels.UsersViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BattleView$$State` : MvpViewState<BattleView>(), BattleView {
    /**
     * Holds the players model so it can be delivered later; being inner, every command also keeps
     * a reference to this state object while it sits in the queue.
     */
    inner class ShowPlayersCommand(val model: UsersViewModel) : ViewCommand<BattleView>("showPlayers", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showPlayers(model)
        }
    }

    override fun showPlayers(users: UsersViewModel) {
        val showPlayersCommand = ShowPlayersCommand(users)
        // beforeApply runs before the attached check so the command is recorded even when no
        // screen is present; moving it below the return would lose every call made while the
        // screen is detached, for example during a configuration change.
        viewCommands.beforeApply(showPlayersCommand)

        // With no screen attached the call ends here and afterApply is skipped, which leaves the
        // command queued for the next screen that attaches.
        if (hasNotView()) return

        // Screens are called directly rather than through apply; if two screens are attached, each
        // receives showPlayers once.
        views.forEach { it.showPlayers(users) }

        // For a one-execution command afterApply removes it from the queue, so a screen that
        // attaches afterwards does not receive the players a second time.
        viewCommands.afterApply(showPlayersCommand)
    }

    inner class ShowHintsCommand(val model: HintViewModel) : ViewCommand<BattleView>("showHints", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showHints(model)
        }
    }

    override fun showHints(model: HintViewModel) {
        val showHintsCommand = ShowHintsCommand(model)
        viewCommands.beforeApply(showHintsCommand)

        if (hasNotView()) return

        views.forEach { it.showHints(model) }

        viewCommands.afterApply(showHintsCommand)
    }

    /**
     * Both flags travel together, so one delivery sets both rival hint indicators; calling (true,
     * false) and then (true, true) while detached queues two commands that replay in that order.
     */
    inner class UpdateRivalHintsCommand(val oneUsed: Boolean, val twoUsed: Boolean) : ViewCommand<BattleView>("updateRivalHints", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.updateRivalHints(oneUsed, twoUsed)
        }
    }

    override fun updateRivalHints(oneUsed: Boolean, twoUsed: Boolean) {
        val updateRivalHintsCommand = UpdateRivalHintsCommand(oneUsed, twoUsed)
        viewCommands.beforeApply(updateRivalHintsCommand)

        if (hasNotView()) return

        views.forEach { it.updateRivalHints(oneUsed, twoUsed) }

        viewCommands.afterApply(updateRivalHintsCommand)
    }

    inner class ShowRivalHintCommand(val hint: GameHintModel) : ViewCommand<BattleView>("showRivalHint", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showRivalHint(hint)
        }
    }

    override fun showRivalHint(hint: GameHintModel) {
        val showRivalHintCommand = ShowRivalHintCommand(hint)
        viewCommands.beforeApply(showRivalHintCommand)

        if (hasNotView()) return

        views.forEach { it.showRivalHint(hint) }

        viewCommands.afterApply(showRivalHintCommand)
    }

    inner class ShareInviteUrlCommand(val url: String) : ViewCommand<BattleView>("shareInviteUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.shareInviteUrl(url)
        }
    }

    override fun shareInviteUrl(url: String) {
        val shareInviteUrlCommand = ShareInviteUrlCommand(url)
        viewCommands.beforeApply(shareInviteUrlCommand)

        if (hasNotView()) return

        views.forEach { it.shareInviteUrl(url) }

        viewCommands.afterApply(shareInviteUrlCommand)
    }

    inner class ShowQuestionCommand(val question: QuestionGameModel) : ViewCommand<BattleView>("showQuestion", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showQuestion(question)
        }
    }

    /**
     * The command stores the same question reference that was passed in, so a queued replay hands
     * the screen that object rather than a snapshot taken at call time.
     */
    override fun showQuestion(question: QuestionGameModel) {
        val showQuestionsCommand = ShowQuestionCommand(question)
        viewCommands.beforeApply(showQuestionsCommand)

        if (hasNotView()) return

        views.forEach { it.showQuestion(question) }

        viewCommands.afterApply(showQuestionsCommand)
    }

    /**
     * Start and end are stored as the two Long values passed in; for example, startProgress(10,
     * 30) queued while detached reaches the screen as 10 and 30 on attach, not recalculated
     * values.
     */
    inner class StartProgressCommand(val startSeconds: Long, val endSeconds: Long) : ViewCommand<BattleView>("startProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.startProgress(startSeconds, endSeconds)
        }

    }

    override fun startProgress(startSeconds: Long, endSeconds: Long) {
        val startProgressCommand = StartProgressCommand(startSeconds, endSeconds)
        viewCommands.beforeApply(startProgressCommand)

        if (hasNotView()) return

        views.forEach { it.startProgress(startSeconds, endSeconds) }

        viewCommands.afterApply(startProgressCommand)
    }

    /**
     * Each call carries one user id with its points, so updating two players takes two calls, each
     * queued and delivered separately.
     */
    inner class ChangePointsCommand(val userId: Int, val points: Int) : ViewCommand<BattleView>("changePoints", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.changePoints(userId, points)
        }
    }

    override fun changePoints(userId: Int, points: Int) {
        val changePointsCommand = ChangePointsCommand(userId, points)
        viewCommands.beforeApply(changePointsCommand)

        if (hasNotView()) return

        views.forEach { it.changePoints(userId, points) }

        viewCommands.afterApply(changePointsCommand)
    }

    /**
     * The game id and final UserGameState are captured together; if the screen is detached when
     * the game ends, the result waits in the queue and is delivered once on attach.
     */
    inner class EndGameCommand(val gameId: Int, val state: UserGameState) : ViewCommand<BattleView>("endGame", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.endGame(gameId, state)
        }
    }

    override fun endGame(gameId: Int, state: UserGameState) {
        val endGameCommand = EndGameCommand(gameId, state)
        viewCommands.beforeApply(endGameCommand)

        if (hasNotView()) return

        views.forEach { it.endGame(gameId, state) }

        viewCommands.afterApply(endGameCommand)
    }

    /**
     * oldModel is nullable and stored as is, so a null old model is replayed to the screen as null
     * alongside the new model.
     */
    inner class UpdateTrainingCommand(val oldModel: TrainingLevelViewModel?, val model: TrainingLevelViewModel) : ViewCommand<BattleView>("updateTraining", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.updateTraining(oldModel, model)
        }
    }

    override fun updateTraining(oldModel: TrainingLevelViewModel?, model: TrainingLevelViewModel) {
        val updateTrainingCommand = UpdateTrainingCommand(oldModel, model)
        viewCommands.beforeApply(updateTrainingCommand)

        if (hasNotView()) return

        views.forEach { it.updateTraining(oldModel, model) }

        viewCommands.afterApply(updateTrainingCommand)
    }

    /**
     * Showing and dismissing the reconnect view are separate one-execution commands; calling both
     * while detached queues both, and the screen receives show followed by dismiss when it
     * attaches.
     */
    inner class ShowReconnectViewCommand(val message: String) : ViewCommand<BattleView>("showReconnectView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showReconnectView(message)
        }
    }

    override fun showReconnectView(message: String) {
        val showReconnectViewCommand = ShowReconnectViewCommand(message)
        viewCommands.beforeApply(showReconnectViewCommand)

        if (hasNotView()) return

        views.forEach { it.showReconnectView(message) }

        viewCommands.afterApply(showReconnectViewCommand)
    }

    inner class DismissReconnectViewCommand : ViewCommand<BattleView>("dismissReconnectView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.dismissReconnectView()
        }
    }

    override fun dismissReconnectView() {
        val dismissReconnectViewCommand = DismissReconnectViewCommand()
        viewCommands.beforeApply(dismissReconnectViewCommand)

        if (hasNotView()) return

        views.forEach { it.dismissReconnectView() }

        viewCommands.afterApply(dismissReconnectViewCommand)
    }

    /**
     * The flag is delivered as passed; calls with true and with false are separate queued
     * commands, not one replacing the other.
     */
    inner class UpdateSearchErrorStateCommand(val show: Boolean) : ViewCommand<BattleView>("updateSearchErrorState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.updateSearchErrorState(show)
        }
    }

    override fun updateSearchErrorState(show: Boolean) {
        val updateSearchErrorStateCommand = UpdateSearchErrorStateCommand(show)
        viewCommands.beforeApply(updateSearchErrorStateCommand)

        if (hasNotView()) return

        views.forEach { it.updateSearchErrorState(show) }

        viewCommands.afterApply(updateSearchErrorStateCommand)
    }

    /**
     * Pause, resume and complete are independent commands, so on replay they reach the screen in
     * the order they were called.
     */
    inner class PauseProgressCommand : ViewCommand<BattleView>("pauseProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.pauseProgress()
        }
    }

    override fun pauseProgress() {
        val pauseProgressCommand = PauseProgressCommand()
        viewCommands.beforeApply(pauseProgressCommand)

        if (hasNotView()) return

        views.forEach { it.pauseProgress() }

        viewCommands.afterApply(pauseProgressCommand)
    }

    inner class ResumeProgressCommand : ViewCommand<BattleView>("resumeProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.resumeProgress()
        }
    }

    override fun resumeProgress() {
        val resumeProgressCommand = ResumeProgressCommand()
        viewCommands.beforeApply(resumeProgressCommand)

        if (hasNotView()) return

        views.forEach { it.resumeProgress() }

        viewCommands.afterApply(resumeProgressCommand)
    }

    inner class CompleteProgressCommand : ViewCommand<BattleView>("completeProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.completeProgress()
        }
    }

    override fun completeProgress() {
        val completeProgressCommand = CompleteProgressCommand()
        viewCommands.beforeApply(completeProgressCommand)

        if (hasNotView()) return

        views.forEach { it.completeProgress() }

        viewCommands.afterApply(completeProgressCommand)
    }

    inner class CancelSearchAnimCommand : ViewCommand<BattleView>("cancelSearchAnim", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.cancelSearchAnim()
        }
    }

    override fun cancelSearchAnim() {
        val cancelSearchAnimCommand = CancelSearchAnimCommand()
        viewCommands.beforeApply(cancelSearchAnimCommand)

        if (hasNotView()) return

        views.forEach { it.cancelSearchAnim() }

        viewCommands.afterApply(cancelSearchAnimCommand)
    }

    inner class ShowFriendAwaitingTimeoutCommand : ViewCommand<BattleView>("showFriendAwaitingTimeout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showFriendAwaitingTimeout()
        }
    }

    /**
     * Queued like the others, so a screen attaching after both friend notices were raised receives
     * showFriendAwaitingTimeout and showFriendIsGone in call order.
     */
    override fun showFriendAwaitingTimeout() {
        val showFriendAwaitingTimeoutCommand = ShowFriendAwaitingTimeoutCommand()
        viewCommands.beforeApply(showFriendAwaitingTimeoutCommand)

        if (hasNotView()) return

        views.forEach { it.showFriendAwaitingTimeout() }

        viewCommands.afterApply(showFriendAwaitingTimeoutCommand)
    }

    inner class ShowFriendIsGoneCommand : ViewCommand<BattleView>("showFriendIsGone", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showFriendIsGone()
        }
    }

    override fun showFriendIsGone() {
        val showFriendIsGoneCommand = ShowFriendIsGoneCommand()
        viewCommands.beforeApply(showFriendIsGoneCommand)

        if (hasNotView()) return

        views.forEach { it.showFriendIsGone() }

        viewCommands.afterApply(showFriendIsGoneCommand)
    }

    inner class VibrateCommand : ViewCommand<BattleView>("vibrate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.vibrate()
        }
    }

    /**
     * A vibration requested while no screen is attached is queued and happens when a screen
     * attaches, not at the moment of the call.
     */
    override fun vibrate() {
        val vibrateCommand = VibrateCommand()
        viewCommands.beforeApply(vibrateCommand)

        if (hasNotView()) return

        views.forEach { it.vibrate() }

        viewCommands.afterApply(vibrateCommand)
    }

    /**
     * This method and the ones down to showError are not declared in BattleView itself and come
     * from the AppView supertype; they follow the same record-then-forward steps.
     */
    inner class UpdateSaveVisibilityCommand : ViewCommand<BattleView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.updateSaveVisibility()
        }
    }

    override fun updateSaveVisibility() {
        val updateSaveVisibilityCommand = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(updateSaveVisibilityCommand)

        if (hasNotView()) return

        views.forEach { it.updateSaveVisibility() }

        viewCommands.afterApply(updateSaveVisibilityCommand)
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<BattleView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showSaveSuccessfully()
        }
    }

    override fun showSaveSuccessfully() {
        val showSaveSuccessfullyCommand = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(showSaveSuccessfullyCommand)

        if (hasNotView()) return

        views.forEach { it.showSaveSuccessfully() }

        viewCommands.afterApply(showSaveSuccessfullyCommand)
    }

    /**
     * The success and error callbacks are stored in the command; while it is queued for a detached
     * screen they stay referenced, together with anything they capture.
     */
    inner class FireBaseAuthCommand(val onSuccess: (String, Boolean) -> Unit, val onError: (String) -> Unit) : ViewCommand<BattleView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.fireBaseAuth(onSuccess, onError)
        }
    }

    override fun fireBaseAuth(onSuccess: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        val fireBaseAuthCommand = FireBaseAuthCommand(onSuccess, onError)
        viewCommands.beforeApply(fireBaseAuthCommand)

        if (hasNotView()) return

        views.forEach { it.fireBaseAuth(onSuccess, onError) }

        viewCommands.afterApply(fireBaseAuthCommand)
    }

    /**
     * Same shape as fireBaseAuth, with both callbacks passed through unchanged to the screen's
     * fireBaseExplicitAuth.
     */
    inner class FireBaseExplicitAuthCommand(val onSuccess: (String, Boolean) -> Unit, val onError: (String) -> Unit) : ViewCommand<BattleView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.fireBaseExplicitAuth(onSuccess, onError)
        }
    }

    override fun fireBaseExplicitAuth(onSuccess: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        val fireBaseExplicitAuthCommand = FireBaseExplicitAuthCommand(onSuccess, onError)
        viewCommands.beforeApply(fireBaseExplicitAuthCommand)

        if (hasNotView()) return

        views.forEach { it.fireBaseExplicitAuth(onSuccess, onError) }

        viewCommands.afterApply(fireBaseExplicitAuthCommand)
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<BattleView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * No arguments are carried, so every queued instance is identical; two calls made while
     * detached are replayed as two separate deliveries.
     */
    override fun showNeedToUpgrade() {
        val showNeedToUpgradeCommand = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(showNeedToUpgradeCommand)

        if (hasNotView()) return

        views.forEach { it.showNeedToUpgrade() }

        viewCommands.afterApply(showNeedToUpgradeCommand)
    }

    /**
     * Uses TAG_PROGRESS as the command tag instead of the method name, with the tag-based strategy
     * declared on BattleView, so it and DismissProgressCommand compete for one queue slot:
     * showProgress followed by dismissProgress while detached leaves only the dismiss to replay.
     */
    inner class ShowProgressCommand(val mode: ProgressMode) : ViewCommand<BattleView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showProgress(mode)
        }
    }

    override fun showProgress(mode: ProgressMode) {
        val showProgressCommand = ShowProgressCommand(mode)
        viewCommands.beforeApply(showProgressCommand)

        if (hasNotView()) return

        views.forEach { it.showProgress(mode) }

        viewCommands.afterApply(showProgressCommand)
    }

    /**
     * Shares the TAG_PROGRESS tag with ShowProgressCommand, which is what lets either one replace
     * the other in the queue.
     */
    inner class DismissProgressCommand : ViewCommand<BattleView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.dismissProgress()
        }
    }

    override fun dismissProgress() {
        val dismissProgressCommand = DismissProgressCommand()
        viewCommands.beforeApply(dismissProgressCommand)

        if (hasNotView()) return

        views.forEach { it.dismissProgress() }

        viewCommands.afterApply(dismissProgressCommand)
    }

    /**
     * Both showError overloads use the tag showError; this one wraps a ResponseInfo of any type
     * argument.
     */
    inner class ShowErrorCommand(val info: ResponseInfo<*>) : ViewCommand<BattleView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showError(info)
        }
    }

    override fun showError(info: ResponseInfo<*>) {
        val showErrorCommand = ShowErrorCommand(info)
        viewCommands.beforeApply(showErrorCommand)

        if (hasNotView()) return

        views.forEach { it.showError(info) }

        viewCommands.afterApply(showErrorCommand)
    }

    /**
     * Serves the String? overload; a null message is stored and delivered to the screen as null.
     */
    inner class ShowError1Command(val message: String?) : ViewCommand<BattleView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BattleView) {
            view.showError(message)
        }
    }

    override fun showError(message: String?) {
        val showErrorMessageCommand = ShowError1Command(message)
        viewCommands.beforeApply(showErrorMessageCommand)

        if (hasNotView()) return

        views.forEach { it.showError(message) }

        viewCommands.afterApply(showErrorMessageCommand)
    }

}
