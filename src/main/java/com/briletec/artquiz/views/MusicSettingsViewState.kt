/*
 * Moxy view-state proxy for MusicSettingsView: each presenter call is wrapped in a command, queued
 * according to its strategy, and then forwarded to every attached view. If no view is attached,
 * the method returns after queueing, so the command waits for the next view to attach. init keeps
 * only its newest model for replay, the progress pair shares a tag, and the two showError
 * overloads are one-shot.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.MusicSettingsViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `MusicSettingsView$$State` : MvpViewState<MusicSettingsView>(), MusicSettingsView {
    override fun init(model: MusicSettingsViewModel) {
        // The model reference is kept in the command, so a view that attaches later, for example
        // after recreation, is initialised with the last model passed here.
        val command = InitCommand(model)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.init(model)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgress(mode)
        }
        viewCommands.afterApply(command)
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.dismissProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(info)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(msg: String?) {
        val command = ShowError1Command(msg)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(msg)
        }
        viewCommands.afterApply(command)
    }

    inner class InitCommand(val arg0: MusicSettingsViewModel) :
        ViewCommand<MusicSettingsView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MusicSettingsView) {
            mvpView.init(arg0)
        }
    }

    /**
     * Show and dismiss both use the tag "TAG_PROGRESS" with the same strategy class, so that
     * strategy handles them under one tag; keep the two tags identical.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) :
        ViewCommand<MusicSettingsView>("TAG_PROGRESS",
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: MusicSettingsView) {
            mvpView.showProgress(arg0)
        }
    }

    inner class DismissProgressCommand :
        ViewCommand<MusicSettingsView>("TAG_PROGRESS",
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: MusicSettingsView) {
            mvpView.dismissProgress()
        }
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) :
        ViewCommand<MusicSettingsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MusicSettingsView) {
            mvpView.showError(arg0)
        }
    }

    /**
     * A null msg is queued and forwarded as is; like ShowErrorCommand, it runs once and is then
     * removed from the queue.
     */
    inner class ShowError1Command(val arg0: String?) :
        ViewCommand<MusicSettingsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MusicSettingsView) {
            mvpView.showError(arg0)
        }
    }
}
