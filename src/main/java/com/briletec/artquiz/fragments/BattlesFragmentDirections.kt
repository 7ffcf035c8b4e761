/*
 * Provides navigation actions away from the battles screen: companion factory methods return
 * NavDirections, either argument-free for the ratings pager or carrying a userId for the profile.
 * The private constructor means callers only use the companion.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.briletec.artquiz.R

class BattlesFragmentDirections private constructor() {
    /**
     * Being a data class, two instances are equal when their userId matches.
     */
    private data class ActionBattlesToProfile(val userId: Int = -1) : NavDirections {
        override fun getActionId() = R.id.action_battles_to_profile
        override fun getArguments(): Bundle {
                // Each call builds a new Bundle holding only userId; for example,
                // actionBattlesToProfile(7) yields userId = 7, and the default yields -1.
                val result = Bundle()
                result.putInt("userId", this.userId)
                return result
            }
    }

    companion object {
        fun actionBattlesToRatingsPager(): NavDirections =
                ActionOnlyNavDirections(R.id.action_battles_to_ratingsPager)

        fun actionBattlesToProfile(userId: Int = -1): NavDirections = ActionBattlesToProfile(userId)
    }
}
