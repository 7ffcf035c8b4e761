/*
 * Gives a gray dot drawable recolored with tint on every read of dotPic.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.R
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.tint

data class DotViewModel(var tint: Int = 0) {
    val dotPic get() = drawable(R.drawable.dot_gray).tint(tint)
}
