/*
 * A view with only the shared AppView commands; its state adds nothing to the base.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface ArView : AppView

class `ArView$$State` : `AppView$$State`<ArView>(), ArView
