package com.briletec.artquiz.model.puzzle

import java.io.Serializable

/**
 * Level on a story's path; x and y place it on the path image, the icons show it locked, open and
 * done.
 */
data class PuzzleLevelModel(
    var id: Int = 0,
    var name: String? = null,
    var level: Int = 0,
    var x: Float = 0f,
    var y: Float = 0f,
    var inactiveIcon: String? = null,
    var activeIcon: String? = null,
    var completedIcon: String? = null,
    var status: PuzzleLevelModelStatus? = PuzzleLevelModelStatus.NOT_AVAILABLE
) : Serializable
