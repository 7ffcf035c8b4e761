/*
 * View contract of the avatar picker and its state. init is kept for views that attach later.
 * Selection, purchase prompts and animations run only once.
 */
package com.briletec.artquiz.views

import com.briletec.artquiz.model.Lottie
import com.briletec.artquiz.viewmodels.AvatarsViewModel
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface AvatarsView : AppView {
    /**
     * Stays queued and is replaced by the next init, so a recreated view is shown the latest
     * avatar list.
     */
    @AddToEndSingle
    fun init(model: AvatarsViewModel)

    fun select(id: Int)

    fun showBuy(id: Int, coins: Int, icon: String?, lottieIcon: Lottie?)

    fun showWriteOffAnim(count: Int)

    fun showBuyFaberge()
}

class `AvatarsView$$State` : `AppView$$State`<AvatarsView>(), AvatarsView {
    /**
     * single tags the command by method name, matching the AddToEndSingle strategy on init.
     */
    override fun init(model: AvatarsViewModel) = single("init") { init(model) }
    override fun select(id: Int) = command("select") { select(id) }
    override fun showBuy(id: Int, coins: Int, icon: String?, lottieIcon: Lottie?) = command("showBuy") { showBuy(id, coins, icon, lottieIcon) }
    override fun showWriteOffAnim(count: Int) = command("showWriteOffAnim") { showWriteOffAnim(count) }
    override fun showBuyFaberge() = command("showBuyFaberge") { showBuyFaberge() }
}
