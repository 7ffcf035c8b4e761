/*
 * Implements HelpChatView as a Moxy view state. Each call becomes a ViewCommand whose strategy
 * edits the queue of pending commands before any attached view is called, and the command is
 * handed back to the strategy afterwards. With no view attached, the call ends once the command is
 * queued, and the queue is played to the next view that attaches. InitCommand alone uses
 * AddToEndSingleStrategy and stays for replay; the progress commands share a tag-based strategy,
 * and the rest are one-time commands dropped once they have run.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.HelpChatViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Records each view call as a command and forwards it to all attached views.
open class `HelpChatView$$State` : MvpViewState<HelpChatView>(), HelpChatView {

    /**
     * A newer init call replaces any queued InitCommand, and the latest model stays at the end of
     * the queue. A view attaching later, such as a recreated screen, therefore gets init with that
     * model.
     */
    inner class InitCommand(val arg0: HelpChatViewModel) : ViewCommand<HelpChatView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HelpChatView) {
            view.init(arg0)
        }
    }

    override fun init(model: HelpChatViewModel) {
        val command = InitCommand(model)
        // Recording comes before the view check, so a call made while the screen is detached is
        // still delivered on attach.
        this.viewCommands.beforeApply(command)
        // With no attached view, the queued command stands in for this call until a view attaches.
        if (this.hasNotView()) return

        // Attached views are called directly with the same model rather than through
        // InitCommand.apply, so both paths must be changed together.
        val iterator = this.views.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            it.init(model)
        }

        // Under AddToEndSingleStrategy this step leaves the command queued, which is what allows
        // replay.
        this.viewCommands.afterApply(command)
    }

    /**
     * One-time command: if no view is attached, it waits in the queue, runs once on attach and is
     * then removed, so it is not repeated on later reattaches.
     */
    inner class UpdateSaveVisibilityCommand : ViewCommand<HelpChatView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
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

    inner class ShowSaveSuccessfullyCommand : ViewCommand<HelpChatView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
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
     * The command keeps both callbacks; while no view is attached, the queue holds them until a
     * view attaches and receives them.
     */
    inner class FireBaseAuthCommand(val arg0: (token: String, isNewUser: Boolean) -> Unit, val arg1: (exception: String) -> Unit) : ViewCommand<HelpChatView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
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

    /**
     * Built the same way as FireBaseAuthCommand, but with its own tag, fireBaseExplicitAuth.
     */
    inner class FireBaseExplicitAuthCommand(val arg0: (token: String, isNewUser: Boolean) -> Unit, val arg1: (exception: String) -> Unit) : ViewCommand<HelpChatView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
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

    inner class ShowNeedToUpgradeCommand : ViewCommand<HelpChatView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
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
     * the tag-based strategy groups show and dismiss progress under one key.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) : ViewCommand<HelpChatView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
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
     * Carries no data and shares TAG_PROGRESS with ShowProgressCommand.
     */
    inner class DismissProgressCommand : ViewCommand<HelpChatView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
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

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) : ViewCommand<HelpChatView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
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
     * Both showError overloads are tagged showError. This one is the String? overload and passes a
     * null message to views unchanged.
     */
    inner class ShowError1Command(val arg0: String?) : ViewCommand<HelpChatView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HelpChatView) {
            view.showError(arg0)
        }
    }

    /**
     * The ResponseInfo overload above and this one queue separate command classes under the same
     * tag.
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
