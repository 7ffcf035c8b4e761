/*
 * A hand-written Moxy view state for AppView and its sub-views. Each overridden view method wraps
 * its call in a ViewCommand, lets the command queue record it according to its strategy, then runs
 * it on every attached view. Subclass states are only one-line overrides through command or
 * single, which choose the tag and the strategy.
 */
package com.briletec.artquiz.views

import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import kotlin.reflect.KClass

/**
 * Base of the view states kept next to their views: a call is queued as a command under its tag
 * and strategy, then run on every attached view, as in the generated states. AddToEndSingle
 * commands go by tag (the method name), since all commands here share one class.
 */
abstract class `AppView$$State`<V : AppView> : MvpViewState<V>(), AppView {

    /**
     * By default a command runs once: on the views attached now or, if there are none, on the
     * first view attached later.
     */
    protected fun command(tag: String, strategy: KClass<out StateStrategy> = OneExecutionStateStrategy::class, block: V.() -> Unit) {
        val command = object : ViewCommand<V>(tag, strategy.java) {
            override fun apply(view: V) = view.block()
        }
        // The queue records the command before the call, so a view attached later can be given it.
        viewCommands.beforeApply(command)
        // With no view attached the command stays queued for the next view, and afterApply is
        // skipped.
        if (hasNotView()) return
        for (view in views) view.block()
        // After the views have run it, a one-execution command leaves the queue, while an
        // AddToEndSingle command stays.
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest command with this tag is kept, so a reattached view is given just the last
     * call.
     */
    protected fun single(tag: String, block: V.() -> Unit) = command(tag, AddToEndSingleByTagStateStrategy::class, block)

    override fun updateSaveVisibility() = command("updateSaveVisibility") { updateSaveVisibility() }

    override fun showSaveSuccessfully() = command("showSaveSuccessfully") { showSaveSuccessfully() }

    override fun fireBaseAuth(onSuccess: (uid: String, explicitly: Boolean) -> Unit, onFailure: (providers: String) -> Unit) =
        command("fireBaseAuth") { fireBaseAuth(onSuccess, onFailure) }

    override fun fireBaseExplicitAuth(onSuccess: (uuid: String, explicitly: Boolean) -> Unit, onFailure: (providers: String) -> Unit) =
        command("fireBaseExplicitAuth") { fireBaseExplicitAuth(onSuccess, onFailure) }

    override fun showNeedToUpgrade() = command("showNeedToUpgrade") { showNeedToUpgrade() }

    /**
     * Show and dismiss share TAG_PROGRESS, so only the later of them stays queued. A view attached
     * after dismissProgress never shows the progress.
     */
    override fun showProgress(mode: ProgressMode) = command("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class) { showProgress(mode) }

    override fun dismissProgress() = command("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class) { dismissProgress() }

    override fun showError(response: ResponseInfo<out Any?>) = command("showError") { showError(response) }

    override fun showError(message: String?) = command("showError") { showError(message) }
}
