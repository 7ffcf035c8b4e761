/*
 * A view with only the shared AppView commands; its state adds nothing to the base.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface AwardView : AppView

class `AwardView$$State` : `AppView$$State`<AwardView>(), AwardView
