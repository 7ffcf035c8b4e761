/*
 * The completed-level screen's result: story and level under the keys the contract reads, plus a
 * result code.
 */
package com.briletec.artquiz.screens

import android.app.Activity
import android.content.Intent
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.utils.plusAssign

/**
 * code stays RESULT_CANCELED unless the contract passes the real result code.
 */
data class PuzzleCompletedLevelOut(val story: PuzzleStoryDetailsModel, val level: PuzzleLevelDetailsModel, var code: Int = Activity.RESULT_CANCELED) {

    fun toIntent(): Intent = Intent().also {
        it += ("model" to story)
        it += ("level" to level)
    }
}
