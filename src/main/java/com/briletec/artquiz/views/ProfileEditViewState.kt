/*
 * Forwards every ProfileEditView call to the attached views through Moxy command objects, so calls
 * made while no view is attached are not lost. Each override wraps its arguments in an inner
 * ViewCommand and records it with viewCommands.beforeApply. If no view is attached it returns at
 * that point; otherwise it calls the same method on each view and then calls afterApply. The
 * strategy class given to each command decides what stays queued for replay to a view that
 * attaches later. init keeps only its newest call, most others are dropped after running once, and
 * the two progress commands share one tag.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.viewmodels.ProfileEditViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates the view state by this exact class name.
class `ProfileEditView$$State` : MvpViewState<ProfileEditView>(), ProfileEditView {

    /**
     * Goes through InitCommand under AddToEndSingleStrategy, so a view that attaches later
     * receives only the most recent model and earlier queued init calls are replaced.
     */
    override fun init(user: ProfileEditViewModel)
    {
        with(InitCommand(user))
        {
            // beforeApply has to run before the view check, because it is what stores the command;
            // returning early on the next line therefore still leaves the command queued for
            // replay when a view attaches.
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.init(user) }
            // afterApply lets the strategy prune the queue after delivery; for one-execution
            // commands this removes the command so it is not replayed again.
            viewCommands.afterApply(this)
        }
    }

    /**
     * ExitCommand and Exit1Command both use the tag exit but are separate classes, so each
     * overload is queued and delivered on its own.
     */
    override fun exit()
    {
        with(ExitCommand())
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.exit() }
            viewCommands.afterApply(this)
        }
    }

    override fun exit(editUser: UserModel)
    {
        with(Exit1Command(editUser))
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.exit(editUser) }
            viewCommands.afterApply(this)
        }
    }

    override fun updateSaveVisibility()
    {
        with(UpdateSaveVisibilityCommand())
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.updateSaveVisibility() }
            viewCommands.afterApply(this)
        }
    }

    override fun showSaveSuccessfully()
    {
        with(ShowSaveSuccessfullyCommand())
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.showSaveSuccessfully() }
            viewCommands.afterApply(this)
        }
    }

    /**
     * The two callbacks are stored inside the command; with no view attached they are held, along
     * with anything they capture, until a view attaches and the command runs once.
     */
    override fun fireBaseAuth(doOnSuccess: (String, Boolean) -> Unit, doOnFailure: (String) -> Unit)
    {
        with(FireBaseAuthCommand(doOnSuccess, doOnFailure))
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.fireBaseAuth(doOnSuccess, doOnFailure) }
            viewCommands.afterApply(this)
        }
    }

    override fun fireBaseExplicitAuth(
        doOnSuccess: (String, Boolean) -> Unit,
        doOnFailure: (String) -> Unit
    )
    {
        with(FireBaseExplicitAuthCommand(doOnSuccess, doOnFailure))
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.fireBaseExplicitAuth(doOnSuccess, doOnFailure) }
            viewCommands.afterApply(this)
        }
    }

    override fun showNeedToUpgrade()
    {
        with(ShowNeedToUpgradeCommand())
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.showNeedToUpgrade() }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Shares the tag TAG_PROGRESS with DismissProgressCommand, and
     * AddToEndSingleByTagStateStrategy decides which of the two stays in the queue.
     */
    override fun showProgress(progressMode: ProgressMode)
    {
        with(ShowProgressCommand(progressMode))
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.showProgress(progressMode) }
            viewCommands.afterApply(this)
        }
    }

    override fun dismissProgress()
    {
        with(DismissProgressCommand())
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.dismissProgress() }
            viewCommands.afterApply(this)
        }
    }

    override fun showError(responseInfo: ResponseInfo<*>)
    {
        with(ShowErrorCommand(responseInfo))
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.showError(responseInfo) }
            viewCommands.afterApply(this)
        }
    }

    /**
     * A null message is passed through unchanged to each view and to any later replay.
     */
    override fun showError(message: String?)
    {
        with(ShowError1Command(message))
        {
            viewCommands.beforeApply(this)
            if (hasNotView())
                return
            views.forEach { it.showError(message) }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Each inner command stores the arguments of one call, and its apply repeats that call on a
     * single view. The first constructor argument is the tag and the second is the strategy class
     * that decides how long the command is kept.
     */
    inner class ShowError1Command(val message: String?)
        : ViewCommand<ProfileEditView>("showError", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.showError(message)
        }
    }

    inner class ShowErrorCommand(val responseInfo: ResponseInfo<*>)
        : ViewCommand<ProfileEditView>("showError", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.showError(responseInfo)
        }
    }

    /**
     * Passes the fixed tag TAG_PROGRESS, while every other command here uses its method name as
     * the tag, so show and dismiss fall under one tag for the by-tag strategy.
     */
    inner class DismissProgressCommand
        : ViewCommand<ProfileEditView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.dismissProgress()
        }
    }

    inner class ShowProgressCommand(val progressMode: ProgressMode)
        : ViewCommand<ProfileEditView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.showProgress(progressMode)
        }
    }

    inner class ShowNeedToUpgradeCommand
        : ViewCommand<ProfileEditView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.showNeedToUpgrade()
        }
    }

    inner class FireBaseExplicitAuthCommand(
        val doOnSuccess: (String, Boolean) -> Unit,
        val doOnFailure: (String) -> Unit)
        : ViewCommand<ProfileEditView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java)
    {
        /**
         * Repeats the explicit sign-in with the same callbacks that were captured when
         * fireBaseExplicitAuth was called.
         */
        override fun apply(view: ProfileEditView)
        {
            view.fireBaseExplicitAuth(doOnSuccess, doOnFailure)
        }
    }

    inner class FireBaseAuthCommand(
        val doOnSuccess: (String, Boolean) -> Unit,
        val doOnFailure: (String) -> Unit)
        : ViewCommand<ProfileEditView>("fireBaseAuth", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.fireBaseAuth(doOnSuccess, doOnFailure)
        }
    }

    inner class ShowSaveSuccessfullyCommand
        : ViewCommand<ProfileEditView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.showSaveSuccessfully()
        }
    }

    inner class UpdateSaveVisibilityCommand
        : ViewCommand<ProfileEditView>("updateSaveVisibility", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.updateSaveVisibility()
        }
    }

    /**
     * Holds the edited UserModel, so a view that attaches after exit(editUser) was called still
     * receives it once.
     */
    inner class Exit1Command(val editUser: UserModel)
        : ViewCommand<ProfileEditView>("exit", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.exit(editUser)
        }
    }

    inner class ExitCommand
        : ViewCommand<ProfileEditView>("exit", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.exit()
        }
    }

    /**
     * Matches the AddToEndSingle annotation on init in the interface and is the only command here
     * on AddToEndSingleStrategy, so after repeated init calls only the newest instance remains
     * queued.
     */
    inner class InitCommand(val user: ProfileEditViewModel)
        : ViewCommand<ProfileEditView>("init", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: ProfileEditView)
        {
            view.init(user)
        }
    }
}
