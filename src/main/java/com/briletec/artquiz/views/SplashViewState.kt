/*
 * Queues and forwards every call made to a SplashView: each method wraps its arguments in a
 * ViewCommand, lets the queue's strategy place it, calls every attached view, then lets the
 * strategy finish. If no view is attached the method returns after queuing, and the command is
 * applied when a view attaches. Apart from the progress pair, all commands here run once, so a
 * reattached splash screen does not start the app or show a message twice.
 */
package com.briletec.artquiz.views

import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * All methods share the views set and viewCommands queue inherited from MvpViewState.
 */
class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    /**
     * Because beforeApply enqueues before the view check, a startApp issued while detached is
     * delivered on attach instead of being lost.
     */
    override fun startApp() {
        val command = StartAppCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.startApp()
        // The run-once strategy removes the command here, after the views have been called, so a
        // later attach does not call startApp again.
        viewCommands.afterApply(command)
    }

    inner class StartAppCommand : ViewCommand<SplashView>("startApp", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.startApp()
        }
    }

    /**
     * message is non-null here, unlike the showError(String?) overload below.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        // Returning skips afterApply, so this run-once command stays queued until a view attaches
        // and receives it.
        if (hasNotView())
            return

        for (view in views)
            view.showMessage(message)
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the message text so the queue can apply it to a view that attaches later.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<SplashView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showMessage(message)
        }
    }

    /**
     * Inherited from AppView; queued and dropped after one delivery like the splash-specific
     * commands.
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

    inner class UpdateSaveVisibilityCommand : ViewCommand<SplashView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.updateSaveVisibility()
        }
    }

    /**
     * Same run-once flow: delivered to current views, or held until one attaches.
     */
    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showSaveSuccessfully()
        viewCommands.afterApply(command)
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<SplashView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showSaveSuccessfully()
        }
    }

    /**
     * onResult and onFailure are stored in the command; when no view is attached they remain
     * referenced until a view attaches and performs the auth call.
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

    /**
     * Apply passes the caller's callbacks to the view unchanged, so results flow back through them
     * rather than through this class.
     */
    inner class FireBaseAuthCommand(val onResult: (uid: String, isFriend: Boolean) -> Unit, val onFailure: (onFailureId: String) -> Unit) : ViewCommand<SplashView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.fireBaseAuth(onResult, onFailure)
        }
    }

    /**
     * Identical queueing to fireBaseAuth, but calls the view's explicit variant.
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

    inner class FireBaseExplicitAuthCommand(val onResult: (uid: String, isFriend: Boolean) -> Unit, val onFailure: (onFailureId: String) -> Unit) : ViewCommand<SplashView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.fireBaseExplicitAuth(onResult, onFailure)
        }
    }

    /**
     * Run-once, so the upgrade prompt is not shown again when the view reattaches.
     */
    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showNeedToUpgrade()
        viewCommands.afterApply(command)
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<SplashView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * Progress commands follow the same call order as the others, but their queueing is decided by
     * AddToEndSingleByTagStateStrategy.
     */
    override fun showProgress(mode : ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showProgress(mode)
        viewCommands.afterApply(command)
    }

    /**
     * Show and dismiss commands both carry the tag TAG_PROGRESS instead of their method names, so
     * that strategy receives one shared tag for both.
     */
    inner class ShowProgressCommand(val mode: ProgressMode) : ViewCommand<SplashView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showProgress(mode)
        }
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.dismissProgress()
        viewCommands.afterApply(command)
    }

    /**
     * Uses the same tag and strategy as ShowProgressCommand; apply takes no arguments.
     */
    inner class DismissProgressCommand : ViewCommand<SplashView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.dismissProgress()
        }
    }

    /**
     * The ResponseInfo overload and the String? overload each need their own command class, since
     * apply must call the matching overload on replay.
     */
    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showError(info)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val info: ResponseInfo<*>) : ViewCommand<SplashView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showError(info)
        }
    }

    /**
     * A null message is stored and passed to the view unchanged.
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
     * Shares the tag showError with ShowErrorCommand; both run once, so each is removed after
     * reaching a view.
     */
    inner class ShowError1Command(val message: String?) : ViewCommand<SplashView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showError(message)
        }
    }

}
