/*
 * Declares a Moxy view whose commands, including init with its model, run once by default.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.HintsInfoViewModel
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface HintsInfoView : AppView {

    fun init(model: HintsInfoViewModel)
}
