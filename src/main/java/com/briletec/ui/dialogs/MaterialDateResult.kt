/*
 * Holds a picked date, or a start/end range, as epoch milliseconds. It travels in an Intent as a
 * Serializable extra under KEY_RESULT. Its getters turn the values into Calendar objects or into
 * text using the shared date and time formats.
 */
package com.briletec.ui.dialogs

import android.content.Intent
import android.os.Bundle
import com.briletec.utils.Utils
import java.io.Serializable
import java.util.Calendar

/**
 * A single date keeps end null. tag defaults to empty, and MaterialDatePickerUtils never sets it.
 */
data class MaterialDateResult(
        val start: Long?,
        val end: Long? = null,
        val tag: String = ""
) : Serializable {

    /**
     * Alias of start. The start* getters below all derive from it, so they are null whenever start
     * is null.
     */
    val date: Long?
        get() = start

    val dateCalendar: Calendar?
        get() = date?.let { Calendar.getInstance().apply { timeInMillis = it } }

    val startDateCalendar: Calendar?
        get() = dateCalendar

    val endDateCalendar: Calendar?
        get() = end?.let { Calendar.getInstance().apply { timeInMillis = it } }

    val dateFormat: String?
        get() = date?.let { Utils.DATE_FORMAT.format(it) }

    val startDateFormat: String?
        get() = dateFormat

    val endDateFormat: String?
        get() = end?.let { Utils.DATE_FORMAT.format(it) }

    val timeFormat: String?
        get() = date?.let { Utils.TIME_FORMAT.format(it) }

    val startTimeFormat: String?
        get() = timeFormat

    val endTimeFormat: String?
        get() = end?.let { Utils.TIME_FORMAT.format(it) }

    /**
     * A kotlin.Pair is returned here, not the androidx Pair used by the picker.
     */
    val pairDate: Pair<Long?, Long?>
        get() = Pair(start, end)

    fun toIntent(action: String, extras: Bundle? = null): Intent {
        val intent = Intent(action)
        intent.putExtra(KEY_RESULT, this)
        // Dropping KEY_RESULT from extras keeps it from overwriting this result. This changes the
        // caller's bundle.
        extras?.remove(KEY_RESULT)
        extras?.let { intent.putExtras(it) }
        return intent
    }

    companion object {

        const val KEY_RESULT = "com.briletec.ui.dialogs.MaterialDateResult.KEY_RESULT"

        /**
         * Returns null when the intent is null, the key is missing or the value is not a
         * MaterialDateResult.
         */
        fun fromIntent(intent: Intent?) = intent?.getSerializableExtra(KEY_RESULT) as? MaterialDateResult

    }

}
