/*
 * Adapts a two-argument function so a close code and error reach onConnectionClosed.
 */
package com.briletec.artquiz.presenters

internal class BattlePresenterWebSocketClosed(private val receiver: BattlePresenter) : (Int?, Throwable?) -> Unit {
    override fun invoke(code: Int?, error: Throwable?) {
        receiver.onConnectionClosed(code, error)
    }
}
