/*
 * Relays calls made on a QuestionPreviewView to every attached view, and holds them for later when
 * no view is attached. Each method wraps its arguments in a command and passes it to
 * viewCommands.beforeApply so the command's strategy can queue it. The method then returns early
 * if there is no view. Otherwise it calls the same method on each attached view and lets
 * afterApply trim the queue. The inner command classes keep the arguments and repeat the call when
 * Moxy restores state onto a newly attached view.
 */
package com.briletec.artquiz.views

import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `QuestionPreviewView$$State` : MvpViewState<QuestionPreviewView>(), QuestionPreviewView {
    /**
     * Order matters in every method here: beforeApply must run before the hasNotView check, or a
     * call made while no view is attached would be lost instead of queued.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so under OneExecutionStateStrategy the command stays
        // queued. For example, a call made while the screen is being recreated is applied once
        // when the next view attaches, and is removed after that.
        if (hasNotView()) return
        views.forEach { it.updateSaveVisibility() }
        viewCommands.afterApply(command)
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSaveSuccessfully() }
        viewCommands.afterApply(command)
    }

    /**
     * Both lambdas are stored inside the command, so they stay referenced until the command is
     * applied to a view and leaves the queue.
     */
    override fun fireBaseAuth(callback: (acc: String, showSheet: Boolean) -> Unit, onError: (errorString: String) -> Unit) {
        val command = FireBaseAuthCommand(callback, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.fireBaseAuth(callback, onError) }
        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(callback: (acc: String, showSheet: Boolean) -> Unit, onError: (errorString: String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(callback, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.fireBaseExplicitAuth(callback, onError) }
        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showNeedToUpgrade() }
        viewCommands.afterApply(command)
    }

    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgress(mode) }
        viewCommands.afterApply(command)
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.dismissProgress() }
        viewCommands.afterApply(command)
    }

    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(info) }
        viewCommands.afterApply(command)
    }

    /**
     * This nullable-string overload needs its own command class because the ResponseInfo overload
     * already uses ShowErrorCommand; both pass the same "showError" tag to their strategies.
     */
    override fun showError(s: String?) {
        val command = ShowError1Command(s)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(s) }
        viewCommands.afterApply(command)
    }


    /**
     * Replays showError with the stored string, passing a null through unchanged.
     */
    inner class ShowError1Command(val arg0: String?) : ViewCommand<QuestionPreviewView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.showError(arg0)
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) : ViewCommand<QuestionPreviewView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.showError(arg0)
    }

    /**
     * This command shares the TAG_PROGRESS tag with ShowProgressCommand, so the tag-based strategy
     * sees showing and dismissing progress as one group rather than as two separate method names.
     */
    inner class DismissProgressCommand : ViewCommand<QuestionPreviewView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.dismissProgress()
    }

    /**
     * Keeps the ProgressMode given to showProgress, so the same mode is applied again when the
     * command is replayed on a view.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) : ViewCommand<QuestionPreviewView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.showProgress(arg0)
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<QuestionPreviewView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.showNeedToUpgrade()
    }

    inner class FireBaseExplicitAuthCommand(val arg0: (acc: String, showSheet: Boolean) -> Unit, val arg1: (errorString: String) -> Unit) : ViewCommand<QuestionPreviewView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.fireBaseExplicitAuth(arg0, arg1)
    }

    inner class FireBaseAuthCommand(val arg0: (acc: String, showSheet: Boolean) -> Unit, val arg1: (errorString: String) -> Unit) : ViewCommand<QuestionPreviewView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.fireBaseAuth(arg0, arg1)
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<QuestionPreviewView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.showSaveSuccessfully()
    }

    /**
     * Every command except the two progress ones uses OneExecutionStateStrategy, which removes the
     * command from the queue once it has been applied, so it is not replayed again later.
     */
    inner class UpdateSaveVisibilityCommand : ViewCommand<QuestionPreviewView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QuestionPreviewView) = view.updateSaveVisibility()
    }
}
