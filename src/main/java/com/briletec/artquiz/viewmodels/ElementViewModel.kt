/*
 * Describes puzzle pieces: where each piece belongs in the whole picture, its image and how it was
 * placed.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.PointF
import android.graphics.drawable.Drawable

/**
 * Pieces start as NOT_PLACED by default.
 */
enum class ElementState { NOT_PLACED, RIGHT, WRONG }

/**
 * A puzzle piece in the tray: srcLocation and the src sizes are its place in the whole picture,
 * visible is false while the piece is held or lies on the table.
 */
data class ElementViewModel(
    val id: Int,
    var visible: Boolean,
    val srcLocation: PointF,
    val image: Drawable?,
    val srcWidth: Float,
    val srcHeight: Float,
    var state: ElementState = ElementState.NOT_PLACED,
    val level: Int = 0
)
