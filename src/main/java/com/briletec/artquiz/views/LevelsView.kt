/*
 * Declares the commands a levels screen accepts: setting its model, unlocking, selecting and
 * playing levels, and showing an award image and alerts, on top of AppView's commands.
 */
package com.briletec.artquiz.views

import android.graphics.Bitmap

import com.briletec.artquiz.viewmodels.LevelsViewModel

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface LevelsView : AppView {

    @AddToEndSingle
    fun init(model: LevelsViewModel?)

    fun unlockNextLevel()
    fun showAwardComplete(completeImage: Bitmap?)

    fun selectLevel(lvl: Int)

    fun playLevel(lvl: Int, lifeCount: Int)

    fun showAlert(title: String?, msg: String?)

}
