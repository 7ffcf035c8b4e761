/*
 * Implements PuzzleView as a Moxy view state placed between the presenter and whatever views are
 * attached. Each method wraps its arguments in a ViewCommand, gives it to the viewCommands queue,
 * forwards the call to every attached view, and then lets the queue finish the command. A call
 * made while no view is attached stays in the queue and is replayed when a view attaches, so the
 * presenter may call any method at any time. The strategy on each command decides what stays
 * queued: init keeps only its latest entry, progress show and dismiss share one tag, and the rest
 * run once.
 */
package com.briletec.artquiz.views

import android.graphics.drawable.Drawable
import com.briletec.artquiz.model.puzzle.PuzzleOnTableSaveData
import com.briletec.artquiz.puzzle.SrcItem
import com.briletec.artquiz.viewmodels.PuzzleViewModel
import com.briletec.mvp.AddToEndSingleByTagStateStrategy
import com.briletec.requests.ResponseInfo
import com.briletec.ui.controls.ProgressMode
import java.io.File
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Inherits views (the attached views) and viewCommands (the replay queue) from MvpViewState and
 * fills in every PuzzleView method with the same pattern.
 */
open class `PuzzleView$$State` : MvpViewState<PuzzleView>(), PuzzleView {

    /**
     * Every method keeps this order: beforeApply lets the command's strategy edit the queue first,
     * so the command is recorded even with no view; the early return then skips delivery;
     * afterApply runs only after delivery, and for one-shot commands it takes the command back out
     * of the queue.
     */
    override fun init(model: PuzzleViewModel) {
        // Example: init(m1) then init(m2) with no view attached leaves a single InitCommand
        // holding m2, which the next attached view receives.
        val command = InitCommand(model)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.init(model) }
        viewCommands.afterApply(command)
    }

    /**
     * If no view is attached, both lists wait inside the queued command and are delivered once to
     * the next view that attaches.
     */
    override fun restoreSaved(items: List<PuzzleOnTableSaveData>, srcItems: List<SrcItem>) {
        val command = RestoreSavedCommand(items, srcItems)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.restoreSaved(items, srcItems) }
        viewCommands.afterApply(command)
    }

    override fun removePlaced() {
        val command = RemovePlacedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.removePlaced() }
        viewCommands.afterApply(command)
    }

    override fun tableToBackground() {
        val command = TableToBackgroundCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.tableToBackground() }
        viewCommands.afterApply(command)
    }

    override fun updateAll() {
        val command = UpdateAllCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateAll() }
        viewCommands.afterApply(command)
    }

    /**
     * The Drawable is kept by the queued command until a view receives it, so it stays referenced
     * while no view is attached.
     */
    override fun toVictoryState(resultImage: Drawable) {
        val command = ToVictoryStateCommand(resultImage)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.toVictoryState(resultImage) }
        viewCommands.afterApply(command)
    }

    /**
     * One-shot like the others, so a view attached after delivery does not get this call again.
     */
    override fun exitWithVictory() {
        val command = ExitWithVictoryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.exitWithVictory() }
        viewCommands.afterApply(command)
    }

    override fun highlightWrong() {
        val command = HighlightWrongCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.highlightWrong() }
        viewCommands.afterApply(command)
    }

    /**
     * With no view attached the File waits in the queue and reaches the next view once; a second
     * call before that queues a second command, because one-shot commands are not merged.
     */
    override fun playMusic(music: File) {
        val command = PlayMusicCommand(music)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.playMusic(music) }
        viewCommands.afterApply(command)
    }

    inner class InitCommand(val value: PuzzleViewModel) : ViewCommand<PuzzleView>(
        "init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.init(value)
        }
    }

    /**
     * placed and src hold the items and srcItems arguments, in that order.
     */
    inner class RestoreSavedCommand(val placed: List<PuzzleOnTableSaveData>, val src: List<SrcItem>) : ViewCommand<PuzzleView>(
        "restoreSaved", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.restoreSaved(placed, src)
        }
    }

    inner class RemovePlacedCommand : ViewCommand<PuzzleView>(
        "removePlaced", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.removePlaced()
        }
    }

    inner class TableToBackgroundCommand : ViewCommand<PuzzleView>(
        "tableToBackground", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.tableToBackground()
        }
    }

    /**
     * Carries no data; each updateAll call creates and queues its own instance.
     */
    inner class UpdateAllCommand : ViewCommand<PuzzleView>(
        "updateAll", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.updateAll()
        }
    }

    inner class ToVictoryStateCommand(val value: Drawable) : ViewCommand<PuzzleView>(
        "toVictoryState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.toVictoryState(value)
        }
    }

    inner class ExitWithVictoryCommand : ViewCommand<PuzzleView>(
        "exitWithVictory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.exitWithVictory()
        }
    }

    inner class HighlightWrongCommand : ViewCommand<PuzzleView>(
        "highlightWrong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.highlightWrong()
        }
    }

    inner class PlayMusicCommand(val value: File) : ViewCommand<PuzzleView>(
        "playMusic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PuzzleView) {
            view.playMusic(value)
        }
    }


    /**
     * The methods from here on implement members PuzzleView inherits from AppView, with the same
     * queue-then-deliver order as the puzzle methods above.
     */
    override fun updateSaveVisibility() {
        val command = UpdateSaveVisibilityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateSaveVisibility() }
        viewCommands.afterApply(command)
    }

    override fun showSaveSuccessfully() {
        val command = ShowSaveSuccessfullyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSaveSuccessfully() }
        viewCommands.afterApply(command)
    }

    /**
     * The queued command captures both callbacks, so with no view attached they stay referenced by
     * the queue until a view attaches and runs the auth call once.
     */
    override fun fireBaseAuth(onResult: (role: String, succeed: Boolean) -> Unit, onError: (message: String) -> Unit) {
        val command = FireBaseAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.fireBaseAuth(onResult, onError) }
        viewCommands.afterApply(command)
    }

    /**
     * Same flow as fireBaseAuth but with its own command class and tag, so the two kinds of auth
     * request are queued separately.
     */
    override fun fireBaseExplicitAuth(onResult: (role: String, succeed: Boolean) -> Unit, onError: (message: String) -> Unit) {
        val command = FireBaseExplicitAuthCommand(onResult, onError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.fireBaseExplicitAuth(onResult, onError) }
        viewCommands.afterApply(command)
    }

    override fun showNeedToUpgrade() {
        val command = ShowNeedToUpgradeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showNeedToUpgrade() }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the other methods, show and dismiss progress go through a tag-based strategy rather
     * than a one-shot one.
     */
    override fun showProgress(progressMode: ProgressMode) {
        val command = ShowProgressCommand(progressMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgress(progressMode) }
        viewCommands.afterApply(command)
    }

    override fun dismissProgress() {
        val command = DismissProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.dismissProgress() }
        viewCommands.afterApply(command)
    }

    override fun showError(messageInfo: ResponseInfo<*>) {
        val command = ShowErrorCommand(messageInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(messageInfo) }
        viewCommands.afterApply(command)
    }

    /**
     * Both showError overloads use the tag "showError" but different command classes, so each
     * keeps its own argument type in the queue.
     */
    override fun showError(message: String?) {
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(message) }
        viewCommands.afterApply(command)
    }

    inner class UpdateSaveVisibilityCommand : ViewCommand<PuzzleView>(
        "updateSaveVisibility", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.updateSaveVisibility()
        }
    }

    inner class ShowSaveSuccessfullyCommand : ViewCommand<PuzzleView>(
        "showSaveSuccessfully", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.showSaveSuccessfully()
        }
    }

    inner class FireBaseAuthCommand(val onResult: (role: String, succeed: Boolean) -> Unit, val onError: (message: String) -> Unit) : ViewCommand<PuzzleView>(
        "fireBaseAuth", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.fireBaseAuth(onResult, onError)
        }
    }

    inner class FireBaseExplicitAuthCommand(val onResult: (role: String, succeed: Boolean) -> Unit, val onError: (message: String) -> Unit) : ViewCommand<PuzzleView>(
        "fireBaseExplicitAuth", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.fireBaseExplicitAuth(onResult, onError)
        }
    }

    inner class ShowNeedToUpgradeCommand : ViewCommand<PuzzleView>(
        "showNeedToUpgrade", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.showNeedToUpgrade()
        }
    }

    /**
     * Tagged "TAG_PROGRESS" instead of the method name, which puts it under the same tag as
     * DismissProgressCommand.
     */
    inner class ShowProgressCommand(val mode: ProgressMode) : ViewCommand<PuzzleView>(
        "TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.showProgress(mode)
        }
    }

    /**
     * Shares the "TAG_PROGRESS" tag and AddToEndSingleByTagStateStrategy with ShowProgressCommand;
     * keep both tags equal when editing either one.
     */
    inner class DismissProgressCommand : ViewCommand<PuzzleView>(
        "TAG_PROGRESS", AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.dismissProgress()
        }
    }

    /**
     * ResponseInfo<*> accepts any payload type; the command only stores it and forwards it
     * unchanged.
     */
    inner class ShowErrorCommand(val info: ResponseInfo<*>) : ViewCommand<PuzzleView>(
        "showError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.showError(info)
        }
    }

    /**
     * Serves the nullable String overload; a null message is stored and passed to the view as
     * null.
     */
    inner class ShowError1Command(val message: String?) : ViewCommand<PuzzleView>(
        "showError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PuzzleView) {
            view.showError(message)
        }
    }
}
