/*
 * Builds the dot's drawable on each read: the gray dot, tinted with color only while active.
 */
package com.briletec.artquiz.model

import com.briletec.artquiz.R
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.tint

/**
 * Dot of the single game progress bar; a passed question shows the category color, others stay
 * gray.
 */
data class ProgressDot(var active: Boolean = false, val color: Int = 0) {
    val dotPic get() = drawable(R.drawable.dot_gray).let { if (active) it.tint(color) else it }
}
