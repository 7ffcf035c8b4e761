/*
 * Implements DownloadView as a Moxy view state that turns each call into a ViewCommand, records it
 * in the command queue and forwards it to the attached views. Every public method follows one
 * sequence: build the command, pass it to viewCommands.beforeApply so its strategy can update the
 * queue, return early when no view is attached, otherwise call the same method on each view and
 * then afterApply. The inner command classes hold the call's arguments plus a tag and a strategy
 * class, which together decide what stays queued for a view that attaches later. Init, the
 * progress value and the progress dialogs persist, while errors, auth requests and save notices
 * run once.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.DownloadViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Holds no fields of its own; all state lives in the inherited viewCommands queue and views
 * collection.
 */
class `DownloadView$$State` : MvpViewState<DownloadView>(), DownloadView {
    /**
     * The command is queued before the view check, so a model passed while detached is kept;
     * AddToEndSingleStrategy drops any earlier InitCommand, so a view attached later receives only
     * the latest model.
     */
    override fun init(model: DownloadViewModel) {
        val command = InitCommand(model)
        viewCommands.beforeApply(command)
        // With no view attached the method stops before afterApply, leaving the queued command for
        // the next view to attach instead of running it now.
        if (hasNotView()) {
            return
        }
        views.forEach { it.init(model) }
        viewCommands.afterApply(command)
    }

    /**
     * Example: updateProgress(0.2f) then updateProgress(0.5f) while detached leaves one
     * UpdateProgressCommand holding 0.5f, which is the only value replayed on attach.
     */
    override fun updateProgress(progress: Float) {
        val command = UpdateProgressCommand(progress)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.updateProgress(progress) }
        viewCommands.afterApply(command)
    }

    override fun showDownloadProgress() {
        val command = ShowDownloadProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showDownloadProgress() }
        viewCommands.afterApply(command)
    }

    override fun dismissDownloadProgress() {
        val command = DismissDownloadProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.dismissDownloadProgress() }
        viewCommands.afterApply(command)
    }

    /**
     * Same queue-then-forward sequence as above; the command's strategy, not this method, decides
     * whether it stays queued.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.updateSaveVisibility() }
        viewCommands.afterApply(command)
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showSaveSuccessfully() }
        viewCommands.afterApply(command)
    }

    /**
     * Both callbacks are stored in the command, so they stay referenced until the command leaves
     * the queue after running once.
     */
    override fun fireBaseAuth(onSuccess: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        val command = FireBaseAuthCommand(onSuccess, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.fireBaseAuth(onSuccess, onError) }
        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(onSuccess: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onSuccess, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.fireBaseExplicitAuth(onSuccess, onError) }
        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showNeedToUpgrade() }
        viewCommands.afterApply(command)
    }

    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showProgress(mode) }
        viewCommands.afterApply(command)
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.dismissProgress() }
        viewCommands.afterApply(command)
    }

    /**
     * The two showError overloads build different command classes but give them the same tag,
     * showError.
     */
    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showError(info) }
        viewCommands.afterApply(command)
    }

    override fun showError(message: String?) {
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { it.showError(message) }
        viewCommands.afterApply(command)
    }

    /**
     * The first ViewCommand constructor argument is the command's tag and the second its strategy
     * class, which beforeApply and afterApply consult.
     */
    inner class InitCommand(val model: DownloadViewModel) : ViewCommand<DownloadView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.init(model)
        }
    }

    inner class UpdateProgressCommand(val progress: Float) : ViewCommand<DownloadView>("updateProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.updateProgress(progress)
        }
    }

    /**
     * Unlike the others, this command and DismissDownloadProgressCommand take
     * DownloadView.TAG_DOWNLOAD as tag, matching the interface annotations, so the tag strategy
     * sees show and dismiss under one tag.
     */
    inner class ShowDownloadProgressCommand : ViewCommand<DownloadView>(DownloadView.TAG_DOWNLOAD, AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.showDownloadProgress()
        }
    }

    inner class DismissDownloadProgressCommand : ViewCommand<DownloadView>(DownloadView.TAG_DOWNLOAD, AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.dismissDownloadProgress()
        }
    }

    /**
     * OneExecutionStateStrategy commands are removed from the queue after they are applied, so
     * save, upgrade and auth events run once and are not replayed to a re-attached view.
     */
    inner class UpdateSaveVisibilityCommand : ViewCommand<DownloadView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.updateSaveVisibility()
        }
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<DownloadView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.showSaveSuccessfully()
        }
    }

    inner class FireBaseAuthCommand(val onSuccess: (String, Boolean) -> Unit, val onError: (String) -> Unit) : ViewCommand<DownloadView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.fireBaseAuth(onSuccess, onError)
        }
    }

    inner class FireBaseExplicitAuthCommand(val onSuccess: (String, Boolean) -> Unit, val onError: (String) -> Unit) : ViewCommand<DownloadView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.fireBaseExplicitAuth(onSuccess, onError)
        }
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<DownloadView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.showNeedToUpgrade()
        }
    }


    /**
     * Uses the literal TAG_PROGRESS rather than a constant; show and dismiss of the general
     * progress share it, kept apart from TAG_DOWNLOAD.
     */
    inner class ShowProgressCommand(val mode: ProgressMode) : ViewCommand<DownloadView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.showProgress(mode)
        }
    }

    inner class DismissProgressCommand : ViewCommand<DownloadView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.dismissProgress()
        }
    }

    /**
     * Keeps the ResponseInfo with any type argument and passes it to the view untouched.
     */
    inner class ShowErrorCommand(val info: ResponseInfo<*>) : ViewCommand<DownloadView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.showError(info)
        }
    }

    /**
     * Carries the nullable String overload of showError; a null message is forwarded to the view
     * as is.
     */
    inner class ShowError1Command(val message: String?) : ViewCommand<DownloadView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DownloadView) {
            view.showError(message)
        }
    }
}
