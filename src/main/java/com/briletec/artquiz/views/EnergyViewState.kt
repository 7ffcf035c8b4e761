/*
 * Records and relays every EnergyView call so that detached or recreated screens still receive it.
 * Each override wraps its arguments in an inner command object and lets viewCommands file it
 * through beforeApply. It then forwards the call to every attached view and calls afterApply. The
 * command class picked for each method carries its strategy. Most use OneExecutionStateStrategy;
 * init keeps the latest model through AddToEndSingleStrategy; the two progress calls share the
 * TAG_PROGRESS tag under AddToEndSingleByTagStateStrategy.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.presenters.EnergyPresenter
import com.briletec.artquiz.viewmodels.EnergyViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * The inherited views set holds the screens attached now, and viewCommands holds the queue that is
 * replayed to a screen when it attaches.
 */
class `EnergyView$$State` : MvpViewState<EnergyView>(), EnergyView {
    /**
     * Every override follows this order. beforeApply runs before the view check, so the command is
     * queued even when nothing is attached; under OneExecutionStateStrategy it then waits and is
     * applied once when a view attaches.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so the queued command is not
        // cleared and survives until the next attach.
        if (hasNotView()) return

        // Delivers to each attached view, so two attached screens both get the call.
        views.forEach { it.updateSaveVisibility() }

        // afterApply runs only after delivery, letting OneExecutionStateStrategy remove the
        // command so that a later reattach does not repeat it.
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
     * Both callbacks are stored in the command. While no view is attached, the queue keeps them,
     * and whatever they capture, alive until the command is delivered.
     */
    override fun fireBaseAuth(onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        val command = FireBaseAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.fireBaseAuth(onResult, onError) }

        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.fireBaseExplicitAuth(onResult, onError) }

        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showNeedToUpgrade() }

        viewCommands.afterApply(command)
    }

    /**
     * Shares the TAG_PROGRESS tag and strategy with dismissProgress, so the strategy sees show and
     * dismiss under one tag rather than under their method names.
     */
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

    /**
     * Two showError overloads exist: this one goes through ShowErrorCommand and the String one
     * through ShowError1Command, both tagged showError.
     */
    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showError(info) }

        viewCommands.afterApply(command)
    }

    override fun showError(message: String?) {
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showError(message) }

        viewCommands.afterApply(command)
    }

    /**
     * InitCommand uses AddToEndSingleStrategy, so the model stays queued after delivery and a
     * newly attached view is initialised with it; calling init(a) and then init(b) leaves only b
     * queued instead of both.
     */
    override fun init(model: EnergyViewModel) {
        val command = InitCommand(model)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.init(model) }

        viewCommands.afterApply(command)
    }

    /**
     * An exit issued while detached is held, then run once when a view next attaches.
     */
    override fun exit() {
        val command = ExitCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.exit() }

        viewCommands.afterApply(command)
    }

    override fun showBuyFaberge() {
        val command = ShowBuyFabergeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showBuyFaberge() }

        viewCommands.afterApply(command)
    }

    override fun sendUpdate() {
        val command = SendUpdateCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.sendUpdate() }

        viewCommands.afterApply(command)
    }

    override fun sendStartLastAction() {
        val command = SendStartLastActionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.sendStartLastAction() }

        viewCommands.afterApply(command)
    }

    /**
     * The count is fixed in the command at call time, so a delayed delivery shows the value passed
     * here, for example 3.
     */
    override fun showWriteOffAnim(count: Int) {
        val command = ShowWriteOffAnimCommand(count)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showWriteOffAnim(count) }

        viewCommands.afterApply(command)
    }

    /**
     * type and coins travel together in one command, so a replay keeps the pairing the presenter
     * asked for.
     */
    override fun showBuyConfirmation(type: EnergyPresenter.BuyType, coins: Int) {
        val command = ShowBuyConfirmationCommand(type, coins)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showBuyConfirmation(type, coins) }

        viewCommands.afterApply(command)
    }

    /**
     * The showError tag matches ShowErrorCommand, but OneExecutionStateStrategy adds and removes
     * each command by itself, so the two overloads never replace each other.
     */
    inner class ShowError1Command(val message: String?) :
        ViewCommand<EnergyView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.showError(message)
        }
    }

    inner class ShowErrorCommand(val info: ResponseInfo<*>) :
        ViewCommand<EnergyView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.showError(info)
        }
    }

    /**
     * Each command is an inner class, so it also holds a reference to this state object for as
     * long as it stays queued.
     */
    inner class DismissProgressCommand :
        ViewCommand<EnergyView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.dismissProgress()
        }
    }

    inner class ShowProgressCommand(val mode: com.briletec.ui.controls.ProgressMode) :
        ViewCommand<EnergyView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.showProgress(mode)
        }
    }

    inner class ShowNeedToUpgradeCommand :
        ViewCommand<EnergyView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * Holds the handlers, so an explicit sign-in requested while detached is later started with
     * the same callbacks.
     */
    inner class FireBaseExplicitAuthCommand(
        val onResult: (String, Boolean) -> Unit,
        val onError: (String) -> Unit,
    ) : ViewCommand<EnergyView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.fireBaseExplicitAuth(onResult, onError)
        }
    }

    inner class FireBaseAuthCommand(
        val onResult: (String, Boolean) -> Unit,
        val onError: (String) -> Unit,
    ) : ViewCommand<EnergyView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.fireBaseAuth(onResult, onError)
        }
    }

    inner class ShowSaveSuccessfullyCommand :
        ViewCommand<EnergyView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.showSaveSuccessfully()
        }
    }

    inner class UpdateSaveVisibilityCommand :
        ViewCommand<EnergyView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.updateSaveVisibility()
        }
    }

    /**
     * Stores both arguments, so the confirmation offered on replay matches the original request.
     */
    inner class ShowBuyConfirmationCommand(
        val type: EnergyPresenter.BuyType,
        val coins: Int,
    ) :
        ViewCommand<EnergyView>("showBuyConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.showBuyConfirmation(type, coins)
        }
    }

    /**
     * The count is kept so that a replayed animation uses the original number.
     */
    inner class ShowWriteOffAnimCommand(val count: Int) :
        ViewCommand<EnergyView>("showWriteOffAnim", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.showWriteOffAnim(count)
        }
    }

    inner class SendStartLastActionCommand :
        ViewCommand<EnergyView>("sendStartLastAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.sendStartLastAction()
        }
    }

    inner class SendUpdateCommand :
        ViewCommand<EnergyView>("sendUpdate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.sendUpdate()
        }
    }

    inner class ShowBuyFabergeCommand :
        ViewCommand<EnergyView>("showBuyFaberge", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.showBuyFaberge()
        }
    }

    inner class ExitCommand :
        ViewCommand<EnergyView>("exit", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.exit()
        }
    }

    /**
     * apply only calls init again; whether the command stays queued after delivery is decided by
     * AddToEndSingleStrategy, not here.
     */
    inner class InitCommand(val model: EnergyViewModel) :
        ViewCommand<EnergyView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnergyView) {
            view.init(model)
        }
    }
}
