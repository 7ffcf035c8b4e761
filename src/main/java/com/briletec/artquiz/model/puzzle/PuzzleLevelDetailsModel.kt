/*
 * Holds one puzzle level's layout, icons and status as a Serializable data class; computed getters
 * derive the image URL and a flattened chunk list on every access.
 */
package com.briletec.artquiz.model.puzzle

import com.briletec.artquiz.utils.AppUtils
import java.io.Serializable

data class PuzzleLevelDetailsModel(
    var id: Int = 0,
    var description: String? = null,
    var puzzleLayers: List<PuzzleLayerModel> = emptyList(),
    var animationImage: String? = null,
    var imageDescription: String? = null,
    var puzzleWidth: Float = 0f,
    var puzzleHeight: Float = 0f,
    var name: String? = null,
    var level: Int = 0,
    var x: Float = 0f,
    var y: Float = 0f,
    var inactiveIcon: String? = null,
    var activeIcon: String? = null,
    var completedIcon: String? = null,
    var status: PuzzleLevelModelStatus? = PuzzleLevelModelStatus.NOT_AVAILABLE
) : Serializable {
    /**
     * Recomputed from animationImage on each access.
     */
    val animationImageUrl: String
        get() = AppUtils.addHost(animationImage)

    /**
     * Rebuilt on each read from the chunks of every layer, in layer order; no layers gives an
     * empty list.
     */
    val chunks: List<PuzzleChunkModel>
        get() {
            val puzzleChunks: MutableList<PuzzleChunkModel> = ArrayList()
            for (chunk in puzzleLayers) puzzleChunks.addAll(chunk.puzzleChunks)

            return puzzleChunks
        }
}
