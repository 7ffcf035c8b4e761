/*
 * A picture viewer view with no commands beyond those of AppView.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PictureViewerView : AppView

class `PictureViewerView$$State` : `AppView$$State`<PictureViewerView>(), PictureViewerView
