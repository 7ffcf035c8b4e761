/*
 * Tracks one gesture from down to up, keeping the down point and a dragging flag between events.
 * Movement past the system touch slop turns the gesture into a drag, after which every move
 * recomputes fraction and reports it. Taps are judged only on up and only when there was no drag,
 * and the target circle is checked before the outside test.
 */
package com.briletec.ui.discovery

import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.briletec.utils.Utils
import kotlin.math.hypot

/**
 * Turns touches on the discovery overlay into actions: a tap on the target circle, a tap outside
 * the outer circle, or a drag that folds the outer circle (fraction 1 open, 0 closed, by the
 * distance dragged relative to the outer radius) and is reported as cancelled on release.
 */
internal class TouchController(
    private val center: PointF,
    private val outerCenter: PointF,
    private val outerRadius: Float,
    private val targetRadius: Float,
    private val onMove: (Float) -> Unit,
    private val onCancel: () -> Unit,
    private val onTapOutside: () -> Unit,
    private val onTapTarget: () -> Unit
) {
    var fraction = 1f
        private set

    private val touchSlop = ViewConfiguration.get(Utils.context).scaledTouchSlop
    private val down = PointF()
    private var dragging = false

    fun handleTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                down.set(event.x, event.y)
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val distance = hypot(event.x - down.x, event.y - down.y)
                if (!dragging && distance > touchSlop) dragging = true
                if (dragging) {
                    // Measured from the down point: dragging half the outer radius gives 0.5, and
                    // the full radius or more gives 0.
                    fraction = (1f - distance / outerRadius).coerceIn(0f, 1f)
                    onMove(fraction)
                }
            }
            MotionEvent.ACTION_UP -> when {
                dragging -> release()
                hypot(event.x - center.x, event.y - center.y) <= targetRadius -> onTapTarget()
                hypot(event.x - outerCenter.x, event.y - outerCenter.y) > outerRadius -> onTapOutside()
            }
            MotionEvent.ACTION_CANCEL -> if (dragging) release()
        }
    }

    private fun release() {
        dragging = false
        onCancel()
        // Reset after onCancel, so that callback can still read the last dragged fraction.
        fraction = 1f
    }
}
