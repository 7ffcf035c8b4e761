/*
 * Carries a story and level into the completed-level activity as "model" and "level" extras.
 * toIntent and fromIntent must keep these keys in step.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.utils.plusAssign
import com.briletec.utils.Utils
import com.briletec.utils.getObject

data class PuzzleCompletedLevelIn(val story: PuzzleStoryDetailsModel, val level: PuzzleLevelDetailsModel) {

    fun toIntent(): Intent = Intent(Utils.context, PuzzleCompletedLevelActivity::class.java).also {
        it += ("model" to story)
        it += ("level" to level)
    }

    companion object {
        fun fromIntent(intent: Intent): PuzzleCompletedLevelIn = intent.run {
            // A missing extra raises a null-pointer exception rather than producing a partial
            // object.
            val model = getObject<PuzzleStoryDetailsModel>("model")!!
            val level = getObject<PuzzleLevelDetailsModel>("level")!!

            PuzzleCompletedLevelIn(model, level)
        }
    }
}
