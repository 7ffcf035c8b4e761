/*
 * Holds a finished puzzle level's artwork, story, layers, map placement and icons, and can pass
 * most of that data on as a details model.
 */
package com.briletec.artquiz.model.puzzle

import com.briletec.artquiz.utils.AppUtils

data class PuzzleLevelCompletedModel(
        var id: Int = 0,
        var image: String? = null,
        var animationImage: String? = null,
        var imageDescription: String? = null,
        var puzzleWidth: Float = 0f,
        var puzzleHeight: Float = 0f,
        var story: String? = null,
        var description: String? = null,
        var puzzleLayers: List<PuzzleLayerModel> = listOf(),

        var name: String? = null,
        var level: Int = 0,
        var x: Float = 0f,
        var y: Float = 0f,
        var inactiveIcon: String? = null,
        var activeIcon: String? = null,
        var completedIcon: String? = null,
        var status: PuzzleLevelModelStatus? = PuzzleLevelModelStatus.NOT_AVAILABLE
) {

    /**
     * Recomputed from image through AppUtils.addHost on every read, so it follows later changes to
     * image.
     */
    val imageUrl: String?
        get() = AppUtils.addHost(image)

    /**
     * Passes every field except image and story, by position, so this argument order must stay in
     * step with the PuzzleLevelDetailsModel constructor.
     */
    fun toDetails() = PuzzleLevelDetailsModel(id, description, puzzleLayers, animationImage,
            imageDescription, puzzleWidth, puzzleHeight, name, level, x, y, inactiveIcon,
            activeIcon, completedIcon, status)
}
