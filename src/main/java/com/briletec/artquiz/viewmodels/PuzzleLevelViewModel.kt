/*
 * Places a level on the story path and takes its size from an image set on it later.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

/**
 * A level on the story path; x, y and the image size are in pixels of the path image.
 */
data class PuzzleLevelViewModel(
    val id: Int,
    val x: Float,
    val y: Float,
    val name: String?,
    val level: Int
) {
    var image: Drawable? = null
    var nameColor: Int = 0
    var extraIcon: Drawable? = null
    var cardBackgroundColor: Int = 0

    /**
     * Zero until an image is set. A drawable without an intrinsic size gives -1 instead.
     */
    val width get() = image?.intrinsicWidth ?: 0
    val height get() = image?.intrinsicHeight ?: 0
    val hasExtraIcon get() = extraIcon != null
}
