/*
 * Declares a Moxy view whose commands run once, except init and showCustomIcon, which keep their
 * latest call.
 */
package com.briletec.artquiz.views

import android.graphics.drawable.Drawable
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface InfoView : AppView {

    @AddToEndSingle
    fun init()

    @AddToEndSingle
    fun showCustomIcon(icon: Drawable)

    fun startConfetti(hapticCount: Int)
}
