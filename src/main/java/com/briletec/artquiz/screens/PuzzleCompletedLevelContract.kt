/*
 * Lets a caller start the completed-level screen from a PuzzleCompletedLevelIn and read back a
 * PuzzleCompletedLevelOut that carries the result code.
 */
package com.briletec.artquiz.screens

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.utils.getObject

class PuzzleCompletedLevelContract : ActivityResultContract<PuzzleCompletedLevelIn, PuzzleCompletedLevelOut>() {

    override fun createIntent(context: Context, input: PuzzleCompletedLevelIn): Intent = input.toIntent()

    override fun parseResult(resultCode: Int, intent: Intent?): PuzzleCompletedLevelOut {
        // Both extras are asserted non-null, so a null result intent or one lacking "model" or
        // "level" throws instead of returning.
        val model = intent.getObject<PuzzleStoryDetailsModel>("model")!!
        val level = intent.getObject<PuzzleLevelDetailsModel>("level")!!

        return PuzzleCompletedLevelOut(model, level, resultCode)
    }
}
