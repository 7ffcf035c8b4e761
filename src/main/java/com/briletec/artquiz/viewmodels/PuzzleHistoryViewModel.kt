/*
 * Describes one story tile and builds the glow drawn behind it.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.R
import com.briletec.artquiz.drawables.LightDrawable
import com.briletec.artquiz.utils.dp
import com.briletec.ui.utils.dimen

/**
 * One story tile of the puzzle list; the light behind the tile takes lightColor.
 */
data class PuzzleHistoryViewModel(
    val id: Int = 0,
    val name: String? = null,
    val imageUrl: String? = null,
    val nameColor: Int = 0,
    val lightColor: Int = 0,
    val hasCheck: Boolean = false,
    val hasLock: Boolean = false,
    val showGlare: Boolean = false,
    val cachePeriodMillis: Long = 0L
) {
    /**
     * A new LightDrawable is built on every read, sized by the light_size dimension, with offsets
     * given in dp.
     */
    val lightDrawable get() = LightDrawable(lightColor, dimen(R.dimen.light_size), 0f, 2f.dp, 0f, 0f, 30f.dp)
}
