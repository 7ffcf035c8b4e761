package com.briletec.ui.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.briletec.utils.Utils
import java.io.Serializable
import java.util.Calendar

/**
 * Class to store the result of date selection
 * @property calendar result date
 * @property minDate minimum date for selection
 * @property maxDate maximum date for selection
 */

data class DateResult(val calendar: Calendar = Utils.date(true),
                      val tag: String = "",
                      val minDate: Calendar? = null,
                      val maxDate: Calendar? = null) : Serializable {

    val dateFormat:String
    get() = Utils.DATE_FORMAT.format(calendar.time)

    val timeFormat:String
        get() = Utils.TIME_FORMAT.format(calendar.time)

    fun toIntent(action:String, extras:Bundle? = null) = Intent(action).apply {
        putExtra(KEY_RESULT, this@DateResult)
        // Drops the key from the caller's bundle so putExtras cannot overwrite the result put
        // above. This mutates the passed Bundle.
        extras?.remove(KEY_RESULT)
        extras?.let { putExtras(extras) }
    }

    /**
     * Returns null when bundle is null, otherwise the same bundle with the result stored.
     */
    fun addToBundle(bundle: Bundle?) = bundle?.apply {
        putSerializable(KEY_RESULT, this@DateResult)
    }

    companion object {
        private const val KEY_RESULT = "com.briletec.ui.dialogs.DatePickerFragment.KEY_RESULT"

        /**
         * Null when the intent is null, the key is absent, or the value is not a DateResult.
         */
        fun fromIntent(intent: Intent?): DateResult? =
            (intent?.getSerializableExtra(KEY_RESULT) as? DateResult)

        fun fromBundle(bundle: Bundle?): DateResult? =
            (bundle?.getSerializable(KEY_RESULT) as? DateResult)

        /**
         * Method to create calendar minus specified amount of years
         * @param age number of years to subtract from the current date
         */
        fun fromAge(age:Int) = Utils.date(true).apply { add(Calendar.YEAR, -age) }

        /**
         * Build error text according to Calendar minimum and maximum
         * @param errorId id of text resource with empty % parameters, example: &lt;string name="date_error_not_in_range"&gt;Date should be between %s and %s&lt;/string&gt;
         */
        private fun buildError(context: Context,
                               minAge: Int? = null,
                               maxAge: Int? = null,
                               minDate: Calendar? = null,
                               maxDate: Calendar? = null,
                               errorId:Int? = null): String = when {
            // Without a resource id the error text is empty.
            errorId == null -> ""
            // Age bounds win over date bounds when both pairs are given. A single bound falls
            // through to the text without arguments.
            minAge != null && maxAge != null -> context.getString(errorId, minAge, maxAge)
            minDate != null && maxDate != null -> context.getString(errorId,
                    Utils.DATE_FORMAT.format(minDate), Utils.DATE_FORMAT.format(maxDate))
            else -> context.getString(errorId)
        }
    }
}
