/*
 * Implements PreviewsView as a Moxy view state that sits between a caller and the real views. Each
 * call is wrapped in a ViewCommand and handed to viewCommands.beforeApply, so its strategy can
 * update the command queue. The command then runs on every attached view, and afterApply finishes
 * the queue bookkeeping. If no view is attached, the method returns after beforeApply, so the
 * command stays queued for Moxy to replay when a view attaches. The strategy class passed to each
 * command constructor decides what stays queued: init keeps only its latest call, most others last
 * until executed once, and the progress pair share one tag.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.wallpapers.WallpaperModel
import com.briletec.artquiz.viewmodels.PreviewsViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Records each call as a command and forwards it to all attached views
class `PreviewsView$$State` : MvpViewState<PreviewsView>(), PreviewsView {

    /**
     * The init command uses AddToEndSingleStrategy, so a later init replaces the earlier queued
     * one. The latest model therefore stays in the queue and is reapplied to each view that
     * attaches afterwards.
     */
    override fun init(model: PreviewsViewModel) {
        val command = InitCommand(model)
        // beforeApply runs before the view check so the strategy can place the command in the
        // queue even when nothing is attached.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // attaches and Moxy replays it.
        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.init(model)
        }

        // afterApply comes after the loop, so a one-execution command is removed only once at
        // least one view has actually run it.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the model for replay; apply is what Moxy calls when restoring state to a newly
     * attached view.
     */
    inner class InitCommand(val model: PreviewsViewModel) : ViewCommand<PreviewsView>(
            "init", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.init(model)
        }
    }

    override fun updateAll() {
        val command = UpdateAllCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.updateAll()
        }

        viewCommands.afterApply(command)
    }

    /**
     * With OneExecutionStateStrategy, an update issued while detached reaches the next attached
     * view once and is then dropped, so later attaches do not repeat it.
     */
    inner class UpdateAllCommand : ViewCommand<PreviewsView>(
            "updateAll", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.updateAll()
        }
    }

    /**
     * Queued like updateAll; a start requested with no view attached happens once when the next
     * view attaches.
     */
    override fun startCurrent() {
        val command = StartCurrentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.startCurrent()
        }

        viewCommands.afterApply(command)
    }

    inner class StartCurrentCommand : ViewCommand<PreviewsView>(
            "startCurrent", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.startCurrent()
        }
    }

    override fun scrollToDefault() {
        val command = ScrollToDefaultCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.scrollToDefault()
        }

        viewCommands.afterApply(command)
    }

    inner class ScrollToDefaultCommand : ViewCommand<PreviewsView>(
            "scrollToDefault", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.scrollToDefault()
        }
    }

    /**
     * The model is kept in the command, so a wallpaper applied while no view is attached is
     * applied on the next attach and then discarded.
     */
    override fun applyWallpaper(model: WallpaperModel) {
        val command = ApplyWallpaperCommand(model)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.applyWallpaper(model)
        }

        viewCommands.afterApply(command)
    }

    inner class ApplyWallpaperCommand(val model: WallpaperModel) : ViewCommand<PreviewsView>(
            "applyWallpaper", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.applyWallpaper(model)
        }
    }

    /**
     * Each index becomes its own queued command. With no view attached, several calls are all kept
     * and replayed in call order rather than merged into the last one.
     */
    override fun updateProgress(index: Int) {
        val command = UpdateProgressCommand(index)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.updateProgress(index)
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateProgressCommand(val index: Int) : ViewCommand<PreviewsView>(
            "updateProgress", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.updateProgress(index)
        }
    }

    /**
     * A permission request made while no view is attached is queued and issued once the next view
     * attaches.
     */
    override fun requestPermissionsAndDoAction(permissions: Array<String>) {
        val command = RequestPermissionsAndDoActionCommand(permissions)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.requestPermissionsAndDoAction(permissions)
        }

        viewCommands.afterApply(command)
    }

    inner class RequestPermissionsAndDoActionCommand(val permissions: Array<String>) : ViewCommand<PreviewsView>(
            "requestPermissionsAndDoAction", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.requestPermissionsAndDoAction(permissions)
        }
    }

    /**
     * An animation requested while detached plays once on the next attached view and not again
     * after that.
     */
    override fun showWriteOffAnim(count: Int) {
        val command = ShowWriteOffAnimCommand(count)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.showWriteOffAnim(count)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowWriteOffAnimCommand(val count: Int) : ViewCommand<PreviewsView>(
            "showWriteOffAnim", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.showWriteOffAnim(count)
        }
    }

    override fun showBuyFaberge() {
        val command = ShowBuyFabergeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.showBuyFaberge()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowBuyFabergeCommand : ViewCommand<PreviewsView>(
            "showBuyFaberge", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.showBuyFaberge()
        }
    }

    override fun showBuyConfirmation(model: WallpaperModel) {
        val command = ShowBuyConfirmationCommand(model)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.showBuyConfirmation(model)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowBuyConfirmationCommand(val model: WallpaperModel) : ViewCommand<PreviewsView>(
            "showBuyConfirmation", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.showBuyConfirmation(model)
        }
    }

    /**
     * This method and the following ones that do not appear in PreviewsView are inherited through
     * AppView. Most are queued the one-execution way, and the progress pair are queued by tag.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.updateSaveVisibility()
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<PreviewsView>(
            "updateSaveVisibility", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.updateSaveVisibility()
        }
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.showSaveSuccessfully()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<PreviewsView>(
            "showSaveSuccessfully", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.showSaveSuccessfully()
        }
    }

    /**
     * Both callbacks are stored in the command, so if no view is attached they stay alive in the
     * queue until a view runs the auth and can invoke them.
     */
    override fun fireBaseAuth(onResult: (token: String, status: Boolean) -> Unit, onError: (error: String) -> Unit) {
        val command = FireBaseAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.fireBaseAuth(onResult, onError)
        }

        viewCommands.afterApply(command)
    }

    inner class FireBaseAuthCommand(val onResult: (token: String, status: Boolean) -> Unit, val onError: (error: String) -> Unit) : ViewCommand<PreviewsView>(
            "fireBaseAuth", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.fireBaseAuth(onResult, onError)
        }
    }

    /**
     * Queued and delivered like fireBaseAuth, with both callbacks retained by its own command
     * until a view runs it.
     */
    override fun fireBaseExplicitAuth(onResult: (token: String, status: Boolean) -> Unit, onError: (error: String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.fireBaseExplicitAuth(onResult, onError)
        }

        viewCommands.afterApply(command)
    }

    inner class FireBaseExplicitAuthCommand(val onResult: (token: String, status: Boolean) -> Unit, val onError: (error: String) -> Unit) : ViewCommand<PreviewsView>(
            "fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.fireBaseExplicitAuth(onResult, onError)
        }
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.showNeedToUpgrade()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<PreviewsView>(
            "showNeedToUpgrade", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * The show and dismiss commands both pass TAG_PROGRESS as their tag instead of a method name,
     * so the by-tag strategy receives the same key for both.
     */
    override fun showProgress(mode: ProgressMode) {
        val command = ShowProgressCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.showProgress(mode)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand(val mode: ProgressMode) : ViewCommand<PreviewsView>(
            "TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.showProgress(mode)
        }
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.dismissProgress()
        }

        viewCommands.afterApply(command)
    }

    inner class DismissProgressCommand : ViewCommand<PreviewsView>(
            "TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.dismissProgress()
        }
    }

    /**
     * There are two showError overloads. This one takes a response info, and both of their
     * commands use the tag showError, differing only in command class.
     */
    override fun showError(info: ResponseInfo<*>) {
        val command = ShowErrorCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.showError(info)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val info: ResponseInfo<*>) : ViewCommand<PreviewsView>(
            "showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.showError(info)
        }
    }

    override fun showError(message: String?) {
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (item in views) {
            item.showError(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The 1 suffix only separates this class name from ShowErrorCommand. The message may be null
     * and is passed to the view unchanged.
     */
    inner class ShowError1Command(val message: String?) : ViewCommand<PreviewsView>(
            "showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PreviewsView) {
            view.showError(message)
        }
    }
}
