/*
 * Puzzle progress snapshot that PuzzleSaveUtils writes to and reads from JSON files.
 */
package com.briletec.artquiz.model.puzzle

data class PuzzleSaveData(
    var listIds: List<Int> = emptyList(),
    var tableItems: List<PuzzleOnTableSaveData> = emptyList(),
    var currentLevel: Int = -1
)
