package com.briletec.artquiz.model.puzzle

import java.io.Serializable

/**
 * Layer of a puzzle level; the layers are put together one after another, lowest layer first.
 */
data class PuzzleLayerModel(
    var layer: Int = 0,
    var image: String? = null,
    var puzzleChunks: List<PuzzleChunkModel> = emptyList()
) : Serializable
