package com.briletec.artquiz.model.puzzle

import java.io.Serializable

/**
 * Puzzle piece: its image and place in the picture, in picture units (see puzzleWidth).
 */
data class PuzzleChunkModel(
    var image: String? = null,
    var left: Float = 0f,
    var top: Float = 0f,
    var width: Float = 0f,
    var height: Float = 0f
) : Serializable
