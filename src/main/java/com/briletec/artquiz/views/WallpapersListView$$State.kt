/*
 * Buffers and forwards every WallpapersListView call from a presenter: each call becomes a command
 * that the inherited viewCommands queue records according to its strategy, and then the call goes
 * to each attached view. Views that attach later receive whatever the queue still holds.
 * InitCommand is the only command on AddToEndSingleStrategy, so the latest model stays available
 * for every reattach. The progress pair shares TAG_PROGRESS under
 * AddToEndSingleByTagStateStrategy, and all other commands use OneExecutionStateStrategy. Each
 * inner command stores its arguments and calls the matching view method again in apply.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.WallpapersListViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Records view commands by their strategies and forwards them to the attached views.
 */
class `WallpapersListView$$State` : MvpViewState<WallpapersListView>(), WallpapersListView {
    /**
     * AddToEndSingleStrategy removes any earlier InitCommand before appending the new one, so only
     * the latest model is kept. For example, init(a) followed by init(b) leaves just b to be
     * replayed to each newly attached view.
     */
    override fun init(model: WallpapersListViewModel) {
        val command = InitCommand(model)
        viewCommands.beforeApply(command)
        // Without a view the method stops here; the command recorded by beforeApply waits in the
        // queue and is applied when a view attaches.
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.init(model)
        }
        // afterApply leaves an AddToEndSingle command queued but removes a OneExecution one, which
        // is why init is replayed on every reattach while updateAll is not.
        viewCommands.afterApply(command)
    }

    /**
     * updateAll is one-execution: with a view attached it runs at once and is discarded; otherwise
     * it waits and runs exactly once on the next attach.
     */
    override fun updateAll() {
        val command = UpdateAllCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.updateAll()
        }
        viewCommands.afterApply(command)
    }

    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.updateSaveVisibility()
        }
        viewCommands.afterApply(command)
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.showSaveSuccessfully()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command holds both callbacks while it waits in the queue for a view, so they stay
     * reachable until the command is applied.
     */
    override fun fireBaseAuth(callback: (token: String, IsFromCache: Boolean) -> Unit, onError: (error: String) -> Unit) {
        val command = FireBaseAuthCommand(callback, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.fireBaseAuth(callback, onError)
        }
        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(callback: (token: String, IsFromCache: Boolean) -> Unit, onError: (error: String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(callback, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.fireBaseExplicitAuth(callback, onError)
        }
        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.showNeedToUpgrade()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The progress mode is captured in the command, so a delayed delivery uses the mode given here
     * rather than a later one.
     */
    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.showProgress(mode)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Builds a command with the same TAG_PROGRESS tag as showProgress, so the tag-based strategy
     * handles the dismissal alongside the earlier show.
     */
    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.dismissProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.showError(info)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A separate ShowError1Command keeps this overload apart from the ResponseInfo one in the
     * queue; a null message is forwarded as is.
     */
    override fun showError(message: String?) {
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (wallpapersListView in views) {
            wallpapersListView.showError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * arg0 keeps the model reachable while the command is queued; a later init replaces this
     * command together with its model.
     */
    inner class InitCommand internal constructor(val arg0: WallpapersListViewModel) : ViewCommand<WallpapersListView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.init(arg0)
        }
    }

    /**
     * Carries no arguments; apply simply repeats the call on whichever view the queue hands it.
     */
    inner class UpdateAllCommand : ViewCommand<WallpapersListView>("updateAll", OneExecutionStateStrategy::class.java) {

        override fun apply(view: WallpapersListView) {
            view.updateAll()
        }
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<WallpapersListView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.updateSaveVisibility()
        }
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<WallpapersListView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.showSaveSuccessfully()
        }
    }

    inner class FireBaseAuthCommand internal constructor(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<WallpapersListView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.fireBaseAuth(arg0, arg1)
        }
    }

    inner class FireBaseExplicitAuthCommand internal constructor(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<WallpapersListView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.fireBaseExplicitAuth(arg0, arg1)
        }
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<WallpapersListView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * Uses the same TAG_PROGRESS tag as DismissProgressCommand, so both fall under one tag in
     * AddToEndSingleByTagStateStrategy.
     */
    inner class ShowProgressCommand internal constructor(val arg0: ProgressMode) : ViewCommand<WallpapersListView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.showProgress(arg0)
        }
    }

    inner class DismissProgressCommand : ViewCommand<WallpapersListView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.dismissProgress()
        }
    }

    inner class ShowErrorCommand internal constructor(val arg0: ResponseInfo<*>) : ViewCommand<WallpapersListView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.showError(arg0)
        }
    }

    /**
     * The tag matches ShowErrorCommand, and arg0 may be null.
     */
    inner class ShowError1Command internal constructor(val arg0: String?) : ViewCommand<WallpapersListView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WallpapersListView) {
            view.showError(arg0)
        }
    }
}
