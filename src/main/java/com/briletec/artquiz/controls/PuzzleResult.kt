/*
 * Bundles two rectangles, a nullable success flag, grid indices defaulting to -1, and a SrcItem.
 */
package com.briletec.artquiz.controls

import android.graphics.RectF
import com.briletec.artquiz.puzzle.SrcItem

data class PuzzleResult(
    val localRect: RectF,
    val globalRect: RectF,
    val isSuccess: Boolean?,
    val indexX: Int = -1,
    val indexY: Int = -1,
    val model: SrcItem
) {
    /**
     * True exactly when isSuccess is null.
     */
    val toBox: Boolean
        get() = isSuccess == null
}
