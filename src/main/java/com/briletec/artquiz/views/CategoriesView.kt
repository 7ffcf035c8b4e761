/*
 * Declares what a Moxy view for categories must show: calls run once by default, but init and
 * showCoins keep only their latest call for replay.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.Category
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface CategoriesView : AppView {

    fun hideMessage()

    @AddToEndSingle
    fun init(categories: List<Category>)

    @AddToEndSingle
    fun showCoins(text: String)

    fun showDailyPicture()

    fun showDailyPictureTimes()

    fun showMessage(message: String)

}
