/*
 * Story details as sent by the server. Colours are parsed from their strings on each read, and a
 * helper builds a music sound tag from a prefix and a story id.
 */
package com.briletec.artquiz.model.puzzle

import android.graphics.Color
import com.briletec.artquiz.utils.AppUtils
import java.io.Serializable

/**
 * Puzzle story with its path of levels. Levels up to freeLevel are free; a REQUIRES_PAY story
 * opens the others for its coins. Music and images are paths on the image host.
 */
data class PuzzleStoryDetailsModel(
    var id: Int = 0,
    var name: String? = null,
    var image: String? = null,
    var status: PuzzleStoryAccessStatus? = null,
    var coins: Int = 0,
    var freeLevel: Int = 0,
    var backImage: String? = null,
    var pathImage: String? = null,
    var storyMusic: String = "",
    var levelMusic: String = "",
    var color1: String? = null,
    var color2: String? = null,
    var textColor: String? = null,
    var puzzleLevels: List<PuzzleLevelModel> = emptyList()
) : Serializable {
    val imageUrl: String get() = AppUtils.addHost(image)

    val color1Parsed: Int get() = parse(color1)

    val color2Parsed: Int get() = parse(color2)

    val textColorParsed: Int get() = parse(textColor)

    /**
     * A null string gives 0, which is fully transparent; a malformed one makes Color.parseColor
     * throw IllegalArgumentException.
     */
    private fun parse(color: String?) = color?.let { Color.parseColor(it) } ?: 0

    /**
     * musicTagOf joins prefix and id with no separator, so a prefix ending in an underscore gives
     * tags like the one shown.
     */
    companion object {
        /**
         * Sound tag of a story's music, e.g. "STORY_MUSIC_TAG_3".
         */
        fun musicTagOf(prefix: String, storyId: Int) = prefix + storyId
    }
}
