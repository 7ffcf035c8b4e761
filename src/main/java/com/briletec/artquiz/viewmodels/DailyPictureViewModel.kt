/*
 * Derives display state for a paged daily picture screen. The history entry at currentIndex
 * supplies the id, colors and title, with fixed fallbacks when the index is out of range. The
 * neighbouring entries supply the arrow labels. A companion helper logs the chosen notification
 * time.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.briletec.artquiz.R
import com.briletec.artquiz.drawables.LightDrawable
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.ui.utils.color
import com.briletec.ui.utils.dimen
import com.briletec.utils.bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class DailyPictureViewModel(var history: List<PictureDescrViewModel> = emptyList(),
                                 var currentIndex: Int = 0,
                                 var arIsAvailable: Boolean = false,
                                 var matrix: Matrix = Matrix(),
                                 var enableMatrixAnim: Boolean = false,
                                 var hasPicture: Boolean = false,
                                 var image: Drawable? = null,
                                 var pageInProgress: Boolean = false) {

    val current get() = history.getOrNull(currentIndex)

    /**
     * The progress indicator shows only while a page loads and no entry lies beyond the current
     * one, since history.size - 1 is the last index reachable leftward.
     */
    val hasProgress get() = pageInProgress && !hasLeft
    /**
     * Stepping right lowers the index, so index 0 has no right neighbour, rightText reads index -
     * 1 and leftText reads index + 1.
     */
    val hasRight get() = currentIndex > 0
    val hasLeft get() = currentIndex < history.size - 1

    val hasLike get() = false
    val rightText get() = history.getOrNull(currentIndex - 1)?.date
    val leftText get() = history.getOrNull(currentIndex + 1)?.date

    val id get() = current?.id ?: -1

    val backgroundColor get() = current?.backgroundColor ?: Color.BLACK
    val surfaceColor get() = current?.surfaceColor ?: color(R.color.tuna)
    val textColor get() = current?.textColor ?: Color.WHITE

    val title get() = current?.title ?: ""

    val contrastColor get() = current?.contrastColor ?: Color.WHITE

    /**
     * The light is built only once a picture is loaded, and it is tinted with the current contrast
     * color.
     */
    val light get() = if (hasPicture) LightDrawable(contrastColor, dimen(R.dimen.daily_picture_light_size), 12f.dp) else null

    val hasAr get() = hasPicture && arIsAvailable

    /**
     * Masking with 0xffffff clears the alpha byte, so 0xFF102030 becomes 0x00102030, and each
     * gradient fades from the opaque color to the same color fully transparent.
     */
    val topGradient get() = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                             intArrayOf(backgroundColor, backgroundColor and 0xffffff))

    val bottomGradient get() = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                                                intArrayOf(surfaceColor, surfaceColor and 0xffffff))


    companion object {
        fun logNotifsEvent(time: Int) {
            val dateFormatter = SimpleDateFormat("HH.mm", Locale.getDefault())
            dateFormatter.timeZone = TimeZone.getTimeZone("GMT")
            // The minutes are turned into milliseconds and formatted in GMT so no zone offset
            // shifts them: 570 gives 34,200,000 ms and "09.30".
            val timeParameter = dateFormatter.format(Date(time * 60 * 1000L)) // time is passed in minutes
            AppUtils.logEvent("dailyArtNotificationsEnabled", bundle("time" to timeParameter))
        }
    }

}
