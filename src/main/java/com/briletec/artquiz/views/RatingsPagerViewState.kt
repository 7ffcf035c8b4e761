/*
 * Stands in for a RatingsPagerView so the presenter can call it whether or not a screen is
 * attached. Every call becomes a command object. The command first goes through
 * viewCommands.beforeApply and is delivered directly only when at least one view exists. After
 * that, afterApply lets the command's strategy decide whether it stays queued. Commands left in
 * the queue are replayed by Moxy onto views that attach later, using the arguments stored in the
 * inner command classes.
 */
package com.briletec.artquiz.views

import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RatingsPagerView$$State` : MvpViewState<RatingsPagerView>(), RatingsPagerView {
    /**
     * Each method hands its command to beforeApply first, so the strategy can queue it even when
     * no view has attached yet.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)
        // When hasNotView() is true, the method stops before afterApply and leaves the command
        // queued. Moxy applies it when a view attaches and, under OneExecution, drops it
        // afterwards.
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
     * callback and onError are captured in FireBaseAuthCommand, so the same lambdas are invoked
     * whether the call is delivered now or replayed later.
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

    /**
     * Creates an argument-free command under the same TAG_PROGRESS tag that showProgress uses, so
     * the tag-based strategy can weigh it against a pending showProgress.
     */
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
     * The String? overload gets the separate ShowError1Command class, so each overload replays
     * with its own argument type.
     */
    override fun showError(s: String?) {
        val command = ShowError1Command(s)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(s) }
        viewCommands.afterApply(command)
    }


    /**
     * Uses the same "showError" tag as ShowErrorCommand; a null message is stored and replayed as
     * null.
     */
    inner class ShowError1Command(val arg0: String?) : ViewCommand<RatingsPagerView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.showError(arg0)
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) : ViewCommand<RatingsPagerView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.showError(arg0)
    }

    inner class DismissProgressCommand : ViewCommand<RatingsPagerView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.dismissProgress()
    }

    /**
     * Stores the mode so a replay reproduces the exact progress state passed in. Its tag pairs it
     * with DismissProgressCommand under the tag-based strategy.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) : ViewCommand<RatingsPagerView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.showProgress(arg0)
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<RatingsPagerView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.showNeedToUpgrade()
    }

    inner class FireBaseExplicitAuthCommand(val arg0: (acc: String, showSheet: Boolean) -> Unit, val arg1: (errorString: String) -> Unit) : ViewCommand<RatingsPagerView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.fireBaseExplicitAuth(arg0, arg1)
    }

    /**
     * This command differs from FireBaseExplicitAuthCommand only in which view method it replays;
     * both keep the two lambdas until they are applied.
     */
    inner class FireBaseAuthCommand(val arg0: (acc: String, showSheet: Boolean) -> Unit, val arg1: (errorString: String) -> Unit) : ViewCommand<RatingsPagerView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.fireBaseAuth(arg0, arg1)
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<RatingsPagerView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.showSaveSuccessfully()
    }

    /**
     * Like every command here except the two progress ones, this command uses
     * OneExecutionStateStrategy: it is removed after being applied, so a view that attaches again
     * does not run it a second time.
     */
    inner class UpdateSaveVisibilityCommand : ViewCommand<RatingsPagerView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsPagerView) = view.updateSaveVisibility()
    }
}
