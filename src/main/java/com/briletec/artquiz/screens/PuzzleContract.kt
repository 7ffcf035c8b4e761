/*
 * Starts the puzzle screen from a PuzzleIn and turns its result intent back into a PuzzleOut with
 * the story, level and result code.
 */
package com.briletec.artquiz.screens

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.utils.getObject

class PuzzleContract : ActivityResultContract<PuzzleIn, PuzzleOut>() {

    override fun createIntent(context: Context, input: PuzzleIn): Intent = input.toIntent()

    override fun parseResult(resultCode: Int, intent: Intent?): PuzzleOut {
        // Both extras must be in the returned intent. A null intent or a missing key throws, so
        // the puzzle screen must always set a result with them.
        val model = intent.getObject<PuzzleStoryDetailsModel>("model")!!
        val level = intent.getObject<PuzzleLevelDetailsModel>("level")!!

        return PuzzleOut(model, level, resultCode)
    }
}
