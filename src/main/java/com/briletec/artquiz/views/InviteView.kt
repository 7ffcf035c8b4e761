/*
 * An invite screen view with no commands beyond those of AppView.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface InviteView : AppView

class `InviteView$$State` : `AppView$$State`<InviteView>(), InviteView
