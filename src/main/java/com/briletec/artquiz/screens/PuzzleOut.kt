/*
 * Packs a puzzle story and level into an Intent under the keys "model" and "level"; the code field
 * is carried along but toIntent does not write it.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.utils.plusAssign

data class PuzzleOut(
    val story: PuzzleStoryDetailsModel,
    val level: PuzzleLevelDetailsModel,
    var code: Int = 0
) {
    fun toIntent(): Intent {
        val intent = Intent()
        intent += "model" to story
        intent += "level" to level
        return intent
    }
}
