/*
 * Buffers every EventView call as a command object so a presenter can talk to a view that is
 * absent or being recreated. Each override builds its command and hands it to
 * viewCommands.beforeApply so the command's strategy can update the queue. It then forwards the
 * call to every attached view and finishes with afterApply. The inner command classes carry the
 * arguments and replay them through apply when Moxy restores the queue to a newly attached view.
 * Most commands use OneExecutionStateStrategy; init keeps its latest model, and the progress pair
 * share one tag.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.EventViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements EventView itself, so a presenter holds this object in place of the real view; views
 * and viewCommands are inherited from MvpViewState.
 */
class `EventView$$State` : MvpViewState<EventView>(), EventView {
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        // Queuing happens before the no-view check, so a call made while detached is not lost; a
        // one-execution command waits in the queue until a view attaches.
        viewCommands.beforeApply(command)


        // Returning here skips afterApply, which for OneExecutionStateStrategy is the step that
        // removes the command; the queued entry is then run once when a view attaches and removed
        // afterwards.
        if (hasNotView()) {
            return
        }
        // Every attached view gets the call; with two views attached, updateSaveVisibility runs
        // twice, once on each.
        for (view in views) {
            view.updateSaveVisibility()
        }

        // afterApply lets the strategy drop commands already delivered; with
        // OneExecutionStateStrategy this removes the command so a later reattach does not repeat
        // it.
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
        // The command keeps both callbacks, so while it sits queued with no view attached, these
        // lambdas and whatever they capture stay referenced until it runs.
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
        // The mode travels inside the command, so a view attached later receives the same
        // ProgressMode value.
        val command = ShowProgressCommand(
            mode
        )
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
        // DismissProgressCommand shares the tag TAG_PROGRESS and AddToEndSingleByTagStateStrategy
        // with ShowProgressCommand, so that strategy sees both under one tag.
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
     * This overload maps to ShowError1Command; both showError commands use the name showError, so
     * only the class tells them apart. A null resourceInfo is passed on unchanged.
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
     * Unlike the other EventView calls, init is queued with AddToEndSingleStrategy: init(a) then
     * init(b) leaves only b's command at the end of the queue, and it stays there to be replayed
     * to every view that attaches later.
     */
    override fun init(model: EventViewModel) {
        val command = InitCommand(
            model
        )
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.init(
                model
            )
        }

        viewCommands.afterApply(command)
    }
    override fun showRatings() {
        val command = ShowRatingsCommand()
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRatings()
        }

        viewCommands.afterApply(command)
    }
    override fun showRewards() {
        val command = ShowRewardsCommand()
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRewards()
        }

        viewCommands.afterApply(command)
    }
    override fun showHintsInfo() {
        val command = ShowHintsInfoCommand()
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showHintsInfo()
        }

        viewCommands.afterApply(command)
    }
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
    override fun increaseFaberge() {
        val command = IncreaseFabergeCommand()
        viewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.increaseFaberge()
        }

        viewCommands.afterApply(command)
    }


    /**
     * Replays showError(String?) with the stored string on a restored view;
     * OneExecutionStateStrategy removes it once applied.
     */
    inner class ShowError1Command(val arg0: String?): ViewCommand<EventView>("showError", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.showError(
                arg0
            )
        }
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>): ViewCommand<EventView>("showError", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.showError(
                arg0
            )
        }
    }

    /**
     * The tag passed here is TAG_PROGRESS rather than the method name, the same tag that
     * ShowProgressCommand uses.
     */
    inner class DismissProgressCommand: ViewCommand<EventView>(
        "TAG_PROGRESS",
        AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: EventView) {
            view.dismissProgress()
        }
    }

    inner class ShowProgressCommand(val arg0: ProgressMode): ViewCommand<EventView>(
        "TAG_PROGRESS",
        AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: EventView) {
            view.showProgress(
                arg0
            )
        }
    }

    inner class ShowNeedToUpgradeCommand: ViewCommand<EventView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.showNeedToUpgrade(
            )
        }
    }

    /**
     * Holds the two callbacks as arg0 and arg1 in the order onResult, onError, and hands them back
     * in that order.
     */
    inner class FireBaseExplicitAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit): ViewCommand<EventView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.fireBaseExplicitAuth(
                arg0, arg1
            )
        }
    }

    inner class FireBaseAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit): ViewCommand<EventView>("fireBaseAuth", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.fireBaseAuth(
                arg0, arg1
            )
        }
    }

    inner class ShowSaveSuccessfullyCommand: ViewCommand<EventView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.showSaveSuccessfully(
            )
        }
    }

    inner class UpdateSaveVisibilityCommand: ViewCommand<EventView>("updateSaveVisibility", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.updateSaveVisibility(
            )
        }
    }

    inner class InitCommand(val arg0: EventViewModel): ViewCommand<EventView>("init", AddToEndSingleStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.init(
                arg0
            )
        }
    }
    /**
     * This and the following commands cover the EventView-only actions; each carries no data and
     * runs once per call.
     */
    inner class ShowRatingsCommand(): ViewCommand<EventView>("showRatings", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.showRatings(

            )
        }
    }
    inner class ShowRewardsCommand(): ViewCommand<EventView>("showRewards", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.showRewards(

            )
        }
    }
    inner class ShowHintsInfoCommand(): ViewCommand<EventView>("showHintsInfo", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.showHintsInfo(

            )
        }
    }
    inner class ExitCommand(): ViewCommand<EventView>("exit", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.exit(

            )
        }
    }
    /**
     * Replays increaseFaberge with no arguments; a call made while detached is delivered once on
     * the next attach.
     */
    inner class IncreaseFabergeCommand(): ViewCommand<EventView>("increaseFaberge", OneExecutionStateStrategy::class.java ) {
        override fun apply(view: EventView) {
            view.increaseFaberge(

            )
        }
    }
}
