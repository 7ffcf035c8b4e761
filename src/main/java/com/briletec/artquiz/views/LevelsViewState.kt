/*
 * Sits between a presenter and any attached LevelsView instances. Each interface call is wrapped
 * in a command object, recorded in the inherited viewCommands queue, and then forwarded to every
 * attached view. The strategy class given to each command decides how long it stays queued, so a
 * view that attaches later is replayed the commands still held. The methods after showAlert
 * implement AppView members that LevelsView inherits. Every method follows the same order: build
 * the command, call beforeApply, return if no view is attached, forward the call, then call
 * afterApply.
 */
package com.briletec.artquiz.views

import android.graphics.Bitmap

import com.briletec.artquiz.viewmodels.LevelsViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode

import kotlin.Unit

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `LevelsView$$State` : MvpViewState<LevelsView>(), LevelsView {
    /**
     * InitCommand uses AddToEndSingleStrategy, so repeated calls leave only the latest model
     * queued; for example, init(a) then init(b) with no view attached means a view attaching later
     * receives init(b) once.
     */
    override fun init(model: LevelsViewModel?) {
        val command = InitCommand(model)
        // The command is recorded before the view check, so a call made while no view is attached
        // is still kept for replay instead of being lost.
        viewCommands.beforeApply(command)
        // With no view, afterApply is skipped, so a one-execution command stays queued until a
        // view attaches and receives it.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.init(model)
        }
        // This runs only after every attached view has executed the method; under the
        // one-execution strategy, this is where the command leaves the queue, so it is not
        // replayed on the next attach.
        viewCommands.afterApply(command)
    }

    /**
     * Like the other one-execution calls, unlockNextLevel reaches each view once: directly if a
     * view is attached, otherwise on the next attach.
     */
    override fun unlockNextLevel() {
        val command = UnlockNextLevelCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.unlockNextLevel()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The parameter is named complete here, while LevelsView names it completeImage; overrides
     * match by position, so callers using named arguments through LevelsView must write
     * completeImage.
     */
    override fun showAwardComplete(complete: Bitmap?) {
        val command = ShowAwardCompleteCommand(complete)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showAwardComplete(complete)
        }
        viewCommands.afterApply(command)
    }

    override fun selectLevel(lvl: Int) {
        val command = SelectLevelCommand(lvl)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.selectLevel(lvl)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Both arguments are captured in the command, so a replay after attach passes the same level
     * and life count.
     */
    override fun playLevel(lvl: Int, lifeCount: Int) {
        val command = PlayLevelCommand(lvl, lifeCount)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.playLevel(lvl, lifeCount)
        }
        viewCommands.afterApply(command)
    }

    override fun showAlert(title: String?, msg: String?) {
        val command = ShowAlertCommand(title, msg)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showAlert(title, msg)
        }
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

    /**
     * The callbacks are held by the queued command, so while no view is attached they stay
     * referenced until a view attaches and receives them.
     */
    override fun fireBaseAuth(successAction: (String, Boolean) -> Unit, failAction: (String) -> Unit) {
        val command = FireBaseAuthCommand(successAction, failAction)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.fireBaseAuth(successAction, failAction)
        }
        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(successAction: (String, Boolean) -> Unit, failAction: (String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(successAction, failAction)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.fireBaseExplicitAuth(successAction, failAction)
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

    /**
     * showProgress and dismissProgress build commands with the same tag TAG_PROGRESS and the same
     * strategy class, so that strategy receives both under one tag rather than under their method
     * names.
     */
    override fun showProgress(mode: ProgressMode) {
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

    /**
     * This overload of showError takes a nullable String and uses ShowError1Command, which keeps
     * its command class distinct from the ResponseInfo overload.
     */
    override fun showError(text: String?) {
        val command = ShowError1Command(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the call's arguments as arg fields, and apply replays the same
     * interface method on the view it is given; the string passed to ViewCommand is the tag, and
     * the class is the strategy.
     */
    inner class InitCommand(val arg0: LevelsViewModel?) : ViewCommand<LevelsView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.init(arg0)
        }
    }

    inner class UnlockNextLevelCommand : ViewCommand<LevelsView>("unlockNextLevel", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.unlockNextLevel()
        }
    }

    inner class ShowAwardCompleteCommand(val arg0: Bitmap?) : ViewCommand<LevelsView>("showAwardComplete", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.showAwardComplete(arg0)
        }
    }

    inner class SelectLevelCommand(val arg0: Int) : ViewCommand<LevelsView>("selectLevel", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.selectLevel(arg0)
        }
    }

    inner class PlayLevelCommand(val arg0: Int, val arg1: Int) : ViewCommand<LevelsView>("playLevel", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.playLevel(arg0, arg1)
        }
    }

    inner class ShowAlertCommand(val arg0: String?, val arg1: String?) : ViewCommand<LevelsView>("showAlert", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.showAlert(arg0, arg1)
        }
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<LevelsView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.updateSaveVisibility()
        }
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<LevelsView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.showSaveSuccessfully()
        }
    }

    inner class FireBaseAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<LevelsView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.fireBaseAuth(arg0, arg1)
        }
    }

    inner class FireBaseExplicitAuthCommand(val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit) : ViewCommand<LevelsView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.fireBaseExplicitAuth(arg0, arg1)
        }
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<LevelsView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * The handling of TAG_PROGRESS depends on AddToEndSingleByTagStateStrategy from
     * com.briletec.mvp, which DismissProgressCommand uses as well.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) : ViewCommand<LevelsView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.showProgress(arg0)
        }
    }

    inner class DismissProgressCommand : ViewCommand<LevelsView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.dismissProgress()
        }
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) : ViewCommand<LevelsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.showError(arg0)
        }
    }

    /**
     * This command shares the tag showError with ShowErrorCommand, but it carries a nullable
     * String where the other carries a ResponseInfo.
     */
    inner class ShowError1Command(val arg0: String?) : ViewCommand<LevelsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LevelsView) {
            view.showError(arg0)
        }
    }
}
