/*
 * Shows an invite error screen and lets the player either wait or leave. The presenter is built
 * from the "friendIsGone" argument and sends its view model back through init, which relies on the
 * binding created in onCreateDialog. Waiting only closes the dialog. Cancelling, or tapping the
 * backdrop when the friend is gone, also finishes the host activity. Every dismissal is announced
 * with a local broadcast.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogInviteErrorBinding
import com.briletec.artquiz.presenters.InviteErrorPresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.decorFitsSystemWindowsCompat
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.viewmodels.InviteErrorViewModel
import com.briletec.artquiz.views.InviteErrorView
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.utils.launchUI
import moxy.ktx.moxyPresenter

class InviteErrorDialog : BaseDialog(), InviteErrorView {

    /**
     * A missing arguments bundle and a missing key both give false, so by default backdrop taps
     * are ignored.
     */
    private val presenter: InviteErrorPresenter by moxyPresenter { InviteErrorPresenter(arguments?.getBoolean("friendIsGone", false) ?: false) }

    private lateinit var binding: DialogInviteErrorBinding

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Dialog_NoShadow)
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_invite_error, null, false)

        binding.btnWait.background = AppUtils.buildTextButtonBackground()
        binding.btnCancel.background = AppUtils.buildTextButtonBackground()

        // While the friend is not gone, a backdrop tap does nothing, so the player has to pick one
        // of the buttons.
        binding.shadow.setOnClickListener { if (presenter.friendIsGone) exitFromBattle() }
        binding.btnWait.setOnClickListener { exit() }
        binding.btnCancel.setOnClickListener { exitFromBattle() }

        dialog.setContentView(binding.root)
        dialog.window?.isLightStatusBarIconsCompat = true
        dialog.window?.decorFitsSystemWindowsCompat(binding.root, false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal path (wait, cancel or backdrop), after the superclass has
        // handled the dismissal.
        context?.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_INVITE_ERROR_CLOSED"))
    }

    /**
     * The binding is lateinit and assigned only in onCreateDialog, so a call before that throws.
     */
    override fun init(model: InviteErrorViewModel) {
        binding.model = model
        binding.executePendingBindings()
        // Re-layout once the bound data has been applied
        lifecycleScope.launchUI { binding.root.requestLayout() }
    }

    override fun exit() { dismissAllowingStateLoss() }

    override fun exitFromBattle() {
        // The host activity is finished first. The dialog is then dismissed with state loss
        // allowed, which does not throw even if the state has already been saved.
        activity?.finish()
        dismissAllowingStateLoss()
    }
}
