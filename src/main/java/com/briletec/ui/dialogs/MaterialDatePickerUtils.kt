/*
 * Wraps Material date pickers so that a confirmed selection is sent out as a local broadcast
 * instead of through a direct callback. show merges any extra arguments into the picker, attaches
 * the positive-button listener and then displays it. prepareCallbacks attaches the same listener
 * to pickers already in a FragmentManager, such as ones restored after recreation. The broadcast
 * carries a MaterialDateResult plus the picker's arguments as extras.
 */
package com.briletec.ui.dialogs

import android.os.Bundle
import androidx.core.util.Pair
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.briletec.ui.utils.sendLocalBroadcast

object MaterialDatePickerUtils {

    /**
     * Used both as the broadcast action and as the fragment tag the picker is shown under.
     */
    const val ACTION_MATERIAL_DATE_PICK = "com.briletec.ui.dialogs.MaterialDateResult.ACTION_DATE_PICK"

    fun show(fragmentManager: FragmentManager, picker: MaterialDatePicker<*>, args: Bundle? = null) {
        // Given arguments replace missing ones; otherwise they are merged in with putAll, so keys
        // in args overwrite existing keys of the same name.
        if (picker.arguments == null)
            picker.arguments = args
        else if (args != null)
            picker.arguments?.putAll(args)
        // The listener must be attached before show, or a confirmation would broadcast nothing.
        prepareReceiver(picker)
        picker.show(fragmentManager, ACTION_MATERIAL_DATE_PICK)
    }

    /**
     * Each call adds a new listener, so calling it twice for one picker sends two broadcasts per
     * confirmation.
     */
    fun prepareCallbacks(fragmentManager: FragmentManager) {
        fragmentManager.fragments.forEach {
            if (it is MaterialDatePicker<*>) prepareReceiver(it)
        }
    }

    private fun prepareReceiver(picker: MaterialDatePicker<*>) {
        // A Long selection becomes a single-date result and a Pair becomes a start/end range; any
        // other selection type is ignored.
        picker.addOnPositiveButtonClickListener { date ->
            when (date) {
                is Long -> {
                    // No broadcast is sent when the picker is detached and context is null.
                    picker.context?.sendLocalBroadcast(
                            MaterialDateResult(date).toIntent(ACTION_MATERIAL_DATE_PICK)
                                    .apply { picker.arguments?.let { putExtras(it) } })
                }
                is Pair<*, *> -> picker.context?.sendLocalBroadcast(
                        MaterialDateResult(date.first as Long, date.second as Long).toIntent(ACTION_MATERIAL_DATE_PICK)
                                .apply { picker.arguments?.let { putExtras(it) } })
            }
        }
    }
}
