/*
 * Carries a battle's result flags, replay and training, as a Serializable under the "model" extra
 * of an otherwise empty intent.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import com.briletec.artquiz.utils.emptyIntent
import com.briletec.artquiz.utils.plusAssign
import com.briletec.utils.getObject
import java.io.Serializable

data class BattleOut(val replay: Boolean, val isTraining: Boolean) : Serializable {
    fun toIntent(): Intent {
        val intent = emptyIntent()
        intent += "model" to this
        return intent
    }

    companion object {
        /**
         * Missing data reads as no replay and not training.
         */
        fun fromIntent(intent: Intent?): BattleOut = intent?.getObject<BattleOut>("model") ?: BattleOut(false, false)
    }
}
