/*
 * A Moxy state strategy that groups view commands by tag. beforeApply runs as each command arrives
 * and edits the list of commands that are kept for views.
 */
package com.briletec.mvp

import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy

/**
 * Keeps one command per tag in the view state: an incoming command replaces the queued ones of its
 * tag and goes to the end, so a reattached view gets only the latest of each tag.
 */
class AddToEndSingleByTagStateStrategy : StateStrategy {

    override fun <View : MvpView> beforeApply(
        currentState: MutableList<ViewCommand<View>>,
        incomingCommand: ViewCommand<View>
    ) {
        // Removing before adding leaves at most one command per tag, with the newest one last.
        currentState.removeAll(SameTagFilter(incomingCommand))
        currentState.add(incomingCommand)
    }

    // The command stays in the state after it is applied, so there is nothing to do here.
    override fun <View : MvpView> afterApply(
        currentState: MutableList<ViewCommand<View>>,
        incomingCommand: ViewCommand<View>
    ) = Unit
}
