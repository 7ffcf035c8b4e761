/*
 * Arguments for PuzzleLevelDetailsActivity: a story, one level summary and the level image's
 * aspect ratio. toIntent writes them to an intent and fromIntent reads them back under the keys
 * "model", "level" and "ratio".
 */
package com.briletec.artquiz.screens

import android.content.Intent
import com.briletec.artquiz.model.puzzle.PuzzleLevelModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.utils.plusAssign
import com.briletec.utils.Utils
import com.briletec.utils.getObject

data class PuzzleLevelDetailsIn(val model: PuzzleStoryDetailsModel, val level: PuzzleLevelModel, val levelImageRatio: Float) {
    fun toIntent(): Intent {
        val intent = Intent(Utils.context, PuzzleLevelDetailsActivity::class.java)
        intent += "model" to model
        intent += "level" to level
        intent += "ratio" to levelImageRatio
        return intent
    }

    companion object {
        fun fromIntent(intent: Intent?): PuzzleLevelDetailsIn {
            val model = intent?.getObject<PuzzleStoryDetailsModel>("model")!!
            val level = intent.getObject<PuzzleLevelModel>("level")!!
            // A missing ratio falls back to 1f, whereas a missing story or level throws at the !!
            // above.
            val ratio = intent.getFloatExtra("ratio", 1f)
            return PuzzleLevelDetailsIn(model, level, ratio)
        }
    }
}
