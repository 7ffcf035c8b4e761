/*
 * Shows a bottom-sheet purchase dialog for a puzzle story, driven by a BuyPuzzlePresenter built
 * from the "model" argument. onCreateDialog inflates the data-bound layout and wires the close,
 * Faberge and buy buttons. The presenter then calls back through init, showCoins, the progress
 * methods, the write-off animation and exitWithResult. ACTION progress is drawn inside the dialog
 * next to the buy button, and other modes fall back to the view's default behaviour.
 */
package com.briletec.artquiz.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.databinding.DialogBuyPuzzleBinding
import com.briletec.artquiz.model.puzzle.PuzzleStoryDetailsModel
import com.briletec.artquiz.presenters.BuyPuzzlePresenter
import com.briletec.artquiz.screens.FabergeWriteOffActivity
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGeneral
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.viewmodels.BuyPuzzleViewModel
import com.briletec.artquiz.views.BuyPuzzleView
import com.briletec.ui.controls.ProgressDrawable
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import com.briletec.utils.getObject

import moxy.ktx.moxyPresenter

class BuyPuzzleDialog : BaseDialog(), BuyPuzzleView {

    /**
     * Built lazily by Moxy; the arguments must hold a PuzzleStoryDetailsModel under "model", or
     * the !! throws a NullPointerException.
     */
    private val presenter by moxyPresenter {
        val storyModel = arguments?.getObject<PuzzleStoryDetailsModel>("model")
        BuyPuzzlePresenter(storyModel!!)
    }

    private lateinit var binding: DialogBuyPuzzleBinding

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)

        val layoutInflater = LayoutInflater.from(context)
        // Inflated with a null parent because the dialog has no container yet, which is why
        // InflateParams is suppressed.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_buy_puzzle, null, false)
        dialog.setContentView(binding.root)

        dialog.window?.useShortCutoutEdges()
        dialog.setupEdgeToEdgeAsGeneral(root = binding.coordinator, contentBottom = binding.content)

        // apply light status bar icons once the content is laid out
        binding.root.post {
            dialog.window?.isLightStatusBarIconsCompat = true
        }

        // Opens fully expanded instead of at the sheet's peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnFaberge.setOnGroupSingleTap(500L) { showBuyFaberge() }
        binding.btnBuy.setOnGroupSingleTap(500L) { presenter.buy() }

        binding.root.removeBottomSheetBackgrounds()
        return dialog
    }

    override fun showProgress(mode: ProgressMode) {
        // invalidateAll forces the binding to re-read actionInProgress, and disabling btnBuy
        // blocks a second buy tap while the request runs.
        if (mode == ProgressMode.ACTION) {
            binding.model?.actionInProgress = true
            binding.invalidateAll()
            binding.btnBuy.isEnabled = false
            binding.progressAction.setImageDrawable(
                ProgressDrawable(binding.progressAction).apply {
                    setColorIds(R.color.white)
                    start()
                })
        } else {
            // super<BuyPuzzleView> is needed because BaseDialog and BuyPuzzleView both supply
            // showProgress; this calls the interface default, not BaseDialog's override.
            super<BuyPuzzleView>.showProgress(mode)
        }
    }

    override fun dismissProgress() {
        // Runs the default dismissal first, then always resets the ACTION state, even if a
        // different mode was shown.
        super<BuyPuzzleView>.dismissProgress()
        binding.model?.actionInProgress = false
        binding.invalidateAll()
        binding.btnBuy.isEnabled = true
        (binding.progressAction.drawable as? Animatable)?.stop()
        binding.progressAction.setImageDrawable(null)
    }

    override fun init(model: BuyPuzzleViewModel) {
        binding.model = model
    }

    override fun showCoins(text: String) {
        binding.tvMyFaberge.text = text
    }

    override fun showWriteOffAnim(count: Int) {
        showActivity(
            FabergeWriteOffActivity::class,
            bundle("model" to count),
            Intent.FLAG_ACTIVITY_CLEAR_TOP,
            -1
        )
    }

    override fun exitWithResult() {
        // Local receivers of this action are notified before the dialog closes.
        context?.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_UPDATE_STORY"))
        dismissAllowingStateLoss()
    }

    override fun showBuyFaberge() {
        activity?.showDialog(FabergesDialog::class, null, buildTag(FabergesDialog::class))
    }

}
