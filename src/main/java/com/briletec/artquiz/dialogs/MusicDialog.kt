/*
 * Shows a small rounded dialog with one sample button. A single tap on that button's group sends a
 * permission broadcast that carries the wallpaper id from the arguments and a fixed type of -1,
 * then closes the dialog. Any further handling is left to the receiver of that action.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogMusicBinding
import com.briletec.artquiz.utils.decorFitsSystemWindowsCompat
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.setOnGroupSingleTap

class MusicDialog : DialogFragment() {

    private lateinit var binding: DialogMusicBinding

    /**
     * This is null only when there are no arguments. If there are arguments but no "id" key,
     * Bundle.getInt returns 0.
     */
    private val wallpaperId: Int?
        get() = arguments?.getInt("id")

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.Dialog_Rounded)

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_music, null, false)

        binding.btnPlaySample.setOnGroupSingleTap { onMusicAppClick() }

        dialog.setContentView(binding.root)
        dialog.window?.isLightStatusBarIconsCompat = true
        dialog.window?.decorFitsSystemWindowsCompat(binding.root, false)
        return dialog
    }

    /**
     * The broadcast is sent before dismissal, while the context may still be attached; if context
     * is null, nothing is sent.
     */
    private fun onMusicAppClick() {
        context?.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_PERMISSION").putExtra("id", wallpaperId)
                .putExtra("type", -1))
        dismissAllowingStateLoss()
    }
}
