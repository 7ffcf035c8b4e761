/*
 * Stands between a presenter and its UpdateView instances: each UpdateView call is wrapped in a
 * command object, given to the inherited viewCommands queue, and then forwarded to every view
 * attached at that moment. The queue uses each command's strategy class to decide whether the
 * command is kept for views that attach later, so a call made while no view is attached is not
 * lost. Seven of the nine commands use OneExecutionStateStrategy, while the two progress commands
 * share the TAG_PROGRESS tag and AddToEndSingleByTagStateStrategy. The inner command classes carry
 * the call's arguments and repeat the same method through apply.
 */
package com.briletec.artquiz.views

import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Records view commands by their strategies and forwards them to the attached views.
 */
class `UpdateView$$State` : MvpViewState<UpdateView>(), UpdateView {
    /**
     * Each forwarding method keeps one order: build the command, call beforeApply, deliver, then
     * call afterApply. beforeApply must come first so that the command is recorded even when the
     * method returns early below.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)
        // With no attached view the method returns before afterApply, so the recorded
        // one-execution command stays queued, is applied once when a view attaches, and is then
        // dropped.
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.updateSaveVisibility()
        }
        // Runs only after delivery; under OneExecutionStateStrategy this removes the command
        // again, so views attached afterwards do not receive it.
        viewCommands.afterApply(command)
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.showSaveSuccessfully()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Both callbacks are stored in the command, so while no view is attached the queue holds
     * references to them until a view attaches and the command is applied.
     */
    override fun fireBaseAuth(callback: (token: String, IsFromCache: Boolean) -> Unit, onError: (error: String) -> Unit) {
        val command = FireBaseAuthCommand(callback, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.fireBaseAuth(callback, onError)
        }
        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(callback: (token: String, IsFromCache: Boolean) -> Unit, onError: (error: String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(callback, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.fireBaseExplicitAuth(callback, onError)
        }
        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.showNeedToUpgrade()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The mode travels inside ShowProgressCommand, so a replay shows the same progress mode that
     * was requested.
     */
    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.showProgress(mode)
        }
        viewCommands.afterApply(command)
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.dismissProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.showError(info)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The String? overload gets its own command class, ShowError1Command, so it is queued apart
     * from the ResponseInfo overload; a null message is passed through unchanged.
     */
    override fun showError(message: String?) {
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (updateView in views) {
            updateView.showError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<UpdateView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {

        override fun apply(view: UpdateView) {
            view.updateSaveVisibility()
        }
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<UpdateView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UpdateView) {
            view.showSaveSuccessfully()
        }
    }

    inner class FireBaseAuthCommand internal constructor(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<UpdateView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UpdateView) {
            view.fireBaseAuth(arg0, arg1)
        }
    }

    inner class FireBaseExplicitAuthCommand internal constructor(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<UpdateView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UpdateView) {
            view.fireBaseExplicitAuth(arg0, arg1)
        }
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<UpdateView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UpdateView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * ShowProgressCommand and DismissProgressCommand are built with the same TAG_PROGRESS tag and
     * the same strategy, so whatever that strategy does per tag applies to show and dismiss
     * together.
     */
    inner class ShowProgressCommand internal constructor(val arg0: ProgressMode) : ViewCommand<UpdateView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: UpdateView) {
            view.showProgress(arg0)
        }
    }

    inner class DismissProgressCommand : ViewCommand<UpdateView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: UpdateView) {
            view.dismissProgress()
        }
    }

    inner class ShowErrorCommand internal constructor(val arg0: ResponseInfo<*>) : ViewCommand<UpdateView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UpdateView) {
            view.showError(arg0)
        }
    }

    /**
     * Shares the showError tag with ShowErrorCommand; its arg0 may be null.
     */
    inner class ShowError1Command internal constructor(val arg0: String?) : ViewCommand<UpdateView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: UpdateView) {
            view.showError(arg0)
        }
    }
}
