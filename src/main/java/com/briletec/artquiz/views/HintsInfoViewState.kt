/*
 * Records each HintsInfoView call as a Moxy command and forwards it to every attached view. Every
 * override follows the same order: build the command, hand it to viewCommands.beforeApply so its
 * strategy can queue it, stop if no view is attached, call each attached view, then afterApply.
 * With no view attached the command stays queued and is replayed when a view attaches; once-only
 * commands are removed after they run. Progress show and dismiss share the "TAG_PROGRESS" tag
 * under a tag-based strategy, while every other command here uses the once-only strategy.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.HintsInfoViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * The class is open to subclassing; views holds the attached HintsInfoView instances and
 * viewCommands is the queue that each command's strategy edits.
 */
open class `HintsInfoView$$State` : MvpViewState<HintsInfoView>(), HintsInfoView {
    /**
     * The model is stored in the command, so a call made while no view is attached still reaches
     * the next view that attaches.
     */
    override fun init(model: HintsInfoViewModel) {
        val initCommand = InitCommand(model)
        // beforeApply has to run before the view check, because it is where the strategy puts the
        // command into the queue; without it a call made with no view attached would be lost.
        viewCommands.beforeApply(initCommand)
        // Returning here skips afterApply, so a once-only command stays queued until a view
        // attaches and the command is replayed on it.
        if (hasNotView()) return
        views.forEach { it.init(model) }
        // For a once-only command afterApply takes it out of the queue again, so a view attaching
        // later does not receive init a second time.
        viewCommands.afterApply(initCommand)
    }

    /**
     * The tag "init" and the strategy class are what the queue uses to decide whether this command
     * is kept or dropped.
     */
    inner class InitCommand(val model: HintsInfoViewModel) :
        ViewCommand<HintsInfoView>("init", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.init(model)
    }

    override fun updateSaveVisibility() {
        val updateSaveVisibilityCommand = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(updateSaveVisibilityCommand)
        if (hasNotView()) return
        views.forEach { it.updateSaveVisibility() }
        viewCommands.afterApply(updateSaveVisibilityCommand)
    }

    inner class UpdateSaveVisibilityCommand :
        ViewCommand<HintsInfoView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.updateSaveVisibility()
    }

    override fun showSaveSuccessfully() {
        val showSaveSuccessfullyCommand = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(showSaveSuccessfullyCommand)
        if (hasNotView()) return
        views.forEach { it.showSaveSuccessfully() }
        viewCommands.afterApply(showSaveSuccessfullyCommand)
    }

    inner class ShowSaveSuccessfullyCommand :
        ViewCommand<HintsInfoView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.showSaveSuccessfully()
    }

    /**
     * The callbacks are stored, not invoked, here; they are passed on to each attached view, which
     * gets onResult with a token and a new-user flag or onError with a message.
     */
    override fun fireBaseAuth(onResult: (token: String, isNewUser: Boolean) -> Unit, onError: (error: String) -> Unit) {
        val fireBaseAuthCommand = FireBaseAuthCommand(onResult, onError)
        viewCommands.beforeApply(fireBaseAuthCommand)
        if (hasNotView()) return
        views.forEach { it.fireBaseAuth(onResult, onError) }
        viewCommands.afterApply(fireBaseAuthCommand)
    }

    /**
     * Holding the lambdas keeps whatever they capture alive for as long as the command waits in
     * the queue.
     */
    inner class FireBaseAuthCommand(
        val onResult: (token: String, isNewUser: Boolean) -> Unit,
        val onError: (error: String) -> Unit
    ) :
        ViewCommand<HintsInfoView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.fireBaseAuth(onResult, onError)
    }

    override fun fireBaseExplicitAuth(
        onResult: (token: String, isNewUser: Boolean) -> Unit,
        onError: (error: String) -> Unit
    ) {
        val fireBaseExplicitAuthCommand = FireBaseExplicitAuthCommand(onResult, onError)
        viewCommands.beforeApply(fireBaseExplicitAuthCommand)
        if (hasNotView()) return
        views.forEach { it.fireBaseExplicitAuth(onResult, onError) }
        viewCommands.afterApply(fireBaseExplicitAuthCommand)
    }

    inner class FireBaseExplicitAuthCommand(
        val onResult: (token: String, isNewUser: Boolean) -> Unit,
        val onError: (error: String) -> Unit
    ) :
        ViewCommand<HintsInfoView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.fireBaseExplicitAuth(onResult, onError)
    }

    override fun showNeedToUpgrade() {
        val showNeedToUpgradeErrorCommand = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(showNeedToUpgradeErrorCommand)
        if (hasNotView()) return
        views.forEach { it.showNeedToUpgrade() }
        viewCommands.afterApply(showNeedToUpgradeErrorCommand)
    }

    inner class ShowNeedToUpgradeCommand :
        ViewCommand<HintsInfoView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.showNeedToUpgrade()
    }

    /**
     * The mode travels inside the command, so a view that attaches later is shown the mode of the
     * queued call.
     */
    override fun showProgress(mode: ProgressMode) {
        val showProgressCommand = ShowProgressCommand(mode)
        viewCommands.beforeApply(showProgressCommand)
        if (hasNotView()) return
        views.forEach { it.showProgress(mode) }
        viewCommands.afterApply(showProgressCommand)
    }

    /**
     * The tag "TAG_PROGRESS" is shared with DismissProgressCommand, so the tag-based strategy sees
     * show and dismiss under one key rather than under their method names.
     */
    inner class ShowProgressCommand(val mode: ProgressMode) :
        ViewCommand<HintsInfoView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.showProgress(mode)
    }

    override fun dismissProgress() {
        val dismissProgressCommand = DismissProgressCommand()
        viewCommands.beforeApply(dismissProgressCommand)
        if (hasNotView()) return
        views.forEach { it.dismissProgress() }
        viewCommands.afterApply(dismissProgressCommand)
    }

    /**
     * Uses the same tag and strategy class as ShowProgressCommand.
     */
    inner class DismissProgressCommand :
        ViewCommand<HintsInfoView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.dismissProgress()
    }

    override fun showError(info: ResponseInfo<*>) {
        val showErrorCommand = ShowErrorCommand(info)
        viewCommands.beforeApply(showErrorCommand)
        if (hasNotView()) return
        views.forEach { it.showError(info) }
        viewCommands.afterApply(showErrorCommand)
    }

    /**
     * Both showError overloads use the tag "showError"; under the once-only strategy each call is
     * still queued and removed separately.
     */
    inner class ShowErrorCommand(val info: ResponseInfo<*>) :
        ViewCommand<HintsInfoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.showError(info)
    }

    /**
     * The message is passed through unchanged to each attached view, null included.
     */
    override fun showError(message: String?) {
        val showError1Command = ShowError1Command(message)
        viewCommands.beforeApply(showError1Command)
        if (hasNotView()) return
        views.forEach { it.showError(message) }
        viewCommands.afterApply(showError1Command)
    }

    /**
     * The 1 suffix tells this String? overload's command apart from the ResponseInfo one.
     */
    inner class ShowError1Command(val message: String?) :
        ViewCommand<HintsInfoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HintsInfoView) = view.showError(message)
    }

}
