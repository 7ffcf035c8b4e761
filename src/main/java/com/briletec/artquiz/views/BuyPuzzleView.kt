/*
 * Commands of the puzzle purchase screen, and their view state. init and showCoins each keep only
 * their latest call, so a view that attaches again gets the model and the current coin text. The
 * write-off animation, exitWithResult and showBuyFaberge run once and are not kept.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.viewmodels.BuyPuzzleViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface BuyPuzzleView : AppView {
    @AddToEndSingle
    fun init(model: BuyPuzzleViewModel)

    @AddToEndSingle
    fun showCoins(text: String)

    fun showWriteOffAnim(count: Int)

    fun exitWithResult()

    fun showBuyFaberge()
}

class `BuyPuzzleView$$State` : `AppView$$State`<BuyPuzzleView>(), BuyPuzzleView {
    override fun init(model: BuyPuzzleViewModel) = single("init") { init(model) }
    override fun showCoins(text: String) = single("showCoins") { showCoins(text) }
    override fun showWriteOffAnim(count: Int) = command("showWriteOffAnim") { showWriteOffAnim(count) }
    override fun exitWithResult() = command("exitWithResult") { exitWithResult() }
    override fun showBuyFaberge() = command("showBuyFaberge") { showBuyFaberge() }
}
