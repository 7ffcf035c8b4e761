/*
 * Declares the MVP view for the answer screen; it adds one call that hands over a bitmap, on top
 * of the shared AppView calls.
 */
package com.briletec.artquiz.views

import android.graphics.Bitmap
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface AnswerView : AppView {

    fun init(bitmap: Bitmap)
}
