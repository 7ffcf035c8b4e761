/*
 * Declares a touch-handling contract for drawables, with writable offsets that map event
 * coordinates into drawable space.
 */
package com.briletec.artquiz.drawables

import android.view.MotionEvent

/**
 * A drawable that reacts to touches; raw event coordinates plus the offsets give drawable
 * coordinates.
 */
interface Touchable {
    var offsetX: Float
    var offsetY: Float

    fun onTouchEvent(event: MotionEvent)
}
