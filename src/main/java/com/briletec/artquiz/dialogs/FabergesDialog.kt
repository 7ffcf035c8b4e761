/*
 * Shows a bottom-sheet purchase list and connects it to a Moxy presenter that handles Play
 * Billing. The dialog builds an edge-to-edge layout, forwards item taps to the presenter, and asks
 * it to query purchases on every resume. The presenter answers through the view methods to toggle
 * progress, bind the model, launch the billing flow or finish. On finish the dialog broadcasts
 * profile and battle updates, closes, and opens the refill screen with the new count.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.FabergesAdapter
import com.briletec.artquiz.databinding.DialogFabergesBinding
import com.briletec.artquiz.presenters.FabergesPresenter
import com.briletec.artquiz.screens.FabergeRefillActivity
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.paddingBottomCompat
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdge
import com.briletec.artquiz.viewmodels.FabergesViewModel
import com.briletec.artquiz.views.FabergesView
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.controls.ProgressView
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.utils.bundle
import kotlin.math.pow
import moxy.ktx.moxyPresenter
import com.briletec.utils.Utils

class FabergesDialog : BaseDialog(), FabergesView {

    /**
     * The presenter receives an unbuilt BillingClient builder made from Utils.context, not from
     * the dialog's own context.
     */
    private val presenter by moxyPresenter { FabergesPresenter(BillingClient.newBuilder(Utils.context)) }

    /**
     * Assigned only in onCreateDialog, so any view callback that runs before it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogFabergesBinding

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_faberges, null, false)
        dialog.setContentView(binding.root)
        dialog.window?.useShortCutoutEdges()
        dialog.window?.isLightStatusBarIconsCompat = true
        // The slide progress is cubed so the change shows only near the top. At progress 0.5, p is
        // 0.125, so a 24 px status bar gives a 3 px spacer and corners of 0.875 × 16dp. Inset
        // changes pad the list by the navigation bar height and return the insets unchanged.
        dialog.setupEdgeToEdge(onSlideInsets = { insets, progress ->
            // As the sheet reaches the status bar, grow the spacer and flatten the top corners
            val p = progress.pow(3)
            val statusHeight = (insets.statusBar().top * p).toInt()
            if (statusHeight != binding.statusSpace.height) {
                // The radii are recomputed only when the rounded spacer height changes, which
                // skips redundant layout passes.
                binding.statusSpace.updateLayoutParams { height = statusHeight }
                binding.content.leftTopRadius = (1f - p) * 16f.dp
                binding.content.rightTopRadius = binding.content.leftTopRadius
            }
        }, onInsetsChanged = { insets, _ ->
            binding.rvItems.paddingBottomCompat = insets.navigationBars().bottom
            insets
        })
        // Opens fully expanded instead of at peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A tapped item goes straight to the presenter to start a purchase.
        binding.rvItems.adapter = FabergesAdapter { presenter.purchase(it) }
        binding.btnClose.setOnGroupSingleTap { dismissAllowingStateLoss() }
        binding.root.removeBottomSheetBackgrounds()
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the billing screen.
        presenter.queryPurchases()
    }

    override fun showProgress(mode: ProgressMode) {
        ProgressView.show(this, mode, progressView = binding.progressView)
    }

    override fun dismissProgress() {
        ProgressView.dismiss(this, progressView = binding.progressView)
    }

    override fun init(model: FabergesViewModel) {
        binding.model = model
    }

    override fun exit(newCount: Int) {
        AppUtils.reloadUsersDataWhenResume()
        context?.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_UPDATE_PROFILE"))
        context?.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_UPDATE_BATTLE"))
        // Captured before dismissing so the host activity can still be used after the fragment is
        // removed.
        val activity = activity
        dismissAllowingStateLoss()
        // The new count goes under the "model" key, and CLEAR_TOP reuses an existing refill
        // screen.
        activity?.showActivity(FabergeRefillActivity::class, bundle("model" to newCount), Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
        activity?.overridePendingTransition(R.anim.fade_in, 0)
    }

    override fun launchPurchaseFlow(client: BillingClient, params: BillingFlowParams) {
        // Without a host activity the flow is not launched and the presenter is not told.
        val activity = activity ?: return
        val billingResult = client.launchBillingFlow(activity, params)
        // Only the response code is passed on.
        presenter.processBillingFlowResult(billingResult.responseCode)
    }
}
