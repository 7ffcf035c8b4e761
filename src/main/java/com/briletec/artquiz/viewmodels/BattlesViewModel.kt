/*
 * Turns the battles user model and the season bounds into display values: the gold end date, a
 * live energy countdown and the season period. Server times are in seconds and are multiplied by
 * 1000 before formatting. The countdown is computed on each read from the elapsed-realtime clock,
 * so it changes only when it is read again.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.briletec.artquiz.R
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.ui.utils.string
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The battles hub: the user's energy and gold status, the current season and its top three.
 */
class BattlesViewModel {

    /**
     * nextEnergy counts from the moment the user arrived, so that moment is kept for timeLeft.
     */
    var user: UserModel = UserModel()
        set(value) {
            field = value
            // elapsedRealtime keeps counting through wall-clock changes.
            userTime = SystemClock.elapsedRealtime()
        }
    private var userTime = SystemClock.elapsedRealtime()

    var ratingUser1: RatingUserViewModel? = null
    var ratingUser2: RatingUserViewModel? = null
    var ratingUser3: RatingUserViewModel? = null

    /**
     * Season bounds in seconds.
     */
    var startDate: Long? = null
    var endDate: Long? = null

    var hasTrainingGlow: Boolean = false

    /**
     * Always three entries in podium order, with null for an empty place.
     */
    val ratingUsers: List<RatingUserViewModel?>
        get() = listOf(ratingUser1, ratingUser2, ratingUser3)

    val hasGoldStatus: Boolean
        get() = user.hasGoldStatus

    /**
     * Without gold status the gold offer is shown.
     */
    val hasGoldPromotion: Boolean
        get() = !hasGoldStatus

    val goldEndDate: String?
        get() = if (hasGoldStatus) format(user.goldStatusEnd * 1000L) else null

    /**
     * Milliseconds until the next energy, counting down from when the user was set.
     */
    val timeLeft: Long
        get() = (user.nextEnergy - (SystemClock.elapsedRealtime() - userTime)).coerceAtLeast(0L)

    val datePeriodOrLoading: String
        get() {
            val start = startDate ?: return string(R.string.bind_loading)
            val end = endDate ?: return string(R.string.bind_loading)
            // Shows two day-month dates joined by an en dash; until both bounds are set, the
            // loading text is shown.
            return "${format(start * 1000L)} – ${format(end * 1000L)}"
        }

    /**
     * A new formatter per call, so a later change of the default locale applies.
     */
    private fun format(millis: Long) = SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(millis))

    data class RatingUserViewModel(val id: Int, var image: Drawable?, var hash: String?, val name: String?)
}
