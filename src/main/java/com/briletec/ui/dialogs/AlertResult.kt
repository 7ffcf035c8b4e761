/*
 * Carries a dialog result through an Intent extra as a Serializable and reads it back.
 */
package com.briletec.ui.dialogs

import android.content.Intent
import java.io.Serializable

data class AlertResult(
    val id: Int,
    val tag: String,
    val multiChoiceCheckedIndices: Set<Int>? = null
): Serializable {

    fun toIntent(action: String): Intent = Intent(action).putExtra(KEY_RESULT, this)

    companion object {

        private const val KEY_RESULT = "com.briletec.dialogs.AlertResult.KEY_RESULT"

        fun fromIntent(intent: Intent?): AlertResult? {
            // Null when the intent or the extra is missing.
            return intent?.getSerializableExtra(KEY_RESULT) as? AlertResult
        }
    }
}
