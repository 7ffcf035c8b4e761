/*
 * Buffers calls made on the rewards view so that a presenter can issue them whether or not a view
 * is attached. Each public method wraps its arguments in an inner command and passes it to the
 * Moxy queue with beforeApply. It then calls the same method on every attached view and finishes
 * with afterApply. Init uses AddToEndSingleStrategy, so the queue keeps only the newest model. The
 * list, message and AppView calls use OneExecutionStateStrategy and are removed once delivered.
 * Progress show and dismiss share the tag TAG_PROGRESS under AddToEndSingleByTagStateStrategy. A
 * call made with no view attached stops after beforeApply and stays queued until a view attaches.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.RewardsViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Acts as the RewardsView that the presenter talks to; views holds the real views attached when a
 * method runs.
 */
class `RewardsView$$State` : MvpViewState<RewardsView>(), RewardsView {
    override fun init(model: RewardsViewModel) {
        val command = InitCommand(model)
        // Recording comes before the attached check, so an init issued while detached is kept; any
        // older InitCommand is dropped at this point.
        viewCommands.beforeApply(command)

        // The early return skips afterApply, which is what keeps the command queued for the next
        // view to attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.init(model)
        }

        // afterApply follows delivery to all attached views; for init it leaves the command in
        // place so later views can be initialised too.
        viewCommands.afterApply(command)
    }

    override fun updateItems() {
        val command = UpdateItemsCommand()
        // A one-time command, so if updateItems is called twice while detached, both calls stay
        // queued and both run in order on attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateItems()
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        // The message text is stored in the command, so a message sent while detached is shown
        // with that same text once a view attaches.
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    override fun hideMessage() {
        // HideMessageCommand is queued separately from ShowMessageCommand under a different tag,
        // so a show followed by a hide while detached replays both, in order.
        val command = HideMessageCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideMessage()
        }

        viewCommands.afterApply(command)
    }

    /* ------ AppView ------ */


    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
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
        // The queued command keeps references to both callbacks until a view attaches and the
        // command has been applied.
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
        // ShowProgressCommand stores the mode passed in and shares its tag with
        // DismissProgressCommand, so the by-tag strategy handles the two as one group.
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
        // The ResponseInfo overload is queued as ShowErrorCommand and the String overload as
        // ShowError1Command; both use the tag showError.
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
        // A null message is kept in the command and replayed as null.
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
     * Each inner command captures the call's arguments and repeats the call in apply when the
     * queue replays it on a view.
     */
    inner class ShowError1Command(val arg0: String?) : ViewCommand<RewardsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.showError(arg0)
        }
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) : ViewCommand<RewardsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.showError(arg0)
        }
    }

    /**
     * This command carries no arguments; together with ShowProgressCommand it is the only command
     * here whose tag is not its method name.
     */
    inner class DismissProgressCommand : ViewCommand<RewardsView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.dismissProgress()
        }
    }

    inner class ShowProgressCommand(val arg0: ProgressMode) : ViewCommand<RewardsView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.showProgress(arg0)
        }
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<RewardsView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.showNeedToUpgrade()
        }
    }

    inner class FireBaseExplicitAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<RewardsView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.fireBaseExplicitAuth(arg0, arg1)
        }
    }

    inner class FireBaseAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<RewardsView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.fireBaseAuth(arg0, arg1)
        }
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<RewardsView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.showSaveSuccessfully()
        }
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<RewardsView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.updateSaveVisibility()
        }
    }

    /**
     * The one-time message commands leave the queue after delivery, so a view that attaches later
     * does not see an old message again.
     */
    inner class HideMessageCommand : ViewCommand<RewardsView>("hideMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.hideMessage()
        }
    }

    inner class ShowMessageCommand(val arg0: String) : ViewCommand<RewardsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.showMessage(arg0)
        }
    }

    /**
     * With no arguments, each queued UpdateItemsCommand only asks the view to refresh what it
     * already shows.
     */
    inner class UpdateItemsCommand : ViewCommand<RewardsView>("updateItems", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.updateItems()
        }
    }

    /**
     * This is the only command in this class that is replayed to every newly attached view, and it
     * carries the most recent RewardsViewModel.
     */
    inner class InitCommand(val arg0: RewardsViewModel) : ViewCommand<RewardsView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RewardsView) {
            view.init(arg0)
        }
    }
}
