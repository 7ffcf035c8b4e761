/*
 * Collapses the app bar, with animation, once when the keyboard inset starts growing, and allows
 * it to collapse again after the inset shrinks. Each new IME bottom inset must be passed in order.
 */
package com.briletec.artquiz.utils

import com.google.android.material.appbar.AppBarLayout

class AppBarImeCollapser(private val appbar: AppBarLayout) {

    private var lastImeBottom = 0
    private var appBarCollapsed = false

    fun onInsetsChanged(imeBottom: Int) {
        val growing = imeBottom > lastImeBottom
        if (growing && !appBarCollapsed) {
            appbar.setExpanded(false, true)
            appBarCollapsed = true
        } else if (imeBottom < lastImeBottom) {
            appBarCollapsed = false
        }
        lastImeBottom = imeBottom
    }
}
