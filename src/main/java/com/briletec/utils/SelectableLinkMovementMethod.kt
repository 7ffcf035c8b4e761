/*
 * Keeps the text selection and cursor handling of ArrowKeyMovementMethod in a TextView while
 * making ClickableSpans respond to single taps. onTouchEvent records the press time on
 * ACTION_DOWN. On a short ACTION_UP over a span, it schedules a delayed click through
 * confirmSingleTap. A second short tap on a span while that job is still pending cancels it, so a
 * double tap does not fire the link. The touch handler and the coroutine share the job field, and
 * the coroutine clears it after clicking.
 */
package com.briletec.utils

import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class SelectableLinkMovementMethod : ArrowKeyMovementMethod() {

    companion object {
        private val LONG_CLICK_TIME = ViewConfiguration.getLongPressTimeout().toLong()
        internal val DOUBLE_CLICK_TIME = ViewConfiguration.getDoubleTapTimeout().toLong()
    }

    internal var job: Job? = null
    private var downTime: Long = 0

    private fun isLongClick(): Boolean {
        // A release that comes later than the long-press timeout after the last press counts as a
        // long click and never reaches link handling.
        return (System.currentTimeMillis() - downTime > LONG_CLICK_TIME)
    }

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP && !isLongClick()) {
            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()

            // The touch point is moved from view coordinates into layout coordinates: a tap at
            // x=50 with 10 left padding and scrollX 0 maps to layout x=40.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
            // A zero-width range at off finds the spans covering that character, and only the
            // first one is clicked.
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                // A pending job means this tap came within the double-tap timeout of an earlier
                // one, so both taps are treated as a double tap and no click happens.
                if (job?.isActive == true) {
                    job?.cancel()
                    job = null
                } else {
                    job = confirmSingleTap(widget, link[0])
                }
            }
        }

        // Every event is still passed to the superclass, so selection and cursor movement work
        // alongside link taps.
        return super.onTouchEvent(widget, buffer, event)
    }

    // Clicks the span only if no further tap cancels the job within the double-tap timeout
    private fun confirmSingleTap(
        widget: TextView,
        clickableSpan: ClickableSpan
    ): Job = (widget.context.asActivity()?.lifecycleScope ?: GlobalScope)
        .launchUI {
            delay(DOUBLE_CLICK_TIME)
            clickableSpan.onClick(widget)
            job = null
        }
}
