/*
 * Wraps the launch of the story map for the Activity Result API.
 */
package com.briletec.artquiz.screens

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens a story's map; the result is the screen's result code. */
class PuzzleHistoryContract : ActivityResultContract<PuzzleHistoryIn, Int>() {
    override fun createIntent(context: Context, input: PuzzleHistoryIn): Intent = input.toIntent()

    /**
     * The result code is returned as is (for example RESULT_OK as -1), and the result intent is
     * ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
}
