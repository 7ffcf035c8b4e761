/*
 * Builds the navigation requests that leave the profile screen. Companion factory functions wrap
 * their arguments in private data classes implementing NavDirections, and each class pairs a fixed
 * action id with a Bundle built fresh on every getArguments call. The reward route carries an
 * integer userId that defaults to -1. The edit route carries a UserModel, stored according to
 * which serialization interface its class implements.
 */
package com.briletec.artquiz.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.briletec.artquiz.R
import com.briletec.artquiz.model.battles.UserModel
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to obtain directions.
 */
class ProfileFragmentDirections private constructor() {
  private data class ActionProfileToReward(
    val userId: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profile_to_reward

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("userId", this.userId)
      return result
    }
  }

  private data class ActionProfileToProfileEdit(
    val user: UserModel
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profile_to_profileEdit

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a class implementing both is stored as
      // Parcelable. If it implements neither, the exception is thrown only when arguments are
      // requested, not when the directions are created.
      if (Parcelable::class.java.isAssignableFrom(UserModel::class.java)) {
        result.putParcelable("user", this.user as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UserModel::class.java)) {
        result.putSerializable("user", this.user as Serializable)
      } else {
        throw UnsupportedOperationException(UserModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    public fun actionProfileToReward(userId: Int = -1): NavDirections =
        ActionProfileToReward(userId)

    public fun actionProfileToProfileEdit(user: UserModel): NavDirections =
        ActionProfileToProfileEdit(user)
  }
}
