/*
 * Records each InfoView call as a Moxy command and forwards it to every attached view. Every
 * override queues the command through viewCommands.beforeApply, returns early if no view is
 * attached, calls each view, and finishes with afterApply. init and showCustomIcon use
 * AddToEndSingleStrategy, so their latest call stays queued and is replayed to every view that
 * attaches. startConfetti and the other once-only commands wait in the queue only until one view
 * receives them. Progress show and dismiss share the "TAG_PROGRESS" tag under a tag-based
 * strategy.
 */
package com.briletec.artquiz.views

import android.graphics.drawable.Drawable
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `InfoView$$State` : MvpViewState<InfoView>(), InfoView {

    /**
     * init stays in the queue after it runs, so each view that attaches later, for example after
     * being recreated, gets init replayed.
     */
    override fun init() {
        val initCommand = InitCommand()
        // AddToEndSingleStrategy removes an earlier init from the queue before adding this one, so
        // the queue holds at most one init.
        viewCommands.beforeApply(initCommand)
        if (hasNotView()) return
        views.forEach { it.init() }
        // Unlike the once-only commands, init is left in the queue by afterApply.
        viewCommands.afterApply(initCommand)
    }

    inner class InitCommand :
        ViewCommand<InfoView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: InfoView) = view.init()
    }

    /**
     * Only the latest icon is kept: calling this with icon A and then icon B while no view is
     * attached leaves just the B command queued, and the attaching view receives B alone.
     */
    override fun showCustomIcon(icon: Drawable) {
        val showCustomIconCommand = ShowCustomIconCommand(icon)
        viewCommands.beforeApply(showCustomIconCommand)
        if (hasNotView()) return
        views.forEach { it.showCustomIcon(icon) }
        viewCommands.afterApply(showCustomIconCommand)
    }

    /**
     * The Drawable is held by the queued command for as long as the command stays in the queue,
     * which for this strategy is until a newer icon replaces it.
     */
    inner class ShowCustomIconCommand(val icon: Drawable) :
        ViewCommand<InfoView>("showCustomIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(view: InfoView) = view.showCustomIcon(icon)
    }

    /**
     * Example: startConfetti(3) with no view attached stays queued; when a view attaches it
     * receives startConfetti(3) once, the command is then removed, and a later reattach does not
     * repeat it.
     */
    override fun startConfetti(hapticCount: Int) {
        val startConfettiCommand = StartConfettiCommand(hapticCount)
        viewCommands.beforeApply(startConfettiCommand)
        if (hasNotView()) return
        views.forEach { it.startConfetti(hapticCount) }
        viewCommands.afterApply(startConfettiCommand)
    }

    /**
     * The hapticCount value is stored unchanged and reaches the view exactly as passed.
     */
    inner class StartConfettiCommand(val hapticCount: Int) :
        ViewCommand<InfoView>("startConfetti", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.startConfetti(hapticCount)
    }

    /**
     * Once-only, so a view receives this update a single time rather than again on every reattach.
     */
    override fun updateSaveVisibility() {
        val updateSaveVisibilityCommand = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(updateSaveVisibilityCommand)
        if (hasNotView()) return
        views.forEach { it.updateSaveVisibility() }
        viewCommands.afterApply(updateSaveVisibilityCommand)
    }

    inner class UpdateSaveVisibilityCommand :
        ViewCommand<InfoView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.updateSaveVisibility()
    }

    override fun showSaveSuccessfully() {
        val showSaveSuccessfullyCommand = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(showSaveSuccessfullyCommand)
        if (hasNotView()) return
        views.forEach { it.showSaveSuccessfully() }
        viewCommands.afterApply(showSaveSuccessfullyCommand)
    }

    inner class ShowSaveSuccessfullyCommand :
        ViewCommand<InfoView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.showSaveSuccessfully()
    }

    /**
     * The callbacks are handed to each attached view; this class never invokes onResult or onError
     * itself.
     */
    override fun fireBaseAuth(onResult: (token: String, isNewUser: Boolean) -> Unit, onError: (error: String) -> Unit) {
        val fireBaseAuthCommand = FireBaseAuthCommand(onResult, onError)
        viewCommands.beforeApply(fireBaseAuthCommand)
        if (hasNotView()) return
        views.forEach { it.fireBaseAuth(onResult, onError) }
        viewCommands.afterApply(fireBaseAuthCommand)
    }

    /**
     * The stored lambdas keep what they capture alive while the command waits for a view.
     */
    inner class FireBaseAuthCommand(
        val onResult: (token: String, isNewUser: Boolean) -> Unit,
        val onError: (error: String) -> Unit
    ) :
        ViewCommand<InfoView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.fireBaseAuth(onResult, onError)
    }

    /**
     * Follows the same queue-then-forward order as fireBaseAuth, with its own
     * "fireBaseExplicitAuth" tag.
     */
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
        ViewCommand<InfoView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.fireBaseExplicitAuth(onResult, onError)
    }

    /**
     * The local variable name differs from the class name, but the command created is a
     * ShowNeedToUpgradeCommand.
     */
    override fun showNeedToUpgrade() {
        val showNeedToUpgradeErrorCommand = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(showNeedToUpgradeErrorCommand)
        if (hasNotView()) return
        views.forEach { it.showNeedToUpgrade() }
        viewCommands.afterApply(showNeedToUpgradeErrorCommand)
    }

    inner class ShowNeedToUpgradeCommand :
        ViewCommand<InfoView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.showNeedToUpgrade()
    }

    /**
     * The mode stored in the command is what a view attaching later is shown.
     */
    override fun showProgress(mode: ProgressMode) {
        val showProgressCommand = ShowProgressCommand(mode)
        viewCommands.beforeApply(showProgressCommand)
        if (hasNotView()) return
        views.forEach { it.showProgress(mode) }
        viewCommands.afterApply(showProgressCommand)
    }

    /**
     * Shares "TAG_PROGRESS" with DismissProgressCommand, so the tag-based strategy handles show
     * and dismiss under one key.
     */
    inner class ShowProgressCommand(val mode: ProgressMode) :
        ViewCommand<InfoView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.showProgress(mode)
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
        ViewCommand<InfoView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.dismissProgress()
    }

    /**
     * The ResponseInfo is forwarded as it is; this class does not read it.
     */
    override fun showError(info: ResponseInfo<*>) {
        val showErrorCommand = ShowErrorCommand(info)
        viewCommands.beforeApply(showErrorCommand)
        if (hasNotView()) return
        views.forEach { it.showError(info) }
        viewCommands.afterApply(showErrorCommand)
    }

    /**
     * Both showError overloads share the tag "showError"; under the once-only strategy each call
     * is queued and removed on its own.
     */
    inner class ShowErrorCommand(val info: ResponseInfo<*>) :
        ViewCommand<InfoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.showError(info)
    }

    /**
     * A null message is forwarded to each view just like a non-null one.
     */
    override fun showError(message: String?) {
        val showError1Command = ShowError1Command(message)
        viewCommands.beforeApply(showError1Command)
        if (hasNotView()) return
        views.forEach { it.showError(message) }
        viewCommands.afterApply(showError1Command)
    }

    /**
     * The 1 suffix separates the command for this String? overload from the ResponseInfo one.
     */
    inner class ShowError1Command(val message: String?) :
        ViewCommand<InfoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InfoView) = view.showError(message)
    }

}
