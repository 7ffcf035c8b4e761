/*
 * Queues and forwards every CategoriesView call through Moxy so that a view attaching later, or
 * reattaching, gets the needed calls replayed. Each override wraps its arguments in a ViewCommand
 * and lets that command's strategy place it in viewCommands. It then calls the same method on each
 * attached view and lets the strategy react to the finished apply. With no view attached, the
 * method returns before afterApply, so the command stays queued for later. init and showCoins use
 * AddToEndSingle, progress uses a tag-based strategy, and the rest use OneExecution.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.Category
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the whole view interface, including members inherited from AppView, so callers can
 * target it in place of the real views.
 */
class `CategoriesView$$State` : MvpViewState<CategoriesView>(), CategoriesView {

    /**
     * beforeApply runs even with no view attached, so the call is always recorded; under
     * AddToEndSingle an earlier InitCommand is removed and this one goes to the end, so only the
     * latest category list is replayed.
     */
    override fun init(categories: List<Category>) {
        val command = InitCommand(categories)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, which keeps a OneExecution command queued until a view
        // arrives.
        if (hasNotView())
            return

        // Every attached view gets the same list reference, which the queued command also holds.
        for (view in views)
            view.init(categories)

        // afterApply runs only after all views were called; OneExecution removes the command from
        // the queue here, while AddToEndSingle leaves it for later replay.
        viewCommands.afterApply(command)
    }

    /**
     * Same AddToEndSingle handling as init: ten showCoins calls made while detached leave one
     * queued command holding the last text.
     */
    override fun showCoins(text: String) {
        val command = ShowCoinsCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showCoins(text)

        viewCommands.afterApply(command)
    }

    /**
     * A message sent while detached waits in the queue, is shown once when a view attaches, and is
     * then dropped.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showMessage(message)

        viewCommands.afterApply(command)
    }

    /**
     * If hideMessage is queued after showMessage while detached, both replay in that order, since
     * OneExecution keeps queue order and neither command removes the other.
     */
    override fun hideMessage() {
        val command = HideMessageCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.hideMessage()

        viewCommands.afterApply(command)
    }

    override fun showDailyPictureTimes() {
        val command = ShowDailyPictureTimesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showDailyPictureTimes()

        viewCommands.afterApply(command)
    }

    override fun showDailyPicture() {
        val command = ShowDailyPictureCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showDailyPicture()

        viewCommands.afterApply(command)
    }

    /**
     * updateSaveVisibility through showError are AppView members; their replay rules come from the
     * command classes below, and all of them run once except the progress pair.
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

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showSaveSuccessfully()

        viewCommands.afterApply(command)
    }

    /**
     * Both lambdas are stored in the command, so while no view is attached they, and anything they
     * capture, stay alive in the queue until a view runs them once.
     */
    override fun fireBaseAuth(onResult: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        val command = FireBaseAuthCommand(onResult, onFailure)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.fireBaseAuth(onResult, onFailure)

        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(onResult: (String, Boolean) -> Unit, onFailure: (String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onResult, onFailure)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.fireBaseExplicitAuth(onResult, onFailure)

        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showNeedToUpgrade()

        viewCommands.afterApply(command)
    }

    /**
     * The commands for showProgress and dismissProgress share the tag TAG_PROGRESS and the
     * AddToEndSingleByTagStateStrategy class, while every other command uses its method name as
     * tag.
     */
    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showProgress(mode)

        viewCommands.afterApply(command)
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

    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        for (view in views)
            view.showError(info)

        viewCommands.afterApply(command)
    }

    /**
     * This String? overload uses a separately named command class, though both overloads carry the
     * tag showError; a null message is stored and forwarded unchanged.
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
     * Each apply only repeats the original call with the stored arguments; queue handling depends
     * solely on the strategy class named in the constructor.
     */
    inner class ShowError1Command(val message: String?) : ViewCommand<CategoriesView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CategoriesView) {
            view.showError(message)
        }
    }

    inner class ShowErrorCommand(val info: ResponseInfo<*>) : ViewCommand<CategoriesView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CategoriesView) {
            view.showError(info)
        }
    }

    inner class DismissProgressCommand : ViewCommand<CategoriesView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CategoriesView) {
            view.dismissProgress()
        }
    }

    inner class ShowProgressCommand(val mode: ProgressMode) : ViewCommand<CategoriesView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CategoriesView) {
            view.showProgress(mode)
        }
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<CategoriesView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CategoriesView) {
            view.showNeedToUpgrade()
        }
    }

    inner class FireBaseExplicitAuthCommand(val onResult: (String, Boolean) -> Unit, val onFailure: (String) -> Unit)
        : ViewCommand<CategoriesView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CategoriesView) {
            view.fireBaseExplicitAuth(onResult, onFailure)
        }
    }

    inner class FireBaseAuthCommand(val onResult: (String, Boolean) -> Unit, val onFailure: (String) -> Unit)
        : ViewCommand<CategoriesView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CategoriesView) {
            view.fireBaseAuth(onResult, onFailure)
        }
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<CategoriesView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CategoriesView) {
            view.showSaveSuccessfully()
        }
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<CategoriesView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CategoriesView) {
            view.updateSaveVisibility()
        }
    }

    inner class ShowDailyPictureCommand : ViewCommand<CategoriesView>("showDailyPicture", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CategoriesView) {
            view.showDailyPicture()
        }
    }

    inner class ShowDailyPictureTimesCommand : ViewCommand<CategoriesView>("showDailyPictureTimes", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CategoriesView) {
            view.showDailyPictureTimes()
        }
    }

    inner class HideMessageCommand : ViewCommand<CategoriesView>("hideMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CategoriesView) {
            view.hideMessage()
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<CategoriesView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CategoriesView) {
            view.showMessage(message)
        }
    }

    /**
     * AddToEndSingleStrategy matches queued commands by class, so ShowCoinsCommand and InitCommand
     * never remove each other.
     */
    inner class ShowCoinsCommand(val text: String) : ViewCommand<CategoriesView>("showCoins", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CategoriesView) {
            view.showCoins(text)
        }
    }

    /**
     * Holds the caller's list reference, so if that list is changed after the call, a replay shows
     * the changed contents.
     */
    inner class InitCommand(val categories: List<Category>) : ViewCommand<CategoriesView>("init", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CategoriesView) {
            view.init(categories)
        }
    }
}
