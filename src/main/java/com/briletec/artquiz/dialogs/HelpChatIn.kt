/*
 * Holds the help chat type and the battle action to run afterwards, stored under the "model"
 * bundle key.
 */
package com.briletec.artquiz.dialogs

import android.os.Bundle
import com.briletec.artquiz.model.battles.HelpChatType
import com.briletec.artquiz.presenters.BattlesPresenter
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import java.io.Serializable

data class HelpChatIn(
    val type: HelpChatType,
    val nextAction: BattlesPresenter.Action
) : Serializable {
    fun toBundle() = bundle("model" to this)

    companion object {
        // Throws if the bundle is null or has no "model" entry.
        fun fromBundle(bundle: Bundle?): HelpChatIn =
            (bundle?.getObject("model") as HelpChatIn?)!!
    }
}
