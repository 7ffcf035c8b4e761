/*
 * Holds the dialog's arguments and moves them through a Bundle under the key "model".
 */
package com.briletec.artquiz.dialogs

import android.os.Bundle
import com.briletec.artquiz.presenters.BattlesPresenter
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import java.io.Serializable

data class HintsInfoIn(
    val nextAction: BattlesPresenter.Action,
    val startBattleAfterDismiss: Boolean = true
): Serializable
{
    companion object {
        /**
         * Throws if the bundle is null or lacks the entry.
         */
        fun fromBundle(bundle: Bundle?)
                = (bundle?.getObject("model") as HintsInfoIn?)!!
    }

    fun toBundle() = bundle("model" to this)
}
