/*
 * Player profile data with derived values for display: the host-prefixed avatar URL, whether gold
 * status is still running, and the energy bar percentage.
 */
package com.briletec.artquiz.model.battles

import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.currentTimeSeconds
import java.io.Serializable

/**
 * Player profile (api/User/Profile, api/data/userprofile, game and rating users).
 * @property goldStatusEnd end of the gold status, in seconds
 * @property nextEnergy milliseconds until the next energy point
 * @property trainingProgress training level, its whole part is the level index
 * @property accuracy share of correct answers, in percent
 */
data class UserModel(
    var id: Int = 0,
    var name: String? = null,
    var type: UserType? = null,
    var avatarId: Int = 0,
    var avatar: String? = null,
    var avatarModel: AvatarModel? = null,
    var goldStatusEnd: Long = 0L,
    var energy: Int = 0,
    var maxEnergy: Int = 0,
    var nextEnergy: Long = 0L,
    var wonGames: Int = 0,
    var lostGames: Int = 0,
    var drawGames: Int = 0,
    var accuracy: Int = 0,
    var rating: Int = 0,
    var points: Int = 0,
    var trainingProgress: Float = 0f,
    var country: String? = null,
    var city: String? = null,
    var instagram: String? = null
) : Serializable {
    val avatarUrl: String get() = AppUtils.addHost(avatar)

    /**
     * Compares seconds with seconds, and the end second itself still counts as gold.
     */
    val hasGoldStatus: Boolean get() = currentTimeSeconds() <= goldStatusEnd

    /**
     * Integer division rounds down: energy 2 of max 3 gives 66. A max of 0 gives 0 instead of
     * dividing by zero.
     */
    val energyPercent: Int get() = if (maxEnergy > 0) energy * 100 / maxEnergy else 0
}
