/*
 * Stands between callers and any attached SingleGameView: each call is wrapped in a ViewCommand,
 * given to the viewCommands queue, then forwarded to every attached view. The queue uses each
 * command's strategy to decide which calls are kept and replayed when a view attaches again, so a
 * recreated screen can rebuild its state. Every method follows one order: build the command,
 * beforeApply, stop if no view is attached, call each view, afterApply. initNextQuestion keeps
 * only its newest call, the two progress commands share one tag, and the rest run once.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.Question
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Every method below shares the views set and the viewCommands queue from MvpViewState; nothing
 * here draws, it only queues and forwards.
 */
class `SingleGameView$$State` : MvpViewState<SingleGameView>(), SingleGameView {

    /**
     * Example: if two questions are sent while the screen is detached, the second replaces the
     * first in the queue, so on attach the view receives only the newest one.
     */
    override fun initNextQuestion(question : Question) {
        val command = InitNextQuestionCommand(question)
        // beforeApply runs before the view check so the strategy can drop older commands and
        // enqueue this one even when no view is attached.
        viewCommands.beforeApply(command)

        // With no view attached, returning here skips afterApply, so the command waits in the
        // queue and is applied when a view attaches.
        if (hasNotView())
            return

        for (view in views)
            view.initNextQuestion(question)
        // afterApply runs only after every view has been called; under AddToEndSingle the command
        // stays queued for replay.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the question so the queue can apply it again later; its tag is the method name.
     */
    inner class InitNextQuestionCommand(val question : Question) : ViewCommand<SingleGameView>("initNextQuestion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.initNextQuestion(question)
        }
    }

    /**
     * Run-once: afterApply removes the command after forwarding, so reattaching the view does not
     * exit a second time.
     */
    override fun exit() {
        val command = ExitCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.exit()
        viewCommands.afterApply(command)
    }

    inner class ExitCommand : ViewCommand<SingleGameView>("exit", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.exit()
        }
    }

    /**
     * updateSaveVisibility and showSaveSuccessfully come from AppView and are queued as run-once
     * commands here, like exit.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.updateSaveVisibility()
        viewCommands.afterApply(command)
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<SingleGameView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.updateSaveVisibility()
        }
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showSaveSuccessfully()
        viewCommands.afterApply(command)
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<SingleGameView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.showSaveSuccessfully()
        }
    }

    /**
     * The callbacks are stored in the command, so while no view is attached they, and whatever
     * they capture, stay referenced until a view attaches and runs the auth call.
     */
    override fun fireBaseAuth(onResult: (uid: String, isFriend: Boolean) -> Unit, onFailure: (onFailureId: String) -> Unit) {
        val command = FireBaseAuthCommand(onResult, onFailure)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.fireBaseAuth(onResult, onFailure)
        viewCommands.afterApply(command)
    }

    inner class FireBaseAuthCommand(val onResult: (uid: String, isFriend: Boolean) -> Unit, val onFailure: (onFailureId: String) -> Unit) : ViewCommand<SingleGameView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.fireBaseAuth(onResult, onFailure)
        }
    }

    /**
     * Same queueing as fireBaseAuth; the stored callbacks are handed to the view's explicit
     * variant unchanged.
     */
    override fun fireBaseExplicitAuth(onResult: (uid: String, isFriend: Boolean) -> Unit, onFailure: (onFailureId: String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onResult, onFailure)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.fireBaseExplicitAuth(onResult, onFailure)
        viewCommands.afterApply(command)
    }

    inner class FireBaseExplicitAuthCommand(val onResult: (uid: String, isFriend: Boolean) -> Unit, val onFailure: (onFailureId: String) -> Unit) : ViewCommand<SingleGameView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.fireBaseExplicitAuth(onResult, onFailure)
        }
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showNeedToUpgrade()
        viewCommands.afterApply(command)
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<SingleGameView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.showNeedToUpgrade()
        }
    }

    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showProgress(mode)
        viewCommands.afterApply(command)
    }

    /**
     * ShowProgressCommand and DismissProgressCommand both use TAG_PROGRESS as their tag and
     * AddToEndSingleByTagStateStrategy, unlike the other commands, whose tag is the method name,
     * so the strategy receives the same tag for show and dismiss.
     */
    inner class ShowProgressCommand(val mode : ProgressMode) : ViewCommand<SingleGameView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.showProgress(mode)
        }
    }

    /**
     * Same call order as showProgress; what stays queued is decided by
     * AddToEndSingleByTagStateStrategy.
     */
    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.dismissProgress()
        viewCommands.afterApply(command)
    }

    inner class DismissProgressCommand : ViewCommand<SingleGameView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.dismissProgress()
        }
    }

    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showError(info)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val info: ResponseInfo<*>) : ViewCommand<SingleGameView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.showError(info)
        }
    }

    /**
     * A second command class is needed because the queue replays through apply, which must call
     * the String? overload; a null message is passed to the view as is.
     */
    override fun showError(message: String?) {
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showError(message)
        viewCommands.afterApply(command)
    }

    /**
     * Shares the tag showError with ShowErrorCommand; both run once, so each is removed after it
     * has reached a view.
     */
    inner class ShowError1Command(val message: String?) : ViewCommand<SingleGameView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleGameView) {
            view.showError(message)
        }
    }

}
