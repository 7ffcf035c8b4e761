/*
 * Adds init, kept for replay as the latest call, and updateAll, delivered only once.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.WallpapersListViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface WallpapersListView : AppView {
    fun init(model: WallpapersListViewModel)
    @OneExecution
    fun updateAll()
}
