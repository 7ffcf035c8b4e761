/*
 * Packs the story and optional level into a bare result intent.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.utils.plusAssign

/**
 * code is not written to the intent; the contract fills it from the result code.
 */
data class PuzzleLevelDetailsOut(val story: PuzzleStoryDetailsModel, val level: PuzzleLevelDetailsModel?, var code: Int = 0) {
    fun toIntent(): Intent {
        val intent = Intent()
        intent += "model" to story
        intent += "level" to level
        return intent
    }
}
