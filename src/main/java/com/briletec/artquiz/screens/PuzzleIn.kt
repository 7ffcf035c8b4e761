/*
 * Packs a story and one of its levels into an intent for PuzzleActivity and unpacks them again;
 * toIntent and fromIntent share the "model" and "level" keys.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.utils.plusAssign
import com.briletec.utils.Utils
import com.briletec.utils.getObject

data class PuzzleIn(val story: PuzzleStoryDetailsModel, val level: PuzzleLevelDetailsModel) {
    fun toIntent(): Intent {
        val intent = Intent(Utils.context, PuzzleActivity::class.java)
        intent += "model" to story
        intent += "level" to level
        return intent
    }

    companion object {
        /**
         * Both extras are required: if either is missing, the !! throws instead of building a
         * partial PuzzleIn.
         */
        fun fromIntent(intent: Intent): PuzzleIn {
            val story = intent.getObject<PuzzleStoryDetailsModel>("model")!!
            val level = intent.getObject<PuzzleLevelDetailsModel>("level")!!
            return PuzzleIn(story, level)
        }
    }
}
