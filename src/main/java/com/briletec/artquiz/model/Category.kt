/*
 * Describes a quiz category from the server and derives its display state: resolved image URLs,
 * parsed colours, and lock, price and completion flags. The daily picture is a special category
 * recognised by a fixed id. It gets a plain card background, a Lottie decoration, a title-coloured
 * name and a "new" flag worked out from DailyPicture and Settings.
 */
package com.briletec.artquiz.model

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import com.briletec.artquiz.R
import com.briletec.artquiz.managers.DailyPicture
import com.briletec.artquiz.model.monetization.CategoryAccessStatus
import com.briletec.artquiz.utils.AppUtils
import com.briletec.requests.serializers.Ignore
import com.briletec.ui.utils.color
import com.briletec.ui.utils.int
import com.briletec.ui.utils.string

import java.io.Serializable

data class Category(var id: Int = -1,
                    var name: String? = null,
                    var coins: Int = 0,
                    var currentLevel: Int = 0,
                    var maxLevel: Int = 0,
                    var color1: String? = null,
                    var color2: String? = null,
                    var titleColor: String? = null,
                    var image: String? = null,
                    var coinImage: String? = null,
                    var icon: String? = null,
                    var status: CategoryAccessStatus? = null,
                    var isAllQuestions: Boolean = false,
                    @Ignore var isLocked: Boolean = false
) : Serializable {

    var _decorImage: Drawable? = null

    var inProgress: Boolean = false


    //region Properties
    val isComplete: Boolean
        get() = currentLevel == maxLevel

    /**
     * A check mark shows only for a finished category that is not priced, not the daily picture
     * and not locked.
     */
    val hasCheck: Boolean
        get() = isComplete && !hasPrice && !isDailyPicture && lockVisibility != View.VISIBLE

    val isAvailable: Boolean
        get() = status === CategoryAccessStatus.AVAILABLE

    val imageUrl: String
        get() = AppUtils.addHost(image)

    val cardImage: Any?
        get() = if (isDailyPicture) ColorDrawable(color(R.color.card_background))
        else imageUrl

    val iconUrl: String
        get() = AppUtils.addHost(icon)

    val coinImageUrl: String
        get() = AppUtils.addHost(coinImage)

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, and a missing colour
     * gives 0, which is fully transparent.
     */
    val categoryColor: Int
        get() = if (titleColor != null) Color.parseColor(titleColor!!) else 0

    val colorPrimary: Int
        get() = if (color1 != null) Color.parseColor(color1!!) else 0

    val colorAccent: Int
        get() = if (color2 != null) Color.parseColor(color2!!) else 0

    /**
     * Negative ids, such as the default -1, never show a lock.
     */
    val lockVisibility: Int
        get() = if (!isAvailable && !hasPrice && id >= 0) View.VISIBLE else View.GONE

    /**
     * With a configured value of 7, 7*24*60*60 = 604800 is computed as Int, and then *1000L gives
     * 604,800,000 ms as a Long.
     */
    val cachePeriodMillis: Long
        get() = int(R.integer.category_cache_period_in_days) * 24 * 60 * 60 * 1000L

    val decorImage: Drawable?
        get() {

            var drawable = _decorImage
            // Only a non-null drawable is cached, so ordinary categories get null again on every
            // read.
            if (drawable != null) return drawable

            drawable = if (isDailyPicture) AppUtils.buildLottieDrawable("daily_picture.json") else null
            _decorImage = drawable

            return drawable
        }

    val nameColor: Int
        get() = if (isDailyPicture) categoryColor else color(R.color.white)

    val isDailyPicture: Boolean
        get() = id == DAILY_PICTURE_ID

    /**
     * It is new when DailyPicture has data and its id is either unknown or different from the last
     * viewed id.
     */
    val isNew: Boolean
        get() = if (!isDailyPicture || !DailyPicture.hasData) {
            false
        } else {
            val lastViewedIdString = Settings.lastViewedDailyPictureId
            val id = DailyPicture.id
            id == null || lastViewedIdString != id
        }

    /**
     * Both conditions are needed: the status must require payment and the coin amount must be
     * positive.
     */
    val hasPrice: Boolean
        get() = coins > 0 && status === CategoryAccessStatus.REQUIRES_PAY

    val priceText: String
        get() {
            return coins.toString()
        }

    //endregion

    fun toDetails() : CategoryDetails{
        // Only server fields are copied; currentLevel, maxLevel, isLocked, inProgress and the
        // cached drawable are dropped.
        return CategoryDetails(id,name,coins,color1,color2,titleColor,image,coinImage,icon,status,isAllQuestions)
    }


    companion object {
        const val DAILY_PICTURE_ID = 1050251

        fun createDailyPicture(): Category {
            // With coins 0 and maxLevel 0, hasPrice is false and isComplete is true, but hasCheck
            // still excludes this entry.
            return Category(
                    DAILY_PICTURE_ID,
                    string(R.string.daily_picture),
                    color1 = "#ffffff",
                    color2 = "#3bb1e1",
                    titleColor = "#3bb1e1",
                    status = CategoryAccessStatus.AVAILABLE
            )
        }
    }
}
