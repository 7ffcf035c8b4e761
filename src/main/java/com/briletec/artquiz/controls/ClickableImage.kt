/*
 * Contract for views that test whether a local point hits their image.
 */
package com.briletec.artquiz.controls

import android.graphics.PointF

interface ClickableImage {
    fun isHitToImage(local: PointF): Boolean
}
