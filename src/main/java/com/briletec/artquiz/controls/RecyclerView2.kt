/*
 * A RecyclerView whose touch scrolling can be switched off through isScrollEnabled.
 */
package com.briletec.artquiz.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerView2 : RecyclerView {

    var isScrollEnabled: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // While scrolling is disabled, touches go unconsumed and pass back to the parent.
        if (!isScrollEnabled) return false
        return super.onTouchEvent(e)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Not intercepting leaves every touch with the child views, so a drag never turns into a
        // scroll.
        if (!isScrollEnabled) return false
        return super.onInterceptTouchEvent(e)
    }
}
