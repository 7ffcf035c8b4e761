/*
 * Shows a rounded dialog whose only button closes it, with no presenter or saved state.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogRestartBinding
import com.briletec.artquiz.utils.decorFitsSystemWindowsCompat
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat

class RestartDialog: DialogFragment() {
    private lateinit var binding: DialogRestartBinding

    override fun onCreateDialog(inState: Bundle?): Dialog {
        // requireActivity throws if the fragment is not attached.
        val dialog = Dialog(requireActivity(), R.style.Dialog_Rounded)

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_restart,
            null,
            false
        )

        binding.btnUnderstood.setOnClickListener {
            // This closes the dialog even if the host's state is already saved, where a plain
            // dismiss would throw IllegalStateException.
            dismissAllowingStateLoss()
        }

        dialog.setContentView(binding.root)

        dialog.window?.isLightStatusBarIconsCompat = true

        dialog.window?.decorFitsSystemWindowsCompat(binding.root, false)

        return dialog
    }
}
