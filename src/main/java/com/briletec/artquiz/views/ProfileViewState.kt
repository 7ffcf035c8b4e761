/*
 * Stands between the presenter and the profile screen. Each call is wrapped in a command, passed
 * through the command queue's strategy, then sent to every attached view. When no view is
 * attached, the method returns after queueing, so the queue decides what a view attaching later
 * receives. The nested command classes pair each call with a tag and a strategy class, and their
 * apply repeats the call with the stored arguments. Only init keeps its newest call for replay.
 * The two progress commands share one tag, and the other commands run once.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.utils.ScrollMode
import com.briletec.artquiz.viewmodels.ProfileViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    override fun init(model: ProfileViewModel) {
        val command = InitCommand(model)
        // beforeApply must come first so the command is queued even when no view is attached.
        // Skipping it would lose the call for views that attach later.
        viewCommands.beforeApply(command)

        // With no view, afterApply is skipped as well, so the command stays in the queue for the
        // next view that attaches.
        if (hasNotView()) {
            return
        }

        // views may hold more than one attached view, and each one gets the same call with the
        // same argument.
        for (view in views) {
            view.init(model)
        }

        // afterApply lets the strategy keep or drop the command now that the views have seen it.
        // For init's strategy, the single newest copy stays.
        viewCommands.afterApply(command)
    }

    override fun editProfile(model: UserModel) {
        // Uses the one-shot strategy from the interface-level annotation, so an edit request
        // reaches the views once instead of on every reattach.
        val command = EditProfileCommand(model)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.editProfile(model)
        }

        viewCommands.afterApply(command)
    }

    override fun pickAvatar(model: AvatarModel) {
        // The current avatar is captured in the command, so a view attaching later still receives
        // it.
        val command = PickAvatarCommand(model)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.pickAvatar(model)
        }

        viewCommands.afterApply(command)
    }

    override fun scrollToFirstAward(mode: ScrollMode) {
        // mode is stored in the command and replayed unchanged, and the scroll runs once for each
        // queued call.
        val command = ScrollToFirstAwardCommand(mode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.scrollToFirstAward(mode)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Comes from AppView rather than ProfileView's own body, yet it is queued here with the same
     * one-shot strategy.
     */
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

    override fun fireBaseAuth(onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        // The command holds both callbacks, so while no view is attached they stay referenced
        // until a view takes the command.
        val command = FireBaseAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.fireBaseAuth(onResult, onError)
        }

        viewCommands.afterApply(command)
    }

    override fun fireBaseExplicitAuth(onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
        // Differs from fireBaseAuth only in the view method it reaches. Both share the callback
        // types and the strategy.
        val command = FireBaseExplicitAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.fireBaseExplicitAuth(onResult, onError)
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
        // Shares its tag and strategy class with dismissProgress, so the queue handles showing and
        // dismissing progress under one key.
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

    override fun showError(message: String?) {
        // This overload for plain text, which may be null, gets its own command class, although
        // both overloads carry the tag showError.
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The tag string and strategy class passed to ViewCommand decide how the queue stores this
     * command. apply repeats the call with the stored argument.
     */
    inner class InitCommand(val arg0: ProfileViewModel) :
        ViewCommand<ProfileView>(
            "init",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.init(arg0)
        }
    }

    inner class EditProfileCommand(val arg0: UserModel) :
        ViewCommand<ProfileView>(
            "editProfile",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.editProfile(arg0)
        }
    }

    inner class PickAvatarCommand(val arg0: AvatarModel) :
        ViewCommand<ProfileView>(
            "pickAvatar",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.pickAvatar(arg0)
        }
    }

    inner class ScrollToFirstAwardCommand(val arg0: ScrollMode) :
        ViewCommand<ProfileView>(
            "scrollToFirstAward",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.scrollToFirstAward(arg0)
        }
    }

    inner class UpdateSaveVisibilityCommand :
        ViewCommand<ProfileView>(
            "updateSaveVisibility",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.updateSaveVisibility()
        }
    }

    inner class ShowSaveSuccessfullyCommand :
        ViewCommand<ProfileView>(
            "showSaveSuccessfully",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.showSaveSuccessfully()
        }
    }

    /**
     * Keeps both callbacks as fields, so a replay passes the same function objects the presenter
     * supplied.
     */
    inner class FireBaseAuthCommand(
        val arg0: (String, Boolean) -> Unit,
        val arg1: (String) -> Unit
    ) : ViewCommand<ProfileView>(
        "fireBaseAuth",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: ProfileView) {
            view.fireBaseAuth(arg0, arg1)
        }
    }

    inner class FireBaseExplicitAuthCommand(
        val arg0: (String, Boolean) -> Unit,
        val arg1: (String) -> Unit
    ) : ViewCommand<ProfileView>(
        "fireBaseExplicitAuth",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: ProfileView) {
            view.fireBaseExplicitAuth(arg0, arg1)
        }
    }

    inner class ShowNeedToUpgradeCommand :
        ViewCommand<ProfileView>(
            "showNeedToUpgrade",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * TAG_PROGRESS is a shared tag rather than a method name, and DismissProgressCommand uses it
     * too.
     */
    inner class ShowProgressCommand(val arg0: ProgressMode) :
        ViewCommand<ProfileView>(
            "TAG_PROGRESS",
            AddToEndSingleByTagStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.showProgress(arg0)
        }
    }

    /**
     * Because it carries the same tag as ShowProgressCommand, the tag-based strategy sees a
     * dismiss and a show under one key.
     */
    inner class DismissProgressCommand :
        ViewCommand<ProfileView>(
            "TAG_PROGRESS",
            AddToEndSingleByTagStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.dismissProgress()
        }
    }

    inner class ShowErrorCommand(val arg0: ResponseInfo<*>) :
        ViewCommand<ProfileView>(
            "showError",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.showError(arg0)
        }
    }

    /**
     * Uses the same tag as ShowErrorCommand. One-shot commands are removed after they run, so the
     * shared tag does not make one replace the other.
     */
    inner class ShowError1Command(val arg0: String?) :
        ViewCommand<ProfileView>(
            "showError",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: ProfileView) {
            view.showError(arg0)
        }
    }
}
