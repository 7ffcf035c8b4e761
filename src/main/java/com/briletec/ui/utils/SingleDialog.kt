/*
 * Lets a dialog fragment dismiss itself while attaching when getDialogCount reports zero for the
 * tag built from its class.
 */
package com.briletec.ui.utils

import android.app.Activity
import androidx.fragment.app.DialogFragment

/**
 * Example:
 *
 * ```
 * class FilterDialog : DialogFragment(), SingleDialog {
 *
 *     override fun onAttach(context: Context?) {
 *         super.onAttach(context)
 *         dismissOnAttach()
 *     }
 * }
 * ```
 */
interface SingleDialog {

    /**
     * Does nothing unless the implementer is a DialogFragment whose context is an Activity;
     * dismissAllowingStateLoss avoids an exception if state was already saved.
     */
    fun dismissOnAttach() {
        val fragment = this as? DialogFragment ?: return
        fragment.context?.let {
            val activity = it as? Activity ?: return
            if (getDialogCount(activity, buildTag(fragment::class)) == 0)
                fragment.dismissAllowingStateLoss()
        }
    }
}
