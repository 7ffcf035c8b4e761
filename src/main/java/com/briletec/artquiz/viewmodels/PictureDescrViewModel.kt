/*
 * Holds the texts and four colours of one daily picture page; by default it is white on black.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * One page of the daily picture: a painting of a day with its texts; the colours are taken from
 * the painting once its image is loaded.
 */
data class PictureDescrViewModel(
    val id: Int,
    val date: String?,
    val title: String?,
    val descr: String?,
    val authorName: String?,
    val authorPeriod: String?,
    val backgroundColor: Int = Color.BLACK,
    val surfaceColor: Int = Color.BLACK,
    val textColor: Int = Color.WHITE,
    val contrastColor: Int = Color.WHITE
) {
    /**
     * Text colour at about half opacity: alpha 0x80 is 128 of 255.
     */
    val textColor50 get() = ColorUtils.setAlphaComponent(textColor, 0x80)
}
