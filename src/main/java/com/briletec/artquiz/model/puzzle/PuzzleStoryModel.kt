/*
 * Story list entry. imageUrl adds the host to image, and nameColorParsed gives 0 when there is no
 * colour. A malformed colour string makes Color.parseColor throw.
 */
package com.briletec.artquiz.model.puzzle

import android.graphics.Color
import com.briletec.artquiz.utils.AppUtils
import java.io.Serializable

/**
 * Puzzle story of the stories list.
 */
data class PuzzleStoryModel(
    var id: Int = 0,
    var name: String? = null,
    var image: String? = null,
    var nameColor: String? = null,
    var isCompleted: Boolean = false,
    var status: PuzzleStoryAccessStatus? = null
) : Serializable {
    val imageUrl: String get() = AppUtils.addHost(image)

    val nameColorParsed: Int get() = nameColor?.let { Color.parseColor(it) } ?: 0
}
