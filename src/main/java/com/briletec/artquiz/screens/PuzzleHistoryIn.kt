/*
 * Carries a puzzle story model to PuzzleHistoryActivity under the "model" key, which toIntent and
 * fromIntent must keep in step.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import com.briletec.artquiz.model.puzzle.PuzzleStoryModel
import com.briletec.artquiz.utils.plusAssign
import com.briletec.utils.Utils
import com.briletec.utils.getObject

data class PuzzleHistoryIn(val model: PuzzleStoryModel) {
    fun toIntent(): Intent {
        val intent = Intent(Utils.context, PuzzleHistoryActivity::class.java)
        intent += "model" to model
        return intent
    }

    companion object {
        fun fromIntent(intent: Intent?): PuzzleHistoryIn {
            // A null intent or a missing "model" extra throws at the !! instead of yielding a null
            // model.
            val model = intent?.getObject<PuzzleStoryModel>("model")!!
            return PuzzleHistoryIn(model)
        }
    }
}
