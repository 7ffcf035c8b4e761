/*
 * Declares the ratings screen's view contract; every method defaults to add-to-end-single replay.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.RatingsViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface RatingsView : AppView {
    fun init(model: RatingsViewModel)
}
