package com.briletec.artquiz.model.puzzle

/**
 * Saved piece on the puzzle table: the piece id and the grid cell it lies in.
 */
data class PuzzleOnTableSaveData(val id: Int = 0, val indexX: Int = 0, val indexY: Int = 0)
