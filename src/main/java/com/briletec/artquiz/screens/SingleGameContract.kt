/*
 * Activity-result contract that starts SingleGameActivity with the args bundle as extras. It
 * builds a SingleGameResult from the result code and the "level" extra, read with a default of -1
 * and passed through takeIfNotMinusOne.
 */
package com.briletec.artquiz.screens

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.briletec.artquiz.utils.takeIfNotMinusOne
import com.briletec.utils.Utils

class SingleGameContract :
    ActivityResultContract<SingleGameArgs, SingleGameResult>() {
    override fun
            createIntent(context: Context, input: SingleGameArgs): Intent {
        val args = input.toBundle()
        // The Intent is built on Utils.context, not on the context parameter.
        return Intent(Utils.context, SingleGameActivity::class.java).apply {
            args?.also { putExtras(it) }
        }
    }

    override fun
            parseResult(resultCode: Int, intent: Intent?): SingleGameResult {
        return SingleGameResult(resultCode, intent?.getIntExtra("level", -1)?.takeIfNotMinusOne())
    }
}
