/*
 * Shows hint information as a list in a bottom sheet, with a title that gains elevation as the
 * list scrolls and an OK button that closes the sheet. The presenter is built from the HintsInfoIn
 * read from the fragment arguments. It fills the sheet through init and swaps the button for a
 * progress view through showProgress and dismissProgress. On every dismissal
 * Settings.showHintsInfo is cleared and saved. When the arguments ask for it, a local broadcast
 * carrying the next action follows shortly after.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.HintInfosAdapter
import com.briletec.artquiz.databinding.DialogHintsInfoBinding
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.HintsInfoPresenter
import com.briletec.artquiz.utils.addMaterialScrollController
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.plusAssign
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.paddingBottomCompat
import com.briletec.artquiz.utils.setupEdgeToEdge
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.viewmodels.HintsInfoViewModel
import com.briletec.artquiz.views.HintsInfoView
import com.briletec.databinding.setElevationAnimate
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.controls.ProgressView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.utils.Utils
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter

class HintsInfoDialog : BaseDialog(), HintsInfoView {
    private lateinit var binding: DialogHintsInfoBinding
    private val presenter by moxyPresenter { HintsInfoPresenter(HintsInfoIn.fromBundle(arguments)) }

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)

        val inflater = LayoutInflater.from(context)
        binding = DialogHintsInfoBinding.inflate(inflater).apply {
            dialog.setContentView(root)
            dialog.window?.useShortCutoutEdges()
            // Keeps the list and button clear of the navigation bar: a 48 px bottom inset gives
            // the list 48 px of bottom padding and the button a margin of 48 px plus 30 dp. The
            // insets are returned unchanged.
            dialog.setupEdgeToEdge { insets, _ ->
                val navigationInsets = insets.navigationBars()
                rvItems.paddingBottomCompat = navigationInsets.bottom
                btnOk.layoutParams = (btnOk.layoutParams as MarginLayoutParams).apply {
                    bottomMargin = navigationInsets.bottom + 30.dp
                }
                insets
            }
            // Posted so the icon style is set after the current pass instead of during dialog
            // creation.
            root.post { dialog.window?.isLightStatusBarIconsCompat = true }

            // Opens fully expanded rather than at the peek height.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            rvItems.adapter = HintInfosAdapter()
            // The title's elevation is read and animated to follow the list's scroll position.
            rvItems.addMaterialScrollController(
                elevation = { tvTitle.elevation },
                changeElevation = { tvTitle.setElevationAnimate(it, null, null) }
            )

            btnOk.color1 = color(R.color.gradient_pt1)
            btnOk.color2 = color(R.color.gradient_pt2)
            // Allowing state loss lets the sheet close even after the activity has saved its
            // state; onDismiss still runs.
            btnOk.setOnClickListener { dismissAllowingStateLoss() }

            root.removeBottomSheetBackgrounds()
        }

        return dialog
    }

    /**
     * Runs for every way the sheet closes, not only the OK button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Settings.showHintsInfo = false
        Settings.save()

        if (presenter.args.startBattleAfterDismiss)
            // Launched on GlobalScope so the delayed broadcast is still sent after this dialog is
            // gone.
            GlobalScope.launchUI {
                delay(200)
                val intent = Intent("com.briletec.artquiz.ACTION_START_AUTH_AND_PLAY")
                intent += "action" to presenter.args.nextAction
                Utils.context.sendLocalBroadcast(intent)
            }
    }

    override fun showProgress(mode: ProgressMode) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while progress shows.
        binding.btnOk.visibility = View.INVISIBLE
        ProgressView.show(this, mode, progressView = binding.progressView)
    }

    override fun dismissProgress() {
        binding.btnOk.visibility = View.VISIBLE
        ProgressView.dismiss(this, progressView = binding.progressView)
    }

    override fun init(model: HintsInfoViewModel) {
        binding.model = model
        // Applies the new model at once instead of at the next frame.
        binding.executePendingBindings()
    }
}
