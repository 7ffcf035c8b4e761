/*
 * Adapts a one-argument function so each received event string reaches onEventReceive.
 */
package com.briletec.artquiz.presenters

internal class BattlePresenterWebSocketEvent(private val receiver: BattlePresenter) : (String) -> Unit {
    override fun invoke(event: String) {
        receiver.onEventReceive(event)
    }
}
