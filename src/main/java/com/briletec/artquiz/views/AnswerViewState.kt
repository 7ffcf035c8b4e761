/*
 * Records every AnswerView call as a command object and forwards it to each attached view. Each
 * method builds a command and passes it through viewCommands.beforeApply. It then calls the live
 * views and finally calls viewCommands.afterApply. This lets Moxy replay queued commands to a view
 * that attaches later. Most commands use OneExecutionStateStrategy. The two progress commands
 * instead use AddToEndSingleByTagStateStrategy under a shared tag.
 */
package com.briletec.artquiz.views

import android.graphics.Bitmap
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * A presenter's viewState calls this class in place of the real views. It covers the AnswerView
 * method and all inherited AppView and BaseView methods, so every call goes through the command
 * queue.
 */
open class `AnswerView$$State` : MvpViewState<AnswerView>(), AnswerView {

    override fun init(bitmap: Bitmap) {
        val command = InitCommand(bitmap)
        // beforeApply must run before the early return, so the command is queued even when no view
        // is attached yet.
        viewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped. Under OneExecutionStateStrategy the
        // command stays queued and runs once when a view attaches, rather than being lost.
        if (hasNotView()) return
        views.forEach { it.init(bitmap) }

        // For OneExecutionStateStrategy, afterApply removes the command after the live views have
        // run it, so it is not replayed on reattach.
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the bitmap reference, so the bitmap stays reachable for as long as the command is
     * queued.
     */
    inner class InitCommand(val bitmap: Bitmap) : ViewCommand<AnswerView>("init", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.init(bitmap)
        }
    }

    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.updateSaveVisibility() }

        viewCommands.afterApply(command)
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<AnswerView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.updateSaveVisibility()
        }
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showSaveSuccessfully() }

        viewCommands.afterApply(command)
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<AnswerView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.showSaveSuccessfully()
        }
    }

    /**
     * Both callbacks are captured in the command. A view that attaches later therefore receives
     * the same lambdas the presenter passed.
     */
    override fun fireBaseAuth(onSuccess: (uid: String, explicitly: Boolean) -> Unit, onFailure: (providers: String) -> Unit) {
        val command = FireBaseAuthCommand(onSuccess, onFailure)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.fireBaseAuth(onSuccess, onFailure) }

        viewCommands.afterApply(command)
    }

    /**
     * The lambdas are held by an inner class of the view state, so anything they capture lives as
     * long as the queued command.
     */
    inner class FireBaseAuthCommand(val onSuccess: (uid: String, explicitly: Boolean) -> Unit, val onFailure: (providers: String) -> Unit) : ViewCommand<AnswerView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.fireBaseAuth(onSuccess, onFailure)
        }
    }

    override fun fireBaseExplicitAuth(onSuccess: (uuid: String, explicitly: Boolean) -> Unit, onFailure: (providers: String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onSuccess, onFailure)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.fireBaseExplicitAuth(onSuccess, onFailure) }

        viewCommands.afterApply(command)
    }

    inner class FireBaseExplicitAuthCommand(val onSuccess: (uuid: String, explicitly: Boolean) -> Unit, val onFailure: (providers: String) -> Unit) : ViewCommand<AnswerView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.fireBaseExplicitAuth(onSuccess, onFailure)
        }
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showNeedToUpgrade() }

        viewCommands.afterApply(command)
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<AnswerView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.showNeedToUpgrade()
        }
    }

    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showProgress(mode) }

        viewCommands.afterApply(command)
    }

    /**
     * Shares the tag "TAG_PROGRESS" with DismissProgressCommand. AddToEndSingleByTagStateStrategy
     * receives this tag, while the other commands are tagged with their method name.
     */
    inner class ShowProgressCommand(val mode: ProgressMode) : ViewCommand<AnswerView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.showProgress(mode)
        }
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.dismissProgress() }

        viewCommands.afterApply(command)
    }

    /**
     * Uses the same tag and strategy as ShowProgressCommand, so the strategy sees both progress
     * commands under one key.
     */
    inner class DismissProgressCommand : ViewCommand<AnswerView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.dismissProgress()
        }
    }

    override fun showError(response: ResponseInfo<*>) {
        val command = ShowErrorCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showError(response) }

        viewCommands.afterApply(command)
    }

    /**
     * Handles the ResponseInfo overload of showError. It shares the tag "showError" with
     * ShowError1Command.
     */
    inner class ShowErrorCommand(val response: ResponseInfo<*>) : ViewCommand<AnswerView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.showError(response)
        }
    }

    override fun showError(s: String?) {
        val command = ShowError1Command(s)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.showError(s) }

        viewCommands.afterApply(command)
    }

    /**
     * Carries the String overload of showError and may hold null. The "1" in its name only
     * separates it from ShowErrorCommand.
     */
    inner class ShowError1Command(val s: String?) : ViewCommand<AnswerView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AnswerView) {
            view.showError(s)
        }
    }
}
