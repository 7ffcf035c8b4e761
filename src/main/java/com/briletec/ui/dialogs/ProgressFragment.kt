/*
 * Shows a modal progress dialog that the user cannot cancel, holding a custom ProgressBar. The
 * companion functions take an Activity and find the dialog by the tag built from the class, so
 * show, isShown, setProgress and dismiss all work on the same instance. The animate argument
 * chosen at show time decides in onActivityCreated whether the drawable starts animating or stays
 * at zero, waiting for setProgress.
 */
package com.briletec.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.briletec.ui.R
import com.briletec.ui.controls.ProgressBar
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.utils.SingleDialog
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.dismissDialog
import com.briletec.ui.utils.findDialog
import com.briletec.ui.utils.hasDialog
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle

class ProgressFragment : DialogFragment(), SingleDialog {

    companion object {
        private const val KEY_ANIMATE = "com.briletec.dialogs.ProgressFragment.animate"

        /**
         * Checks for a shown dialog using the same class-based tag that show uses.
         */
        fun isShown(activity: Activity) = activity.hasDialog(buildTag(ProgressFragment::class))

        fun setProgress(activity: Activity, progress: Float) {
            // If no dialog is found, or the bar's progress is not a ProgressDrawable, the safe
            // casts make this call do nothing.
            val fragment = activity.findDialog(buildTag(ProgressFragment::class)) as? ProgressFragment
            val drawable = fragment?.progressBar?.progress as? ProgressDrawable
            drawable?.setProgress(progress)
        }

        fun show(activity: Activity, animate: Boolean = true) {
            activity.showDialog(ProgressFragment::class,
                    bundle(KEY_ANIMATE to animate),
                    buildTag(ProgressFragment::class))
        }

        fun dismiss(activity: Activity) = activity.dismissDialog(ProgressFragment::class, buildTag(ProgressFragment::class))
    }

    /**
     * Assigned in onCreateDialog and read later by onActivityCreated and setProgress.
     */
    private lateinit var progressBar: ProgressBar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Needs an attached activity; the !! throws if the fragment is detached.
        val dialog = Dialog(this.activity!!, R.style.Dialog_NoShadow)
        progressBar = ProgressBar(this.activity!!)
        dialog.setContentView(progressBar)
        // Both outside touches and back presses are blocked, so only dismiss() closes it.
        dialog.setCanceledOnTouchOutside(false)
        this.isCancelable = false
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing key reads as false and leaves the bar at 0. A null arguments bundle gives
        // null, which does not equal false, so the bar animates.
        if (arguments?.getBoolean(KEY_ANIMATE) == false) {
            (progressBar.progress as? ProgressDrawable)?.setProgress(0f)
        } else {
            (progressBar.progress as? ProgressDrawable)?.start(200L)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, including re-attachment after the activity is recreated.
        this.dismissOnAttach()
    }
}
