/*
 * Shows an invitation from the fragment arguments in a full-screen dialog, with the invite bound
 * into the layout. Tapping the shaded backdrop only closes the dialog. Tapping play sends the
 * invite in a local broadcast and then closes, so whatever receives that action decides what
 * happens next. The presenter is attached through the Moxy binder declared alongside, but nothing
 * here calls it.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogInviteBinding
import com.briletec.artquiz.model.battles.InviteModel
import com.briletec.artquiz.presenters.InvitePresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.decorFitsSystemWindowsCompat
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.views.InviteView
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.utils.getObject
import com.briletec.utils.launchUI
import moxy.presenter.InjectPresenter

class InviteDialog : BaseDialog(), InviteView {

    /**
     * Read again from the arguments on every access, so the broadcast extra and the bound model
     * both come from the same "model" entry, and both are null if that entry is absent.
     */
    private val invite: InviteModel?
        get() = arguments.getObject("model")

    @InjectPresenter
    lateinit var presenter: InvitePresenter

    private lateinit var binding: DialogInviteBinding

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Dialog)
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_invite, null, false)

        // A backdrop tap dismisses without sending any broadcast.
        binding.shadow.setOnClickListener { dismissAllowingStateLoss() }

        binding.btnPlay.setOnClickListener {
            // The broadcast goes out before dismissal; once the fragment has detached, context is
            // null and the safe call sends nothing.
            context?.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_START_AUTH_AND_PLAY").putExtra("model", invite))
            dismissAllowingStateLoss()
        }

        binding.btnPlay.background = AppUtils.buildTextButtonBackground()

        binding.model = invite
        binding.executePendingBindings()
        // Re-layout once the bound data has been applied
        lifecycleScope.launchUI { binding.root.requestLayout() }

        dialog.setContentView(binding.root)
        dialog.window?.isLightStatusBarIconsCompat = true
        dialog.window?.decorFitsSystemWindowsCompat(binding.root, false)
        return dialog
    }
}
