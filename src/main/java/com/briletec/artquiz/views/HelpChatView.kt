/*
 * Calls declared here default to one-time delivery; only init is kept and replayed when a view
 * reattaches.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.HelpChatViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface HelpChatView : AppView {
    @AddToEndSingle
    fun init(model: HelpChatViewModel)
}
