/*
 * Buffers calls made on the ratings view so that a presenter can issue them whether or not a view
 * is attached. Each public method wraps its arguments in an inner command and hands it to the Moxy
 * command queue with beforeApply. It then forwards the call to every attached view and reports the
 * command back with afterApply. The strategy named in each command decides what the queue keeps.
 * Init keeps only its latest call for replay, while the AppView calls run once and then drop out.
 * With no view attached, a method returns right after beforeApply, so the command waits in the
 * queue until a view attaches.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.RatingsViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements RatingsView itself, so the presenter can treat this state object as its view; views
 * is the set of views attached at the moment of the call.
 */
class `RatingsView$$State` : MvpViewState<RatingsView>(), RatingsView {
    override fun init(model: RatingsViewModel) {
        val command = InitCommand(model)
        // The command is recorded before the attached check so that a call made with no view is
        // still kept; AddToEndSingleStrategy first drops any earlier InitCommand from the queue.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply and leaves the command queued for replay; for example,
        // two init calls made while detached leave only the second model to apply once a view
        // attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.init(model)
        }

        // This runs only after every attached view has received the call.
        viewCommands.afterApply(command)
    }

    /* ------ AppView ------ */


    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        // With OneExecutionStateStrategy, a command that reaches afterApply is removed, so this
        // update is delivered once rather than replayed on each later attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateSaveVisibility()
        }

        viewCommands.afterApply(command)
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSaveSuccessfully()
        }

        viewCommands.afterApply(command)
    }

    override fun fireBaseAuth(onResult: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        // The command holds both callbacks, so while it waits in the queue for a view, the lambdas
        // and anything they capture stay reachable.
        val command = FireBaseAuthCommand(onResult, onFailure)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.fireBaseAuth(onResult, onFailure)
        }

        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(onResult: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onResult, onFailure)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.fireBaseExplicitAuth(onResult, onFailure)
        }

        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNeedToUpgrade()
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress(mode: ProgressMode) {
        // Progress commands carry the tag TAG_PROGRESS instead of their method name, so
        // ShowProgressCommand and DismissProgressCommand are grouped under a single tag for
        // AddToEndSingleByTagStateStrategy.
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress(mode)
        }

        viewCommands.afterApply(command)
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.dismissProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(info)
        }

        viewCommands.afterApply(command)
    }
    override fun showError(message: String?) {
        // This overload has its own command class but the same showError tag as the ResponseInfo
        // overload; a null message is passed through unchanged.
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the call's arguments and replays them through apply, which the
     * queue calls on views that attach later.
     */
    inner class ShowError1Command(val arg0: String?) : ViewCommand<RatingsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.showError(arg0)
        }
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) : ViewCommand<RatingsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.showError(arg0)
        }
    }

    /**
     * No arguments are stored, because dismissing needs none; only the shared tag links it to
     * ShowProgressCommand.
     */
    inner class DismissProgressCommand : ViewCommand<RatingsView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.dismissProgress()
        }
    }

    inner class ShowProgressCommand(val arg0: ProgressMode) : ViewCommand<RatingsView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.showProgress(arg0)
        }
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<RatingsView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.showNeedToUpgrade()
        }
    }

    inner class FireBaseExplicitAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<RatingsView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.fireBaseExplicitAuth(arg0, arg1)
        }
    }

    inner class FireBaseAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<RatingsView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.fireBaseAuth(arg0, arg1)
        }
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<RatingsView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.showSaveSuccessfully()
        }
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<RatingsView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.updateSaveVisibility()
        }
    }

    /**
     * This is the only command here that uses AddToEndSingleStrategy, matching the interface
     * default, so a newly attached view is initialised with the latest model.
     */
    inner class InitCommand(val arg0: RatingsViewModel) : ViewCommand<RatingsView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RatingsView) {
            view.init(arg0)
        }
    }
}
