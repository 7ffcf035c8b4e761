/*
 * Shows a dialog with two number pickers for choosing a from/to interval, and reports the choice
 * by broadcast. The bounds come from an IntervalResult that args puts in the arguments, falling
 * back to 18..80. onCreateDialog fills both pickers from saved state or from that result, clamped
 * into range. OK checks that from does not exceed to, then broadcasts ACTION_INTERVAL_PICK and
 * closes.
 */
package com.briletec.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.briletec.ui.R
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.showDialog
import kotlin.math.max
import kotlin.math.min

class IntervalPickerFragment : DialogFragment() {
    private lateinit var npTo: NumberPicker
    private lateinit var npFrom: NumberPicker

    init {
        // Gives every instance an arguments bundle, so interval always has one to read.
        arguments = Bundle()
    }

    /**
     * Interval to create dialog, if not set the range from 18 to 80 is used
     */
    val interval: IntervalResult
        get() = IntervalResult.fromBundle(arguments) ?: IntervalResult(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE,
                DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE)

    private val NumberPicker.number
        get() = value

    /**
     * The range is set before the value because NumberPicker clamps value to its current min and
     * max; the range is reread from interval on each call.
     */
    private fun NumberPicker.setNumber(value: Int) {
        minValue = interval.minValue
        maxValue = interval.maxValue
        this.value = value
    }

    override fun onCreateDialog(inState: Bundle?): Dialog {
        validateInterval()
        val activity = activity
        val v = activity?.layoutInflater?.let {
            return@let it.inflate(R.layout.dialog_interval, null, false)
        } ?: View(activity)
        npTo = v.findViewById<NumberPicker>(R.id.np_to)!!
        npFrom = v.findViewById<NumberPicker>(R.id.np_from)!!

        val age = interval
        // The fallback is used only when inState is null, and both sources are clamped: a from of
        // 5 with range 18..80 becomes min(max(5, 18), 80) = 18.
        npFrom.setNumber(inState?.getInt(KEY_FROM)?.constrain(age.minValue, age.maxValue)
                ?: age.from.constrain(age.minValue, age.maxValue))
        npTo.setNumber(inState?.getInt(KEY_TO)?.constrain(age.minValue, age.maxValue)
                ?: age.to.constrain(age.minValue, age.maxValue))

        val builder = AlertDialog.Builder(activity)
        builder.setView(v)
                .setTitle(R.string.set_interval)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
        val dialog = builder.create()
        // Handlers are replaced once the dialog is shown, because getButton returns null before
        // that and the builder's handlers would close the dialog even when the interval is
        // rejected.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                onOkClick(it)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the current picks across recreation; onCreateDialog reads them back under the same
        // keys.
        outState.putInt(KEY_FROM, npFrom.number)
        outState.putInt(KEY_TO, npTo.number)
    }

    /**
     * Validate selected values and send interval via broadcast [ACTION_INTERVAL_PICK]
     */
    private fun onOkClick(view: View) {
        val activity = activity?:return
        // Clearing focus commits any number still being typed into a picker before its value is
        // read.
        npFrom.clearFocus()
        npTo.clearFocus()
        val from = npFrom.number
        val to = npTo.number
        when {
            // An inverted interval shows an alert and leaves this dialog open; equal values are
            // accepted.
            from > to -> {
                activity.showDialog(AlertFragment::class,
                        AlertFragment.args(messageId = R.string.wrong_interval_values),
                        buildTag(AlertFragment::class))
            }
            else -> {
                // Only from and to change; minValue and maxValue are carried over from the
                // arguments.
                context?.sendBroadcast(interval.copy(from = from, to = to).toIntent(ACTION_INTERVAL_PICK))
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Simple check of min/max values
     */
    private fun validateInterval(): IntervalResult = interval.apply {
        // Only logs; an inverted range is still used as it is.
        if (minValue > maxValue)
            Log.w(IntervalPickerFragment::class.java.simpleName,
                    "Min value could not be less than Max value. Current interval: min - $minValue, max - $maxValue")
    }

    companion object {
        const val ACTION_INTERVAL_PICK = "com.briletec.ui.dialogs.IntervalPickerFragment.ACTION_INTERVAL_PICK"

        private const val DEFAULT_MIN_VALUE = 18
        private const val DEFAULT_MAX_VALUE = 80

        private const val KEY_FROM = "from"
        private const val KEY_TO = "to"

        fun args(from: Int = DEFAULT_MIN_VALUE, to: Int = DEFAULT_MAX_VALUE,
                 min: Int = DEFAULT_MIN_VALUE, max: Int = DEFAULT_MAX_VALUE) =
                args(IntervalResult(from, to, min, max))

        /**
         * With a null interval the bundle stays empty and interval falls back to the defaults.
         */
        fun args(interval: IntervalResult? = null) = Bundle().apply { interval?.addToBundle(this) }

        private fun Int.constrain(from: Int, to: Int) = min(max(this, from), to)
    }
}
