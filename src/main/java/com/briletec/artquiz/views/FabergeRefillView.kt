/*
 * Adds playAnimAndExit and exit to AppView; @OneExecution runs each once per call.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface FabergeRefillView : AppView {
    fun playAnimAndExit(from: Int, to: Int)
    fun exit()
}
