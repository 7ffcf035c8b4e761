/*
 * Implements FabergesView as a Moxy view state that the presenter calls in place of the real view.
 * Each method wraps its arguments in a ViewCommand and lets the command's strategy update the
 * pending queue through viewCommands.beforeApply. It then calls the same method on every attached
 * view and hands the command to afterApply. When no view is attached, the method stops after
 * beforeApply and leaves the command queued, so Moxy applies it when a view attaches. Init uses
 * AddToEndSingleStrategy, show and dismiss progress use the tag-based strategy, and every other
 * command uses OneExecutionStateStrategy.
 */
package com.briletec.artquiz.views

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.briletec.artquiz.viewmodels.FabergesViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Records each view call as a command and forwards it to all attached views.
open class `FabergesView$$State` : MvpViewState<FabergesView>(), FabergesView {

    /**
     * Uses AddToEndSingleStrategy, so a newer init call drops any earlier queued InitCommand. The
     * latest model stays queued and is reapplied to a view that attaches later, for example after
     * the screen is recreated.
     */
    inner class InitCommand(val arg0: FabergesViewModel) : ViewCommand<FabergesView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.init(arg0)
        }
    }

    override fun init(model: FabergesViewModel) {
        val command = InitCommand(model)
        // beforeApply runs before the attached-view check so the command is recorded even with no
        // view. Moving it below the check would lose the call for views that attach later.
        this.viewCommands.beforeApply(command)
        // With no attached view, nothing is shown yet, and the queued command is the only record
        // of this call.
        if (this.hasNotView()) return

        // Attached views get the method called directly with the same arguments, not through
        // command.apply, so the two paths must be kept in step.
        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.init(model)
        }

        // afterApply lets the strategy finish with the command once the attached views have it;
        // under AddToEndSingleStrategy the command stays queued.
        this.viewCommands.afterApply(command)
    }

    /**
     * Holds the BillingClient and params inside the command. Under OneExecutionStateStrategy the
     * command is removed after it runs, so a purchase flow requested while no view is attached
     * launches once on the next attach and is not repeated on later reattaches.
     */
    inner class LaunchPurchaseFlowCommand(val arg0: BillingClient, val arg1: BillingFlowParams) : ViewCommand<FabergesView>("launchPurchaseFlow", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.launchPurchaseFlow(arg0, arg1)
        }
    }

    override fun launchPurchaseFlow(client: BillingClient, params: BillingFlowParams) {
        val command = LaunchPurchaseFlowCommand(client, params)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.launchPurchaseFlow(client, params)
        }

        // Here afterApply removes the one-time command, so a view that attaches later does not
        // launch the purchase flow again.
        this.viewCommands.afterApply(command)
    }

    /**
     * Carries the new count to exit; as a one-time command it is not replayed after it reaches a
     * view.
     */
    inner class ExitCommand(val arg0: Int) : ViewCommand<FabergesView>("exit", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.exit(arg0)
        }
    }

    override fun exit(newCount: Int) {
        val command = ExitCommand(newCount)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.exit(newCount)
        }

        this.viewCommands.afterApply(command)
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<FabergesView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.updateSaveVisibility()
        }
    }

    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.updateSaveVisibility()
        }

        this.viewCommands.afterApply(command)
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<FabergesView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.showSaveSuccessfully()
        }
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.showSaveSuccessfully()
        }

        this.viewCommands.afterApply(command)
    }

    /**
     * Keeps both callbacks inside the command; while no view is attached, the queue holds them
     * until a view attaches and receives them.
     */
    inner class FireBaseAuthCommand(val arg0: (token: String, isNewUser: Boolean) -> Unit, val arg1: (exception: String) -> Unit) : ViewCommand<FabergesView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.fireBaseAuth(arg0, arg1)
        }
    }

    override fun fireBaseAuth(onResult: (token: String, isNewUser: Boolean) -> Unit, onError: (exception: String) -> Unit) {
        val command = FireBaseAuthCommand(onResult, onError)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.fireBaseAuth(onResult, onError)
        }

        this.viewCommands.afterApply(command)
    }

    inner class FireBaseExplicitAuthCommand(val arg0: (token: String, isNewUser: Boolean) -> Unit, val arg1: (exception: String) -> Unit) : ViewCommand<FabergesView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.fireBaseExplicitAuth(arg0, arg1)
        }
    }

    override fun fireBaseExplicitAuth(onResult: (token: String, isNewUser: Boolean) -> Unit, onError: (exception: String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onResult, onError)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.fireBaseExplicitAuth(onResult, onError)
        }

        this.viewCommands.afterApply(command)
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<FabergesView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.showNeedToUpgrade()
        }
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.showNeedToUpgrade()
        }

        this.viewCommands.afterApply(command)
    }

    /**
     * Tagged TAG_PROGRESS instead of its method name, the same tag as DismissProgressCommand, so
     * the tag-based strategy sees show and dismiss progress under one tag.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) : ViewCommand<FabergesView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.showProgress(arg0)
        }
    }

    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.showProgress(mode)
        }

        this.viewCommands.afterApply(command)
    }

    /**
     * Carries no data and shares TAG_PROGRESS with ShowProgressCommand; only the command class
     * tells the two apart.
     */
    inner class DismissProgressCommand : ViewCommand<FabergesView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.dismissProgress()
        }
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.dismissProgress()
        }

        this.viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) : ViewCommand<FabergesView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.showError(arg0)
        }
    }

    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.showError(info)
        }

        this.viewCommands.afterApply(command)
    }

    /**
     * Both showError overloads use the tag showError. ShowError1Command is the String? overload
     * and may carry a null message.
     */
    inner class ShowError1Command(val arg0: String?) : ViewCommand<FabergesView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergesView) {
            view.showError(arg0)
        }
    }

    /**
     * A null message is passed to each view as null; this state does not check it.
     */
    override fun showError(message: String?) {
        val command = ShowError1Command(message)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.showError(message)
        }

        this.viewCommands.afterApply(command)
    }

}
