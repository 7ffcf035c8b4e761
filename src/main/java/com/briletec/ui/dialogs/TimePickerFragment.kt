/*
 * Shows a 24-hour time picker whose initial time comes from a DateResult stored in the fragment
 * arguments. The companion args builders create that bundle. When the user sets a time, the result
 * goes out as a local broadcast with action ACTION_TIME_PICK, and the arguments are copied into it
 * as extras.
 */
package com.briletec.ui.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.briletec.ui.utils.sendLocalBroadcast
import java.util.Calendar

class TimePickerFragment : DialogFragment {

    constructor() : super() {
        // Arguments start as an empty bundle, so later reads and copies never see null for
        // fragments created this way.
        arguments = Bundle()
    }

    /**
     * Parsed on each access; when the bundle holds no DateResult, a default DateResult() is used.
     */
    private val time: DateResult
        get() = DateResult.fromBundle(arguments) ?: DateResult()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val time = time
        return TimePickerDialog(context, { view, hour, minute ->
            val date = Calendar.getInstance()
            date.set(Calendar.HOUR_OF_DAY, hour)
            date.set(Calendar.MINUTE, minute)
            // tag + "" turns the nullable fragment tag into a non-null String.
            context?.sendLocalBroadcast(DateResult(date, tag + "").toIntent(ACTION_TIME_PICK, arguments))
        }, time.calendar.get(Calendar.HOUR_OF_DAY), time.calendar.get(Calendar.MINUTE), true)
    }

    companion object {

        const val ACTION_TIME_PICK = "com.briletec.ui.dialogs.TimePickerFragment.ACTION_TIME_PICK"

        /**
         * Fields left null keep their current value. At 14:37:12, args(hour = 9) stores
         * 09:37:00.000.
         */
        fun args(hour: Int? = null, minute: Int? = null): Bundle {
            val calendar = Calendar.getInstance()
            hour?.let { calendar.set(Calendar.HOUR_OF_DAY, it) }
            minute?.let { calendar.set(Calendar.MINUTE, it) }
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return args(calendar)
        }

        /**
         * The default is the current moment, and seconds and milliseconds are not cleared.
         */
        fun args(calendar: Calendar = Calendar.getInstance()): Bundle {
            val bundle = Bundle()
            DateResult(calendar).addToBundle(bundle)
            return bundle
        }
    }

}
