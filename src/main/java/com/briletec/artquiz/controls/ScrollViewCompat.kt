/*
 * Holds at most one scroll callback and calls it from onScrollChanged after the ScrollView has
 * handled the change.
 */
package com.briletec.artquiz.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that reports scroll changes to one listener on every API level.
 */
class ScrollViewCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private var scrollListener: ((scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)? = null

    /**
     * A new listener replaces the old one, and null removes it.
     */
    fun setOnScrollChanged(listener: ((scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)?) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener gets the new position, then the old one; for example, scrolling down 40 px
        // from 80 gives (0, 120, 0, 80).
        scrollListener?.invoke(l, t, oldl, oldt)
    }
}
