/*
 * Shows a bottom sheet dialog built from a data-bound layout. The dialog draws edge to edge, opens
 * fully expanded and closes from its close button. All setup happens in onCreateDialog, which
 * builds the binding before anything touches its views.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogAllQuestionsBlockBinding
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGeneral
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.ui.utils.setOnGroupSingleTap

class AllQuestionsBlockDialog : BaseDialog() {

    /**
     * Assigned in onCreateDialog; reading it before that throws.
     */
    private lateinit var binding: DialogAllQuestionsBlockBinding

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)

        // Inflated with no parent and not attached, so setContentView below is what places the
        // root in the dialog.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_all_questions_block,
            null,
            false
        )
        dialog.setContentView(binding.root)

        dialog.window?.useShortCutoutEdges()
        dialog.setupEdgeToEdgeAsGeneral(contentBottom = binding.bottomSpace)

        // Posted so the status bar icon setting runs on a later pass of the main thread's queue,
        // after the setup calls in this method.
        binding.root.post {
            dialog.window?.isLightStatusBarIconsCompat = true
        }

        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
        binding.btnClose.setOnGroupSingleTap(500L) {
            dismissAllowingStateLoss()
        }

        // Opens at full height instead of the collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.root.removeBottomSheetBackgrounds()

        return dialog
    }
}
