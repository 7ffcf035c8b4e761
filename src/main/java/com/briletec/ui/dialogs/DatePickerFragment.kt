/*
 * Shows a platform date picker dialog set up from its arguments bundle, and sends the chosen date
 * out as a local broadcast. The companion helpers build that bundle either from calendars or from
 * separate day, month, year and age numbers. initView makes an EditText open the picker, after a
 * short delay, when it is tapped or gains focus. The arguments are read once, lazily, into a
 * DateResult. The picked date goes out with the fragment's tag and the original arguments
 * attached.
 */
package com.briletec.ui.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.showDialog
import com.briletec.utils.Utils
import com.briletec.utils.asActivity
import com.briletec.utils.launchUI
import com.briletec.utils.toDateOrNull
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@Deprecated("use MaterialDatePicker")
class DatePickerFragment : DialogFragment() {
    /**
     * Lazy, so the bundle is read on first use rather than at construction. Falls back to a
     * default DateResult when the bundle yields none.
     */
    private val date: DateResult by lazy { DateResult.fromBundle(arguments) ?: DateResult() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The YEAR, MONTH and DAY_OF_MONTH fields are passed straight through, since both Calendar
        // and DatePickerDialog count months from zero.
        return DatePickerDialog(
            context!!,
            this::onDateSet,
            date.calendar[Calendar.YEAR],
            date.calendar[Calendar.MONTH],
            date.calendar[Calendar.DAY_OF_MONTH]
        ).apply {
            // Each bound is applied only if the bundle carried it; with neither, the picker is
            // unbounded.
            date.maxDate?.let { datePicker.maxDate = it.timeInMillis }
            date.minDate?.let { datePicker.minDate = it.timeInMillis }
        }
    }

    private fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // Nothing is sent if the fragment is already detached. The arguments ride along in the
        // intent, so extras merged in by initView reach the receiver.
        context?.sendLocalBroadcast(
            DateResult(
                Utils.date(true, year, month, day),
                tag.toString()
            ).toIntent(ACTION_DATE_PICK, arguments)
        )
    }

    init {
        // Starts with an empty bundle so arguments is never null before a caller replaces or
        // extends it.
        arguments = Bundle()
    }


    companion object {
        /**
         * Receivers must filter on this exact string.
         */
        const val ACTION_DATE_PICK = "com.briletec.ui.dialogs.TimePickerFragment.ACTION_DATE_PICK"

        /**
         * @return bundle out of max/min number of fields or date
         * @param day           initial date, null if current date
         * @param maxAge        maximum age
         * @param minAge        minimum age
         */
        fun args(
            year: Int? = null, month: Int? = null, day: Int? = null,
            maxDay: Int? = null, maxMonth: Int? = null, maxYear: Int? = null,
            minDay: Int? = null, minMonth: Int? = null, minYear: Int? = null,
            maxAge: Int? = null, minAge: Int? = null
        ): Bundle {
            // Ages invert the bounds: minAge produces the latest allowed date and maxAge the
            // earliest. An age, when given, takes precedence over the explicit day, month and year
            // for that bound.
            return args(
                Utils.date(true, year, month, day),
                if (minAge != null) Utils.birthYear(minAge) else buildDate(maxDay, maxMonth, maxYear, true),
                if (maxAge != null) Utils.birthYear(maxAge) else buildDate(minDay, minMonth, minYear, false)
            )
        }

        /**
         * @return  bundle out of date object and max/min date objects
         * @param calendar      initial date, current date by default
         * @param maxDate       maximum date
         * @param minDate       minimum date
         */
        fun args(calendar: Calendar = Utils.date(true), maxDate: Calendar? = null, minDate: Calendar? = null): Bundle {
            // The tag is left empty here; note that DateResult takes minDate before maxDate.
            return Bundle().apply { DateResult(calendar, "", minDate, maxDate).addToBundle(this) }
        }

        /**
         * Initialises edit text with input date and adds onTouch and onFocus listeners that open date picker
         * @param editText      edit text field to send result to
         * @param date          initial date to display
         * @param minDate       minimum date
         * @param maxDate       maximum date
         * @param minAge        minimum age, overrides maxDate if set
         * @param maxAge        maximum age, overrides minDate if set
         */
        fun initView(
            context: Context, editText: EditText, date: Calendar,
            minDate: Calendar? = null, maxDate: Calendar? = null,
            minAge: Int? = null, maxAge: Int? = null,
            tag: String = DatePickerFragment::class.qualifiedName!!,
            extras: (() -> Bundle)? = null
        ) {
            // Removing the key listener stops typing, so the text changes only through code.
            editText.keyListener = null
            // Shared by both listeners. A tap on an unfocused field fires focus and then ACTION_UP
            // within the delay, and cancelling the pending job keeps that from opening two
            // dialogs.
            var showCalendarJob: Job? = null
            val show = {
                showCalendarJob?.cancel()
                val scope = context.asActivity()?.lifecycleScope ?: GlobalScope
                showCalendarJob = scope.launchUI {
                    //opens the picker after a short delay
                    delay(200L)

                    // A date already in the field wins over the initial date, so reopening shows
                    // the last pick.
                    val d = getDate(editText) ?: date

                    // Explicit bounds are split into fields here and rebuilt by buildDate. Extras
                    // are merged last, so they can overwrite built keys.
                    context.showDialog(
                        DatePickerFragment::class,
                        args(
                            d[Calendar.YEAR], d[Calendar.MONTH], d[Calendar.DAY_OF_MONTH],
                            maxDate?.get(Calendar.DAY_OF_MONTH), maxDate?.get(Calendar.MONTH), maxDate?.get(Calendar.YEAR),
                            minDate?.get(Calendar.DAY_OF_MONTH), minDate?.get(Calendar.MONTH), minDate?.get(Calendar.YEAR),
                            maxAge, minAge
                        ).apply { extras?.let { putAll(it()) } },
                        tag
                    )
                }
            }
            editText.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    show()
                }
                // Returning false lets the EditText still handle the touch itself.
                false
            }

            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    show()
                } else {
                    // Losing focus within the delay cancels the pending open.
                    showCalendarJob?.cancel()
                }
            }
        }

        fun getDate(editText: EditText): Calendar? {
            // Empty or unparseable text gives null.
            return editText.text.toString().toDateOrNull()
        }

        fun setDate(editText: EditText, date: Calendar?) {
            // A null date clears the field.
            editText.setText(date?.let { Utils.DATE_FORMAT.format(it) } ?: "")
        }

        /**
         * Missing parts are pushed to the edge of the range. With year 2000 alone, roundUp gives
         * 31 December 2000, otherwise 1 January 2000. Unset fields keep today's values.
         */
        private fun buildDate(day: Int?, month: Int?, year: Int?, roundUp: Boolean): Calendar? {
            return if (day == null && month == null && year == null)
                null
            else
                Calendar.getInstance().apply {
                    if (year != null)
                        this[Calendar.YEAR] = year

                    if (month != null)
                        this[Calendar.MONTH] = month
                    else if (year != null)
                        // Only reached when a year is given without a month; a month alone keeps
                        // the current year.
                        this[Calendar.MONTH] = if (roundUp) Calendar.DECEMBER else Calendar.JANUARY

                    if (day != null)
                        this[Calendar.DAY_OF_MONTH] = day
                    else if (year != null || month != null)
                        this[Calendar.DAY_OF_MONTH] =
                            if (roundUp) this.getActualMaximum(Calendar.DAY_OF_MONTH)
                            else this.getActualMinimum(Calendar.DAY_OF_MONTH)
                }
        }
    }
}
