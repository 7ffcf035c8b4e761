/*
 * Avatar data from the server, with derived values for the picker: a price while a paid avatar is
 * unpurchased, and a check once it is bought.
 */
package com.briletec.artquiz.model.battles

import com.briletec.artquiz.model.Lottie
import com.briletec.artquiz.utils.AppUtils
import java.io.Serializable

/**
 * Avatar to pick (api/Data/Avatars); a paid one costs coins until it is purchased, an animated one
 * has a lottie.
 */
data class AvatarModel(
    var id: Int = 0,
    var image: String? = null,
    var coins: Int = 0,
    var isPurchased: Boolean = false,
    var lottie: Lottie? = null
) : Serializable {
    val imageUrl: String get() = AppUtils.addHost(image)

    /**
     * Free avatars, with coins 0, show neither a price nor a check.
     */
    val hasPrice: Boolean get() = coins > 0 && !isPurchased

    val hasCheck: Boolean get() = coins > 0 && isPurchased

    val price: String get() = coins.toString()
}
