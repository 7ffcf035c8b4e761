/*
 * Turns a UserModel and its achievement list into display-ready strings, colors and drawables for
 * a profile screen. Every derived value is a computed getter, so it is rebuilt on each read from
 * the current mutable fields, and assigning a new user or awards list shows up on the next read
 * with no refresh step. Location and Instagram follow one pattern: a has-flag picks either the
 * real text in white or a not-set label in dimmed white. The icon is then tinted with that same
 * color.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan

import com.briletec.artquiz.R
import com.briletec.artquiz.model.AchievementModel
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.utils.plural
import com.briletec.artquiz.utils.typefaceOf
import com.briletec.ui.utils.boolean
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string
import com.briletec.ui.utils.tint
import com.briletec.ui.utils.tintId

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ProfileViewModel(
    var user: UserModel,
    var canEdit: Boolean,
    var awards: List<AchievementModel> = emptyList(),
    var fabergeCount: Int = 0,
    var hasGoldUpgrade: Boolean = false,
    var hasGoldStatus: Boolean = false,
    var goldExpirationMsg: CharSequence? = null,
    var monthMsg: String? = null,
    var monthPrice: String? = null,
    var avatar: Drawable? = null,
    var avatarHash: String? = null
) {
    val wonGamesFormatted: String 
        get() {
            return "${user.wonGames}"
        }

    val wonGamesTitle: String
        get() = plural(R.plurals.wins, user.wonGames)

    val drawGamesFormatted: String
        get() {
            return plural(R.plurals.draws_template, user.drawGames, user.drawGames)
        }

    val lostGamesFormatted: String
        get() {
            return plural(R.plurals.lesions_template, user.lostGames, user.lostGames)
        }

    val textRatePercent: String
        get() {
            return string(R.string.percent, user.accuracy)
        }

    val training: TrainingLevelViewModel
        get() = TrainingLevelViewModel(trainingLevel = user.trainingProgress)

    /**
     * Uses the shared DECIMAL_FORMAT, so 1234567 points reads as "1 234 567".
     */
    val pointsFormatted: String
        get() = DECIMAL_FORMAT.format(user.points)

    val pointsText: String
        get() {
            // The raw count selects the plural form, while the grouped pointsFormatted string
            // fills the template.
            return plural(R.plurals.points_template, user.points, pointsFormatted)
        }

    val arrow: Drawable
        get() = drawable(R.drawable.ic_arrow_gray).tintId(
            if (boolean(R.bool.is_night)) R.color.white_60 else R.color.mercury
        )

    /**
     * True when either country or city has text; false only when both are null or empty.
     */
    val hasLocation: Boolean
        get() = !(user.country.isNullOrEmpty() && user.city.isNullOrEmpty())

    val hasInstagram: Boolean
        get() = !user.instagram.isNullOrEmpty()

    val location: String
        get() = if (hasLocation) {
            // Nulls and empty parts are dropped before joining with the default ", " separator, so
            // country "France" with an empty city yields just "France".
            listOfNotNull(user.country, user.city)
                .filter { it.isNotEmpty() }
                .joinToString()
        } else {
            string(R.string.not_set)
        }

    val locationTextColor: Int
        get() = color(if (hasLocation) R.color.white else R.color.white_60)

    val locationIcon: Drawable
        get() = drawable(R.drawable.ic_location).tint(locationTextColor)

    val instagram: CharSequence
        get() = if (hasInstagram) {
            // The underline covers the whole handle, from index 0 to its length.
            SpannableString(user.instagram).apply { setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        } else {
            string(R.string.not_set)
        }

    val instagramTextColor: Int
        get() = color(if (hasInstagram) R.color.white else R.color.white_60)

    val instagramIcon: Drawable
        get() = drawable(R.drawable.ic_instagram).tint(instagramTextColor)

    /**
     * Counts only awarded entries, while awardsTitle uses awards.size as the total.
     */
    val awardedCount: Int
        get() = awards.filter { it.isAwarded }.size

    /**
     * The label depends on canEdit and is followed by two spaces. A parenthesised tally follows at
     * text size 17, with the awarded count in its own highlight color and the brackets and out-of
     * part in the muted color.
     */
    val awardsTitle: SpannedString
        get() = SpannableStringBuilder()
            .apply {
                append(string(if (canEdit) R.string.my_awards else R.string.awards))
                append("  ")
                append("(", typefaceOf(textSize = 17f, textColor = R.color.dark_light_text_tinted), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(awardedCount.toString(), typefaceOf(textSize = 17f, textColor = R.color.picton_blue), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(" ")
                append("${string(R.string.out_of_template, awards.size)})", typefaceOf(textSize = 17f, textColor = R.color.dark_light_text_tinted), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            .let { SpannedString(it) }

    val fabergePcText: String
        get() = string(R.string.pc_template, fabergeCount)

    val goldEndDate: String
        get() {
            // goldStatusEnd is treated as seconds since the epoch; multiplying by 1000L converts
            // to milliseconds in Long arithmetic, so large values cannot overflow Int.
            val date = Date(user.goldStatusEnd * 1000L)
            // Shows the day and full month name in the device locale, without a year.
            val df = SimpleDateFormat("d MMMM", Locale.getDefault())
            return df.format(date)
        }

    companion object {
        /**
         * Shared across instances: it drops fraction digits and groups thousands with a space.
         */
        val DECIMAL_FORMAT = DecimalFormat().apply {
            maximumFractionDigits = 0
            decimalFormatSymbols = DecimalFormatSymbols().apply {
                groupingSeparator = ' '
            }
        }
    }
}
