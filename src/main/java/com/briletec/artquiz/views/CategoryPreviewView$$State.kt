/*
 * Turns each call a presenter makes on a CategoryPreviewView into a Moxy ViewCommand, sends it to
 * every attached view, and keeps it queued so that views attaching later can be replayed the
 * commands still held. Every method follows the same order: build the command, let
 * viewCommands.beforeApply place it in the queue by its strategy, return early when no view is
 * attached, otherwise call the matching method on each view, then call afterApply. Under
 * OneExecutionStateStrategy, afterApply drops the command, so one-shot events run once. init uses
 * AddToEndSingleStrategy, which keeps only the latest init, so a reattached view is rebuilt with
 * the newest model.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.CategoryPreviewViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Acts as the view the presenter talks to; the real views live in the inherited views collection
 * and the pending commands in viewCommands.
 */
class `CategoryPreviewView$$State`
  : MvpViewState<CategoryPreviewView>()
  , CategoryPreviewView {

  // Holds the model so the call can be replayed later; with AddToEndSingleStrategy a new
  // InitCommand replaces an older one in the queue, so two init calls made before any view
  // attaches leave only the second model to replay.
  inner class InitCommand(@JvmField val model: CategoryPreviewViewModel)
    : ViewCommand<CategoryPreviewView>("init", AddToEndSingleStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.init(model)
    }
  }
  
  override fun init(model: CategoryPreviewViewModel) {
    val command = InitCommand(model)
    // Queueing happens before the view check so the command is not lost when no view is attached;
    // it waits in viewCommands until one attaches.
    viewCommands.beforeApply(command)
    
    // With no view attached, afterApply is skipped, so a one-shot command stays queued and runs
    // once on the next attach instead of being dropped.
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.init(model) }
    
    // Runs only after every view got the call; for OneExecutionStateStrategy commands this removes
    // them from the queue, so they are not replayed on the next attach.
    viewCommands.afterApply(command)
  }

  inner class ScrollToLastCommand
    : ViewCommand<CategoryPreviewView>("scrollToLast", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.scrollToLast()
    }
  }
  
  // Like the other argument-free methods below, it builds a fresh command on each call and has no
  // payload to replay.
  override fun scrollToLast() {
    val command = ScrollToLastCommand()
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.scrollToLast() }
    
    viewCommands.afterApply(command)
  }

  // count is captured so the animation can be replayed with the same value if no view is attached
  // when the call arrives.
  inner class ShowWriteOffAnimCommand(@JvmField val count: Int)
    : ViewCommand<CategoryPreviewView>("showWriteOffAnim", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.showWriteOffAnim(count)
    }
  }
  
  override fun showWriteOffAnim(count: Int) {
    val command = ShowWriteOffAnimCommand(count)
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.showWriteOffAnim(count) }
    
    viewCommands.afterApply(command)
  }

  inner class ExitWithResultCommand
    : ViewCommand<CategoryPreviewView>("exitWithResult", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.exitWithResult()
    }
  }
  
  override fun exitWithResult() {
    val command = ExitWithResultCommand()
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.exitWithResult() }
    
    viewCommands.afterApply(command)
  }

  inner class ShowBuyFabergeCommand
    : ViewCommand<CategoryPreviewView>("showBuyFaberge", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.showBuyFaberge()
    }
  }
  
  override fun showBuyFaberge() {
    val command = ShowBuyFabergeCommand()
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.showBuyFaberge() }
    
    viewCommands.afterApply(command)
  }

  inner class UpdateSaveVisibilityCommand
    : ViewCommand<CategoryPreviewView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.updateSaveVisibility()
    }
  }
  
  override fun updateSaveVisibility() {
    val command = UpdateSaveVisibilityCommand()
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.updateSaveVisibility() }
    
    viewCommands.afterApply(command)
  }

  inner class ShowSaveSuccessfullyCommand
    : ViewCommand<CategoryPreviewView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.showSaveSuccessfully()
    }
  }
  
  override fun showSaveSuccessfully() {
    val command = ShowSaveSuccessfullyCommand()
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.showSaveSuccessfully() }
    
    viewCommands.afterApply(command)
  }

  // The callbacks are held by reference in the command; if no view is attached they stay alive in
  // the queue until a view attaches and the command runs.
  inner class FireBaseAuthCommand(@JvmField val onResult: (String, Boolean) -> Unit, @JvmField val onError: (String) -> Unit)
    : ViewCommand<CategoryPreviewView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.fireBaseAuth(onResult, onError)
    }
  }
  
  // Every attached view receives the same onResult and onError, so with two views attached both
  // may invoke them.
  override fun fireBaseAuth(onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
    val command = FireBaseAuthCommand(onResult, onError)
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.fireBaseAuth(onResult, onError) }
    
    viewCommands.afterApply(command)
  }

  inner class FireBaseExplicitAuthCommand(@JvmField val onResult: (String, Boolean) -> Unit, @JvmField val onError: (String) -> Unit)
    : ViewCommand<CategoryPreviewView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.fireBaseExplicitAuth(onResult, onError)
    }
  }
  
  override fun fireBaseExplicitAuth(onResult: (String, Boolean) -> Unit, onError: (String) -> Unit) {
    val command = FireBaseExplicitAuthCommand(onResult, onError)
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.fireBaseExplicitAuth(onResult, onError) }
    
    viewCommands.afterApply(command)
  }

  inner class ShowNeedToUpgradeCommand
    : ViewCommand<CategoryPreviewView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.showNeedToUpgrade()
    }
  }
  
  override fun showNeedToUpgrade() {
    val command = ShowNeedToUpgradeCommand()
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.showNeedToUpgrade() }
    
    viewCommands.afterApply(command)
  }

  // Shares the tag "TAG_PROGRESS" with DismissProgressCommand, so AddToEndSingleByTagStateStrategy
  // sees showing and dismissing progress under one key rather than one key per method.
  inner class ShowProgressCommand(@JvmField val mode: ProgressMode)
    : ViewCommand<CategoryPreviewView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.showProgress(mode)
    }
  }
  
  override fun showProgress(mode: ProgressMode) {
    val command = ShowProgressCommand(mode)
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.showProgress(mode) }
    
    viewCommands.afterApply(command)
  }

  // Carries no payload; its tag matches ShowProgressCommand, so the two progress calls share one
  // key in the strategy.
  inner class DismissProgressCommand
    : ViewCommand<CategoryPreviewView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.dismissProgress()
    }
  }
  
  override fun dismissProgress() {
    val command = DismissProgressCommand()
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.dismissProgress() }
    
    viewCommands.afterApply(command)
  }

  // Both showError overloads use the tag "showError"; the inner class names differ by the suffix 1
  // because two inner classes in one scope cannot share a name.
  inner class ShowErrorCommand(@JvmField val info: ResponseInfo<*>)
    : ViewCommand<CategoryPreviewView>("showError", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.showError(info)
    }
  }
  
  override fun showError(info: ResponseInfo<*>) {
    val command = ShowErrorCommand(info)
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.showError(info) }
    
    viewCommands.afterApply(command)
  }

  // Backs the String? overload; a null message is passed unchanged to each view.
  inner class ShowError1Command(@JvmField val message: String?)
    : ViewCommand<CategoryPreviewView>("showError", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CategoryPreviewView) {
      view.showError(message)
    }
  }
  
  override fun showError(message: String?) {
    val command = ShowError1Command(message)
    viewCommands.beforeApply(command)
    
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.showError(message) }
    
    viewCommands.afterApply(command)
  }

}
