/*
 * Moxy view-state proxy for MainView: a presenter calls it as though it were the view, and each
 * call becomes a command object that is handed to the command queue and then forwarded to every
 * attached view. The command's strategy decides whether it stays queued for replay to views that
 * attach later or is removed once it has run. init and updateBadges keep only their newest copy,
 * the progress pair shares one tag, and the other calls are one-shot. Calls that MainView inherits
 * from AppView are queued and forwarded the same way.
 */
package com.briletec.artquiz.views

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.briletec.artquiz.model.MainTab
import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.model.battles.InviteModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `MainView$$State` : MvpViewState<MainView>(), MainView {
    override fun init() {
        val command = InitCommand()
        // The command is queued before the view check so that a call made while no view is
        // attached is not lost; the strategy decides what the queue keeps.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-shot command stays queued and runs when a view
        // next attaches.
        if (hasNotView()) return
        for (view in views) {
            view.init()
        }
        // Under AddToEndSingle, afterApply leaves init in the queue, so every view that attaches
        // later, for example a recreated screen, has init replayed.
        viewCommands.afterApply(command)
    }

    override fun updateBadges(badges: Map<MainTab, Int>) {
        // Example: with no view attached, updateBadges(a) then updateBadges(b) leave only the b
        // command queued, because AddToEndSingle removes the earlier command of the same kind; the
        // view that attaches receives b alone.
        val command = UpdateBadgesCommand(badges)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateBadges(badges)
        }
        viewCommands.afterApply(command)
    }

    override fun reloadCurrent() {
        val command = ReloadCurrentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.reloadCurrent()
        }
        viewCommands.afterApply(command)
    }

    override fun startBattleAsInvited(lobbyId: String) {
        // One-shot: if no view is attached, the lobby id waits in the queue and the battle starts
        // once, on the next attach, and is not repeated after that.
        val command = StartBattleAsInvitedCommand(lobbyId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.startBattleAsInvited(lobbyId)
        }
        viewCommands.afterApply(command)
    }

    override fun startBattleAsInvitedWhenResumed(lobbyId: String) {
        // Queued exactly like startBattleAsInvited; this proxy does not wait for any resume
        // itself, it only delivers the call once a view is attached.
        val command = StartBattleAsInvitedWhenResumedCommand(lobbyId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.startBattleAsInvitedWhenResumed(lobbyId)
        }
        viewCommands.afterApply(command)
    }

    override fun showInvite(model: InviteModel) {
        val command = ShowInviteCommand(model)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showInvite(model)
        }
        viewCommands.afterApply(command)
    }

    override fun showRefillEnergy() {
        val command = ShowRefillEnergyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRefillEnergy()
        }
        viewCommands.afterApply(command)
    }

    override fun loadAd() {
        val command = LoadAdCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Each view in views is called in turn, so with two attached views the ad load is
        // requested twice, and the command is removed only once, after the loop.
        for (view in views) {
            view.loadAd()
        }
        viewCommands.afterApply(command)
    }

    override fun showEvent(event: NotificationModel) {
        val command = ShowEventCommand(event)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showEvent(event)
        }
        viewCommands.afterApply(command)
    }

    override fun showUpdateFlow(info: AppUpdateInfo) {
        val command = ShowUpdateFlowCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUpdateFlow(info)
        }
        viewCommands.afterApply(command)
    }

    override fun showRestartView() {
        val command = ShowRestartViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRestartView()
        }
        viewCommands.afterApply(command)
    }

    override fun showDailyPicture() {
        val command = ShowDailyPictureCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDailyPicture()
        }
        viewCommands.afterApply(command)
    }

    /**
     * From here on, the overrides come from AppView, which MainView extends; they are queued and
     * forwarded exactly like the MainView calls above.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateSaveVisibility()
        }
        viewCommands.afterApply(command)
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showSaveSuccessfully()
        }
        viewCommands.afterApply(command)
    }

    override fun fireBaseAuth(
        onResult: (String, Boolean) -> Unit, onError: (String) -> Unit
    ) {
        // The command holds both callbacks, so while no view is attached they stay referenced from
        // the queue, and whatever they capture stays alive until a view attaches and runs them.
        val command = FireBaseAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.fireBaseAuth(onResult, onError)
        }
        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(
        onResult: (String, Boolean) -> Unit, onError: (String) -> Unit
    ) {
        val command = FireBaseExplicitAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.fireBaseExplicitAuth(onResult, onError)
        }
        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNeedToUpgrade()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Uses a tag-based strategy instead of one-shot delivery; see ShowProgressCommand.
     */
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

    /**
     * The String? overload gets its own command class because ShowErrorCommand takes a
     * ResponseInfo; a null msg is stored and passed through unchanged.
     */
    override fun showError(msg: String?) {
        val command = ShowError1Command(msg)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(msg)
        }
        viewCommands.afterApply(command)
    }

    /**
     * "init" is the command tag; AddToEndSingleStrategy keeps only the newest InitCommand in the
     * queue.
     */
    inner class InitCommand : ViewCommand<MainView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.init()
        }
    }

    /**
     * The map is stored as passed, not copied, so changes made to a mutable map after the call are
     * visible when the command is replayed to a newly attached view.
     */
    inner class UpdateBadgesCommand(val arg0: Map<MainTab, Int>) :
        ViewCommand<MainView>("updateBadges", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.updateBadges(arg0)
        }
    }

    /**
     * OneExecutionStateStrategy runs the command on the views attached at call time, or on the
     * first view to attach, and then removes it from the queue.
     */
    inner class ReloadCurrentCommand :
        ViewCommand<MainView>("reloadCurrent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.reloadCurrent()
        }
    }

    inner class StartBattleAsInvitedCommand(val arg0: String) :
        ViewCommand<MainView>("startBattleAsInvited", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.startBattleAsInvited(arg0)
        }
    }

    inner class StartBattleAsInvitedWhenResumedCommand(val arg0: String) :
        ViewCommand<MainView>("startBattleAsInvitedWhenResumed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.startBattleAsInvitedWhenResumed(arg0)
        }
    }

    inner class ShowInviteCommand(val arg0: InviteModel) :
        ViewCommand<MainView>("showInvite", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showInvite(arg0)
        }
    }

    inner class ShowRefillEnergyCommand :
        ViewCommand<MainView>("showRefillEnergy", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showRefillEnergy()
        }
    }

    inner class LoadAdCommand :
        ViewCommand<MainView>("loadAd", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.loadAd()
        }
    }

    inner class ShowEventCommand(val arg0: NotificationModel) :
        ViewCommand<MainView>("showEvent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showEvent(arg0)
        }
    }

    inner class ShowUpdateFlowCommand(val arg0: AppUpdateInfo) :
        ViewCommand<MainView>("showUpdateFlow", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showUpdateFlow(arg0)
        }
    }

    inner class ShowRestartViewCommand :
        ViewCommand<MainView>("showRestartView", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showRestartView()
        }
    }

    inner class ShowDailyPictureCommand :
        ViewCommand<MainView>("showDailyPicture", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showDailyPicture()
        }
    }

    inner class UpdateSaveVisibilityCommand :
        ViewCommand<MainView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.updateSaveVisibility()
        }
    }

    inner class ShowSaveSuccessfullyCommand :
        ViewCommand<MainView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showSaveSuccessfully()
        }
    }

    /**
     * Commands of this kind are not merged: each fireBaseAuth call adds its own entry, so repeated
     * calls made while no view is attached run the auth flow once per call.
     */
    inner class FireBaseAuthCommand(
        val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit
    ) : ViewCommand<MainView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.fireBaseAuth(arg0, arg1)
        }
    }

    inner class FireBaseExplicitAuthCommand(
        val arg0: (String, Boolean) -> Unit, val arg1: (String) -> Unit
    ) : ViewCommand<MainView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.fireBaseExplicitAuth(arg0, arg1)
        }
    }

    inner class ShowNeedToUpgradeCommand :
        ViewCommand<MainView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showNeedToUpgrade()
        }
    }

    /**
     * Both progress commands pass the same tag "TAG_PROGRESS" and the same strategy class, so that
     * strategy sees them under one tag rather than under their method names; changing one tag
     * without the other separates them.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) :
        ViewCommand<MainView>("TAG_PROGRESS",
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showProgress(arg0)
        }
    }

    /**
     * Shares "TAG_PROGRESS" with ShowProgressCommand; the tag, not the method name, is what links
     * the two.
     */
    inner class DismissProgressCommand :
        ViewCommand<MainView>("TAG_PROGRESS",
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.dismissProgress()
        }
    }

    /**
     * Both error commands carry the tag "showError", but under one-shot delivery each queued error
     * still runs once, so two errors raised with no view attached are both shown on attach.
     */
    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) :
        ViewCommand<MainView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showError(arg0)
        }
    }

    /**
     * Command for the String? overload of showError, with the same tag and strategy as
     * ShowErrorCommand.
     */
    inner class ShowError1Command(val arg0: String?) :
        ViewCommand<MainView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showError(arg0)
        }
    }
}
