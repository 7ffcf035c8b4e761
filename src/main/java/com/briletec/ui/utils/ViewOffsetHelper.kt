/*
 * A layout listener records the view's fresh top after each pass and puts the stored offset back
 * on it.
 */
package com.briletec.ui.utils

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Keeps a vertical offset on a view across layouts: layoutTop is where layout put the view, and
 * the offset is applied on top of it again after every layout pass.
 */
class ViewOffsetHelper(private val view: View) {

    var layoutTop = view.top
        private set

    private var offsetTop = 0

    init {
        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            layoutTop = view.top
            applyOffset()
        }
    }

    fun setTopAndBottomOffset(offset: Int): Boolean {
        if (offsetTop == offset) return false
        offsetTop = offset
        applyOffset()
        return true
    }

    private fun applyOffset() {
        // Moves by the gap to the target: a view laid out at 100, now at 110, with a target of 30
        // moves by 20 to 130.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.top - layoutTop))
    }
}
