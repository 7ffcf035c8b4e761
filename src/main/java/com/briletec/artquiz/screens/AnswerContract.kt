/*
 * Activity result contract that starts AnswerActivity with every AnswerArgs field as a keyed extra
 * and reduces the outcome to whether the activity finished with RESULT_OK.
 */
package com.briletec.artquiz.screens

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.briletec.utils.Utils
import com.briletec.utils.bundle

class AnswerContract : ActivityResultContract<AnswerArgs, Boolean>() {
    override fun createIntent(context: Context, input: AnswerArgs): Intent {
        with(input) {
            // The keys repeat the AnswerArgs property names, so whatever reads these extras must
            // use the same strings.
            val extras = bundle(
                    "rect" to rect,
                    "category" to category,
                    "statusSize" to statusSize,
                    "matrix" to matrix,
                    "correct" to correct,
                    "painting" to painting,
                    "descr" to descr,
                    "answers" to answers,
                    "answerRect" to answerRect,
                    "id" to id
            )
            // The intent is built from Utils.context rather than the passed context, and extras
            // are attached only when bundle returns non-null.
            return Intent(Utils.context, AnswerActivity::class.java).apply { extras?.let { putExtras(it) } }
        }
    }

    /**
     * Any other code, including RESULT_CANCELED, maps to false, and the result intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK

}
