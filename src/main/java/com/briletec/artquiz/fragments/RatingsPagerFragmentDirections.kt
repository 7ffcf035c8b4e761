/*
 * Builds the navigation action from the ratings pager to a profile. The user id travels in the
 * bundle under userId, the key ProfileFragmentArgs reads, and defaults to -1.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.briletec.artquiz.R

class RatingsPagerFragmentDirections private constructor() {
  private data class ActionRatingsPagerToProfile(val userId: Int = -1) : NavDirections {
    override fun getActionId(): Int = R.id.action_ratingsPager_to_profile

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("userId", this.userId)
      return result
    }
  }

  companion object {
    fun actionRatingsPagerToProfile(userId: Int = -1): NavDirections = ActionRatingsPagerToProfile(userId)
  }
}
