/*
 * Holds one achievement and the values derived for display. isAwarded switches the image and
 * description between the awarded and gray variants. AppUtils.addHost is applied to image paths,
 * and positive coins add a "+coins" badge.
 */
package com.briletec.artquiz.model

import com.briletec.artquiz.R
import com.briletec.artquiz.utils.AppUtils
import com.briletec.ui.utils.int
import java.io.Serializable

data class AchievementModel(
    var id: Int = 0,
    var awardImageGray: String? = null,
    var awardImage: String? = null,
    var title: String? = null,
    var description: String? = null,
    var awardedDescription: String? = null,
    var isAwarded: Boolean = false,
    var coins: Int = 0
) : Serializable {

    companion object {
        const val SORTED_BY_TYPE = 0
        const val SORTED_BY_RECEIVED = 1
    }

    fun getAwardImageGrayUrl() = AppUtils.addHost(awardImageGray)

    fun getAwardImageUrl() = AppUtils.addHost(awardImage)

    val image: String? get() = if (isAwarded) getAwardImageUrl() else getAwardImageGrayUrl()

    /**
     * Multiplies the resource day count to milliseconds, for example 7 days becomes 604800000,
     * with the final 1000L making the product Long.
     */
    val cachePeriodMillis: Long
        get() = int(R.integer.category_cache_period_in_days) * 24 * 60 * 60 * 1000L

    val hasFaberge: Boolean get() = coins > 0

    val newFabergeText: String
        get() = "+$coins"

    fun getDescrFormatted(): String? = if (isAwarded) awardedDescription else description
}
