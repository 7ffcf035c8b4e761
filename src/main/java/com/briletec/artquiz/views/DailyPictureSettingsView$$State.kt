/*
 * Records each presenter call on a DailyPictureSettingsView as a ViewCommand, queues it through
 * viewCommands.beforeApply, delivers it to every attached view when any exists, and then passes it
 * to afterApply. init keeps only its latest model through AddToEndSingleStrategy, while the other
 * commands use OneExecutionStateStrategy and leave the queue once applied. With no view attached,
 * commands wait and run once on the next attach. The two progress commands share the tag
 * "TAG_PROGRESS" and go through AddToEndSingleByTagStateStrategy.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.DailyPictureSettingsViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `DailyPictureSettingsView$$State`
  : MvpViewState<DailyPictureSettingsView>()
  , DailyPictureSettingsView {

  // The model is stored so a view that attaches later still gets init with it; a newer init
  // replaces this command in the queue.
  inner class InitCommand(@JvmField val model: DailyPictureSettingsViewModel)
    : ViewCommand<DailyPictureSettingsView>("init", AddToEndSingleStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
      view.init(model)
    }
  }
  
  override fun init(model: DailyPictureSettingsViewModel) {
    val command = InitCommand(model)
    // Must run before the hasNotView check, or calls made while no view is attached would never
    // reach one.
    viewCommands.beforeApply(command)
    
    // Returning here skips afterApply, which keeps a one-shot command queued until a view
    // attaches.
    if (hasNotView()) {
      return
    }
    
    this.views.forEach { it.init(model) }
    
    // Removes one-shot commands after delivery, while init stays queued for later attaches.
    viewCommands.afterApply(command)
  }

  inner class UpdateSaveVisibilityCommand
    : ViewCommand<DailyPictureSettingsView>("updateSaveVisibility", OneExecutionStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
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
    : ViewCommand<DailyPictureSettingsView>("showSaveSuccessfully", OneExecutionStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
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

  // onResult and onError are held by the command, so they outlive the call while it waits in the
  // queue.
  inner class FireBaseAuthCommand(@JvmField val onResult: (String, Boolean) -> Unit, @JvmField val onError: (String) -> Unit)
    : ViewCommand<DailyPictureSettingsView>("fireBaseAuth", OneExecutionStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
      view.fireBaseAuth(onResult, onError)
    }
  }
  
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
    : ViewCommand<DailyPictureSettingsView>("fireBaseExplicitAuth", OneExecutionStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
      view.fireBaseExplicitAuth(onResult, onError)
    }
  }
  
  // Both callbacks go to every attached view, so with two views attached each may invoke them.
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
    : ViewCommand<DailyPictureSettingsView>("showNeedToUpgrade", OneExecutionStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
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

  // Carries the ProgressMode so a replay shows the same mode, and shares "TAG_PROGRESS" with
  // DismissProgressCommand so the strategy keys both under one tag.
  inner class ShowProgressCommand(@JvmField val mode: ProgressMode)
    : ViewCommand<DailyPictureSettingsView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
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

  // Has no payload; its tag matches ShowProgressCommand, so showing and dismissing progress are
  // tracked under one key.
  inner class DismissProgressCommand
    : ViewCommand<DailyPictureSettingsView>("TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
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

  // ResponseInfo<*> accepts a response of any payload type; only the reference is kept and
  // forwarded.
  inner class ShowErrorCommand(@JvmField val info: ResponseInfo<*>)
    : ViewCommand<DailyPictureSettingsView>("showError", OneExecutionStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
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

  // Named with a 1 because it backs the second showError overload; it shares the tag "showError"
  // with ShowErrorCommand.
  inner class ShowError1Command(@JvmField val message: String?)
    : ViewCommand<DailyPictureSettingsView>("showError", OneExecutionStateStrategy::class.java) {
    override fun apply(view: DailyPictureSettingsView) {
      view.showError(message)
    }
  }
  
  // A null message is forwarded as is; no default is substituted here.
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
