/*
 * Launch contract for PuzzleLevelDetailsActivity: the input builds its own intent, and the
 * returned intent plus result code become a PuzzleLevelDetailsOut.
 */
package com.briletec.artquiz.screens

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.briletec.artquiz.model.puzzle.PuzzleLevelDetailsModel
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.utils.getObject

class PuzzleLevelDetailsContract : ActivityResultContract<PuzzleLevelDetailsIn, PuzzleLevelDetailsOut>() {
    override fun createIntent(context: Context, input: PuzzleLevelDetailsIn): Intent = input.toIntent()
    override fun parseResult(resultCode: Int, intent: Intent?): PuzzleLevelDetailsOut {
        // The story is required, so a null result intent throws here; the level may be absent, and
        // resultCode fills code.
        val model = intent?.getObject<PuzzleStoryDetailsModel>("model")!!
        val level = intent?.getObject<PuzzleLevelDetailsModel>("level")
        return PuzzleLevelDetailsOut(model, level, resultCode)
    }
}
