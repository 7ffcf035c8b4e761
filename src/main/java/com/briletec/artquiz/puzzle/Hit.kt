/*
 * Immutable record pairing a Catchable with its SrcItem, the hit point, an offset, and its view
 * and parent sizes.
 */
package com.briletec.artquiz.puzzle

import android.graphics.PointF

data class Hit(
        val obj: Catchable,
        val hitPoint: PointF,
        val itemOffset: PointF,
        val objData: SrcItem,
        val objViewWidth: Float,
        val objViewHeight: Float,
        val objViewParentWidth: Float,
        val objViewParentHeight: Float,
        val isFromBox: Boolean
)
