/*
 * Turns a battle user and coin count into display values for a rating list row. With useCups on,
 * ranks 1 to 3 get a cup image and matching points colour. Rows whose user id matches
 * Settings.user get highlighted colours, font and background.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.briletec.artquiz.R
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.utils.plural
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawableOrNull
import java.text.DecimalFormat

data class RatingViewModel(
    val user: UserModel,
    var useCups: Boolean,
    var coins: Int
){
    val id get() = user.id
    /**
     * Whenever a cup drawable resolves, the rank text is blanked so the cup replaces it.
     */
    val number get() = if (useCups && cupImage != null) "" else "${user.rating}"
    val avatar get() = user.avatarUrl
    val name get() = user.name
    val hasFaberge get() = coins > 0
    val coinsText get() = "$coins"
    val winsCountFormatted get() = plural(R.plurals.wins_template, user.wonGames, user.wonGames)
    val pointsFormatted get() = pointsFormatter.format(user.points)
    val numberColor get() = color(if (Settings.user?.id == user.id) R.color.picton_blue else R.color.dark_light_text)
    val numberFont get() = if (Settings.user?.id == user.id) R.font.roboto_medium else R.font.roboto_regular
    val nameColor get() = color(if (Settings.user?.id == user.id) R.color.picton_blue else R.color.dark_text)
    val background get() = if (Settings.user?.id == user.id) ColorDrawable(color(R.color.picton_blue_20)) else ColorDrawable(color(R.color.window_background))
    /**
     * Ranks outside 1 to 3 pass resource id 0, leaving the result to drawableOrNull; with useCups
     * off it is always null.
     */
    val cupImage: Drawable? get() = if (useCups) drawableOrNull(when(user.rating){
        1 -> R.drawable.ic_cup_gold
        2 -> R.drawable.ic_cup_silver
        3 -> R.drawable.ic_cup_bronze
        else -> 0
    }) else null
    val pointsColor: Int get() {
        val resId = if (useCups) when(user.rating) {
            1 -> R.color.lightning_yellow
            2 -> R.color.cadet_blue
            3 -> R.color.carrot_orange
            else -> R.color.picton_blue
        } else R.color.picton_blue
        return color(resId)
    }

    companion object {
        /**
         * One formatter is shared by all rows, grouping digits in threes, e.g. 12345 as "12,345"
         * in a comma-grouping locale.
         */
        private val pointsFormatter: DecimalFormat = DecimalFormat().also { it.groupingSize = 3 }
    }
}
