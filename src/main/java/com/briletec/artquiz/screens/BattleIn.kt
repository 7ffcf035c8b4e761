/*
 * Carries battle launch options, stored as a Serializable under the "model" extra.
 */
package com.briletec.artquiz.screens

import android.content.Intent
import android.os.Bundle
import com.briletec.utils.Utils
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import java.io.Serializable

data class BattleIn(val lobbyId: String? = null, val isInvited: Boolean = false, val isTraining: Boolean = false) : Serializable {
    fun toIntent(): Intent {
        val extras: Bundle? = bundle("model" to this)
        // Built from Utils.context, not a caller's context; CLEAR_TOP drops activities above an
        // existing BattleActivity in the task.
        val intent = Intent(Utils.context, BattleActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
        if (extras != null) intent.putExtras(extras)
        return intent
    }

    companion object {
        /**
         * A missing intent or extra gives the defaults: no lobby, not invited, not training.
         */
        fun fromIntent(intent: Intent?): BattleIn = intent?.getObject<BattleIn>("model") ?: BattleIn()
    }
}
