/*
 * Shows the music settings screen as a dialog whose switch state comes from a Moxy presenter.
 * onCreateDialog inflates the binding and wires the close button. The presenter then pushes a
 * MusicSettingsViewModel into init, and each switch toggle goes back to the presenter. init uses
 * the lateinit binding, so it must not run before onCreateDialog has inflated it.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogMusicSettingsBinding
import com.briletec.artquiz.presenters.MusicSettingsPresenter
import com.briletec.artquiz.utils.decorFitsSystemWindowsCompat
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.viewmodels.MusicSettingsViewModel
import com.briletec.artquiz.views.MusicSettingsView
import com.briletec.ui.utils.setOnGroupSingleTap
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter

class MusicSettingsDialog :
    MvpAppCompatDialogFragment(),
    MusicSettingsView {
    private lateinit var binding: DialogMusicSettingsBinding

    private val presenter by moxyPresenter { MusicSettingsPresenter() }

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Dialog)

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_music_settings,
            null,
            false
        )
        dialog.setContentView(binding.root)

        dialog.window?.isLightStatusBarIconsCompat = true

        dialog.window?.decorFitsSystemWindowsCompat(binding.root, false)

        with(binding) {
            btnClose.setOnGroupSingleTap { dismissAllowingStateLoss() }
        }

        return dialog
    }

    override fun init(model: MusicSettingsViewModel) {
        with(binding) {
            // The listener is removed first so that any checked state the binding applies from the
            // new model does not call changePuzzleMusicSetting back into the presenter as if the
            // user had toggled it.
            swPuzzleMusic.setOnCheckedChangeListener(null)
            this.model = model
            // This applies the model to the views right away, so the listener added below only
            // hears changes made after binding.
            executePendingBindings()
            swPuzzleMusic.setOnCheckedChangeListener { _, isEnabled ->
                presenter.changePuzzleMusicSetting(isEnabled)
            }
        }
    }
}
