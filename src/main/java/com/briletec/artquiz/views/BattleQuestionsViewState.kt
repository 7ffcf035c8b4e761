/*
 * Implements the battle-questions view as a Moxy view state, so a presenter can call it whether or
 * not a screen is attached. Each override wraps its arguments in a matching inner command and lets
 * viewCommands queue it under that command's strategy. It then forwards the call to every attached
 * view, and afterwards the queue keeps or drops the command. Commands queued while no view is
 * attached are replayed when one attaches. One-execution commands such as errors, auth requests
 * and save notices are removed once a view has run them.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy view state: records each command and forwards it to the attached views.
class `BattleQuestionsView$$State`() : MvpViewState<BattleQuestionsView>(), BattleQuestionsView {

  override fun init(items: MutableList<QuestionModel>) {
    val command = InitCommand(items)
    // beforeApply runs the strategy first, so with AddToEndSingleStrategy any earlier InitCommand
    // is removed and this one is queued even when no view is attached.
    viewCommands.beforeApply(command)

    // Returning here skips afterApply, leaving the command queued for replay when a view attaches.
    if (hasNotView()) return

    for (view in views) {
      view.init(items)
    }

    viewCommands.afterApply(command)
  }

  override fun updateSaveVisibility() {
    val command = UpdateSaveVisibilityCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in views) {
      view.updateSaveVisibility()
    }

    // With OneExecutionStateStrategy this removes the command, so a view that attaches later is
    // not told to refresh again.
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

  /**
   * The callbacks are stored inside the command, so if no view is attached they are held until one
   * attaches and runs the auth.
   */
  override fun fireBaseAuth(onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
    val command = FireBaseAuthCommand(onResult, onError)
    viewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in views) {
      view.fireBaseAuth(onResult, onError)
    }

    viewCommands.afterApply(command)
  }

  override fun fireBaseExplicitAuth(onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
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
   * Progress commands share the tag TAG_PROGRESS under the project's by-tag strategy, so show and
   * dismiss are grouped together rather than by method name.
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
   * Both showError overloads use the tag showError, and this String form is recorded as a
   * separately named command class.
   */
  override fun showError(message: String?) {
    val command = ShowError1Command(message)
    viewCommands.beforeApply(command)

    if (hasNotView()) return

    for (view in views) {
      view.showError(message)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowError1Command constructor(val arg0: String?) : ViewCommand<BattleQuestionsView>(
    "showError",
    OneExecutionStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.showError(arg0)
    }
  }

  inner class ShowErrorCommand constructor(val arg0: ResponseInfo<*>) : ViewCommand<BattleQuestionsView>(
    "showError",
    OneExecutionStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.showError(arg0)
    }
  }

  /**
   * Carries no data and shares TAG_PROGRESS with ShowProgressCommand, so the by-tag strategy sees
   * both under one tag.
   */
  inner class DismissProgressCommand() : ViewCommand<BattleQuestionsView>(
    "TAG_PROGRESS",
    AddToEndSingleByTagStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.dismissProgress()
    }
  }

  /**
   * Stores the ProgressMode given to showProgress, so a replay to a newly attached view shows the
   * same mode.
   */
  inner class ShowProgressCommand constructor(val arg0: ProgressMode) : ViewCommand<BattleQuestionsView>(
    "TAG_PROGRESS",
    AddToEndSingleByTagStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.showProgress(arg0)
    }
  }

  inner class ShowNeedToUpgradeCommand() : ViewCommand<BattleQuestionsView>(
    "showNeedToUpgrade",
    OneExecutionStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.showNeedToUpgrade()
    }
  }

  /**
   * Holds both auth callbacks and hands them unchanged to the view's explicit auth.
   */
  inner class FireBaseExplicitAuthCommand constructor(
    val arg0: (String, Boolean) -> Unit,
    val arg1: (String) -> Unit
  ) : ViewCommand<BattleQuestionsView>(
    "fireBaseExplicitAuth",
    OneExecutionStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.fireBaseExplicitAuth(arg0, arg1)
    }
  }

  inner class FireBaseAuthCommand constructor(
    val arg0: (String, Boolean) -> Unit,
    val arg1: (String) -> Unit
  ) : ViewCommand<BattleQuestionsView>(
    "fireBaseAuth",
    OneExecutionStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.fireBaseAuth(arg0, arg1)
    }
  }

  inner class ShowSaveSuccessfullyCommand() : ViewCommand<BattleQuestionsView>(
    "showSaveSuccessfully",
    OneExecutionStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.showSaveSuccessfully()
    }
  }

  inner class UpdateSaveVisibilityCommand() : ViewCommand<BattleQuestionsView>(
    "updateSaveVisibility",
    OneExecutionStateStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.updateSaveVisibility()
    }
  }

  /**
   * Holds the same MutableList reference passed to init, not a copy, so changes made to that list
   * before replay are seen by the view.
   */
  inner class InitCommand constructor(val arg0: MutableList<QuestionModel>) : ViewCommand<BattleQuestionsView>(
    "init",
    AddToEndSingleStrategy::class.java
  ) {

    override fun apply(mvpView: BattleQuestionsView) {
      mvpView.init(arg0)
    }
  }
}
