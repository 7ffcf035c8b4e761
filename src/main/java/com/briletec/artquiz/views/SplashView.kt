/*
 * Moxy view contract for the splash screen; commands declared here run once.
 */
package com.briletec.artquiz.views

import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface SplashView : AppView {
    fun startApp()
    fun showMessage(message: String)
}
