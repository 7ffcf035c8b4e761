/*
 * Navigation arguments of the rewards screen, rebuilt from the bundle key userId, defaulting to
 * -1.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/** userId is -1 for the user's own data. */
data class RewardsFragmentArgs(val userId: Int = -1) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle) = RewardsFragmentArgs(bundle.getInt("userId", -1))
  }
}
