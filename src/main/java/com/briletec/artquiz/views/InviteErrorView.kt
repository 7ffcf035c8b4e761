/*
 * Commands of the invite error screen, and their view state: the init model is kept for a view
 * that attaches again, while the two ways out, exit and exitFromBattle, each run once.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.InviteErrorViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface InviteErrorView : AppView {
    @AddToEndSingle
    fun init(model: InviteErrorViewModel)

    fun exit()

    fun exitFromBattle()
}

class `InviteErrorView$$State` : `AppView$$State`<InviteErrorView>(), InviteErrorView {
    override fun init(model: InviteErrorViewModel) = single("init") { init(model) }
    override fun exit() = command("exit") { exit() }
    override fun exitFromBattle() = command("exitFromBattle") { exitFromBattle() }
}
