/*
 * Decides for each gesture whether a vertical drag belongs to the swipe or to listener. The first
 * move that passes the slop, is more vertical than horizontal, uses one finger and finds
 * interceptRule true takes the gesture over. From then on the view follows the finger and every
 * event is consumed until the release.
 */
package com.briletec.artquiz.controls

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Touch listener for [view] that lets it be dragged up or down while [interceptRule] allows; let go
 * more than a quarter of its height away, it calls [successRule]. Either way the view springs back.
 * All other touches go to [listener].
 */
class SwipeTriggerTouchCallback(
    val view: View,
    val successRule: () -> Unit,
    val interceptRule: () -> Boolean,
    val listener: (View, MotionEvent) -> Boolean
) : View.OnTouchListener {
    /**
     * Movement below this distance is not yet treated as a drag.
     */
    private val slop = ViewConfiguration.get(view.context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var swiping = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, so moving the view itself does not shift the
                // reference point.
                startX = event.rawX
                startY = event.rawY
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - startY
                // Example: with a slop of 16, a move of 20 down and 5 across starts the swipe, but
                // 20 down and 30 across does not. interceptRule is asked only once the other
                // checks pass.
                if (!swiping && event.pointerCount == 1 && abs(dy) > slop && abs(dy) > abs(event.rawX - startX) && interceptRule()) {
                    swiping = true
                    // The other handler is told its gesture ended, so it does not keep a half one.
                    MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }.let { listener(v, it); it.recycle() }
                }
                // dy is measured from the down position, so the view jumps to include the slop
                // already moved.
                if (swiping) view.translationY = dy
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (swiping) {
                swiping = false
                // A cancel never triggers. For example, on a 400 px tall view a release 120 px
                // away triggers, because it is more than 100, and 80 px does not.
                val triggered = event.actionMasked == MotionEvent.ACTION_UP && abs(view.translationY) > view.height / 4f
                view.animate().translationY(0f).setDuration(200).start()
                if (triggered) successRule()
                // Consuming the release keeps listener from seeing the end of a gesture it was
                // told was cancelled.
                return true
            }
        }
        // Events before the takeover, including ACTION_DOWN, go to listener; after it, none do
        // until the next gesture.
        return if (swiping) true else listener(v, event)
    }
}
