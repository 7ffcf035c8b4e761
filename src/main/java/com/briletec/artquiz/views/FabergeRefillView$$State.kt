/*
 * Queues and forwards every FabergeRefillView call so a presenter can drive a view that is missing
 * or recreated. Each override wraps its arguments in a command, lets viewCommands.beforeApply
 * queue it, and calls it on each attached view before finishing with afterApply. When no view is
 * attached it returns before afterApply, which leaves the command for replay on attach. Every
 * command except the progress pair uses OneExecutionStateStrategy, so each call is shown once;
 * showProgress and dismissProgress share TAG_PROGRESS under AddToEndSingleByTagStateStrategy.
 */
package com.briletec.artquiz.views

import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements FabergeRefillView, so every call the presenter makes passes through viewCommands
 * before reaching the views set inherited from MvpViewState.
 */
class `FabergeRefillView$$State` : MvpViewState<FabergeRefillView>(), FabergeRefillView {
    override fun exit() {
        val command = ExitCommand()
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.exit()
        }

        viewCommands.afterApply(command)
    }

    /**
     * from and to are captured as Int values at call time, so playAnimAndExit(3, 5) made while
     * detached later replays with exactly 3 and 5.
     */
    override fun playAnimAndExit(from: Int, to: Int) {
        val command = PlayAnimAndExitCommand(
            from, to
        )
        // Queuing comes before the view check so that a detached call is kept.
        viewCommands.beforeApply(command)


        // Leaving without afterApply keeps the one-execution command queued; it is applied and
        // then removed when a view attaches.
        if (hasNotView()) {
            return
        }
        // Each attached view plays the call directly; the queued command is not used for views
        // already attached.
        for (view in views) {
            view.playAnimAndExit(
                from, to
            )
        }

        // Under OneExecutionStateStrategy this removes the command from the queue, since every
        // attached view has already received it.
        viewCommands.afterApply(command)
    }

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

    override fun fireBaseAuth(
        onResult: (String, Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        val command = FireBaseAuthCommand(
            onResult, onError
        )
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.fireBaseAuth(
                onResult, onError
            )
        }

        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(
        onResult: (String, Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        // The callbacks live in the command until it is applied, so while no view is attached they
        // and anything they capture stay referenced.
        val command = FireBaseExplicitAuthCommand(
            onResult, onError
        )
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.fireBaseExplicitAuth(
                onResult, onError
            )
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
        val command = ShowProgressCommand(
            mode
        )
        // ShowProgressCommand and DismissProgressCommand both use TAG_PROGRESS, which is the tag
        // AddToEndSingleByTagStateStrategy receives, instead of their method names.
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgress(
                mode
            )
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
        val command = ShowErrorCommand(
            info
        )
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(
                info
            )
        }

        viewCommands.afterApply(command)
    }

    /**
     * A null resourceInfo is allowed and is queued and forwarded as it is.
     */
    override fun showError(resourceInfo: String?) {
        val command = ShowError1Command(
            resourceInfo
        )
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(
                resourceInfo
            )
        }

        viewCommands.afterApply(command)
    }


    /**
     * This is a separate class from ShowErrorCommand even though both use the name showError; each
     * replays its own overload.
     */
    inner class ShowError1Command(val arg0: String?) :
        ViewCommand<FabergeRefillView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.showError(
                arg0
            )
        }
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) :
        ViewCommand<FabergeRefillView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.showError(
                arg0
            )
        }
    }

    inner class DismissProgressCommand : ViewCommand<FabergeRefillView>(
        "TAG_PROGRESS",
        AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: FabergeRefillView) {
            view.dismissProgress()
        }
    }

    /**
     * Stores the ProgressMode given to showProgress and replays it unchanged on a restored view.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) : ViewCommand<FabergeRefillView>(
        "TAG_PROGRESS",
        AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: FabergeRefillView) {
            view.showProgress(
                arg0
            )
        }
    }

    inner class ShowNeedToUpgradeCommand :
        ViewCommand<FabergeRefillView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.showNeedToUpgrade(
            )
        }
    }

    /**
     * Keeps onResult as arg0 and onError as arg1 and passes them back in that order.
     */
    inner class FireBaseExplicitAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) :
        ViewCommand<FabergeRefillView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.fireBaseExplicitAuth(
                arg0, arg1
            )
        }
    }

    inner class FireBaseAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) :
        ViewCommand<FabergeRefillView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.fireBaseAuth(
                arg0, arg1
            )
        }
    }

    inner class ShowSaveSuccessfullyCommand :
        ViewCommand<FabergeRefillView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.showSaveSuccessfully(
            )
        }
    }

    inner class UpdateSaveVisibilityCommand :
        ViewCommand<FabergeRefillView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.updateSaveVisibility(
            )
        }
    }

    /**
     * Stores from as arg0 and to as arg1 and replays them in that order; swapping the fields would
     * swap the values passed to playAnimAndExit.
     */
    inner class PlayAnimAndExitCommand(val arg0: Int, val arg1: Int) :
        ViewCommand<FabergeRefillView>("playAnimAndExit", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.playAnimAndExit(
                arg0, arg1
            )
        }
    }

    /**
     * Replays exit with no arguments and is removed once applied.
     */
    inner class ExitCommand :
        ViewCommand<FabergeRefillView>("exit", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FabergeRefillView) {
            view.exit(

            )
        }
    }
}
