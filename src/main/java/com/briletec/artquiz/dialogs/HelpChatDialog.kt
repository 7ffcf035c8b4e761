/*
 * Shows a help chat as a full-height bottom sheet. Its content comes from a Moxy presenter built
 * from the fragment arguments, and the presenter pushes its view model in through init. While the
 * sheet slides, a status-bar spacer grows and the top corners flatten. On dismissal the dialog may
 * turn off future help chats of its type, then broadcasts a request to continue with the stored
 * next action.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.HelpChatMessagesAdapter
import com.briletec.artquiz.databinding.DialogHelpChatBinding
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.HelpChatType
import com.briletec.artquiz.presenters.HelpChatPresenter
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.plusAssign
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.paddingBottomCompat
import com.briletec.artquiz.utils.setupEdgeToEdge
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.viewmodels.HelpChatViewModel
import com.briletec.artquiz.views.HelpChatView
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.utils.Utils
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter
import kotlin.math.pow

class HelpChatDialog : BaseDialog(), HelpChatView {

    /**
     * The presenter is built from the arguments bundle, so the dialog must be given
     * HelpChatIn.toBundle() as its arguments or fromBundle throws.
     */
    private val presenter by moxyPresenter { HelpChatPresenter(HelpChatIn.fromBundle(arguments)) }

    private lateinit var binding: DialogHelpChatBinding

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)
        val inflater = LayoutInflater.from(context)
        // onDismiss and init read binding, which is only assigned here.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_help_chat, null, false)
        dialog.setContentView(binding.root)
        dialog.window?.useShortCutoutEdges()
        dialog.window?.isLightStatusBarIconsCompat = true
        dialog.setupEdgeToEdge(
            onSlideInsets = { insets, progress ->
                val extra = progress.pow(3)
                val height = (insets.statusBar().top * extra).toInt()

                if (height != binding.statusSpace.height) {
                    // The spacer is resized only when its height changes, not on every slide
                    // callback.
                    binding.statusSpace.updateLayoutParams {
                        this.height = height
                    }

                    // Adjust radius
                    binding.content.leftTopRadius = (1f - extra) * 16f.dp
                    binding.content.rightTopRadius = binding.content.leftTopRadius
                }
            },
            onInsetsChanged = { insets, _ ->
                binding.content.paddingBottomCompat = insets.navigationBars().bottom

                insets
            }
        )

        // Opens fully expanded rather than at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.rvItems.adapter = HelpChatMessagesAdapter(requireContext())
        binding.btnClose.setOnGroupSingleTap { dismissAllowingStateLoss() }
        binding.btnStart.setOnGroupSingleTap { dismissAllowingStateLoss() }

        binding.root.removeBottomSheetBackgrounds()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (binding.cbDoNotShow.isChecked) {
            // Any type other than TRAINING clears the live flag instead.
            if (presenter.args.type == HelpChatType.TRAINING)
                Settings.showHelpChatTraining = false
            else
                Settings.showHelpChatLive = false

            Settings.save()
        }

        // The broadcast is sent 200 ms after dismissal, in a scope that is not tied to the
        // dialog's lifetime.
        GlobalScope.launchUI {
            delay(200)
            val intent = Intent("com.briletec.artquiz.ACTION_START_AUTH_AND_PLAY")
            intent += "action" to presenter.args.nextAction
            intent += "skip" to 1
            Utils.context.sendLocalBroadcast(intent)
        }
    }

    override fun init(model: HelpChatViewModel) {
        binding.model = model
    }
}
