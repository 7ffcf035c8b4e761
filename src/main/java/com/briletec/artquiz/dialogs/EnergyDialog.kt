/*
 * Shows a bottom-sheet dialog with three ways to get more energy: buying sectors, buying gold
 * status, or watching an ad. Taps are forwarded to an EnergyPresenter, which calls back through
 * the EnergyView methods to bind the model, ask for confirmation, broadcast updates or close.
 * Purchases go through a confirmation InfoDialog. Its answer comes back as a local alert
 * broadcast, is matched by tag and id, and the BuyType in that intent picks which purchase runs.
 * Profile-update broadcasts make the presenter reload its current data.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.ads.AdsProvider
import com.briletec.artquiz.databinding.DialogEnergyBinding
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.presenters.EnergyPresenter
import com.briletec.artquiz.screens.FabergeWriteOffActivity
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGeneral
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.viewmodels.EnergyViewModel
import com.briletec.artquiz.views.EnergyView
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.sendLocalBroadcast
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import java.io.Serializable
import moxy.ktx.MoxyKtxDelegate

class EnergyDialog : BaseDialog(), EnergyView {

    enum class Type : Serializable {
        START_BATTLE, INVITE, INFO, START_TRAINING
    }

    enum class Mode : Serializable {
        NORMAL, GOLD_ONLY, DAILY_PICTURE
    }

    /**
     * The presenter is keyed by its class name. Its mode is read from the "mode" argument and
     * falls back to NORMAL when there are no arguments or no such key.
     */
    private val presenterDelegate: MoxyKtxDelegate<EnergyPresenter> =
            MoxyKtxDelegate(mvpDelegate, EnergyPresenter::class.java.name + ".presenter") {
                EnergyPresenter(arguments?.getObject("mode") ?: Mode.NORMAL)
            }
    private val presenter: EnergyPresenter by presenterDelegate

    private lateinit var binding: DialogEnergyBinding

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // Registered in onCreate so that profile changes made elsewhere refresh the shown data
        // while the dialog exists.
        receiver({
            presenter.reloadCurrent()
        }, "com.briletec.artquiz.ACTION_UPDATE_PROFILE")
        // The whole intent is passed on as well as the parsed result, so that extras such as the
        // purchase type can be read from it.
        receiver({ intent ->
            onAlertResult(AlertResult.fromIntent(intent), intent)
        }, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
    }

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent because the view is handed to the dialog by setContentView
        // below. The binding is lateinit and init writes to it, so init must not run before this
        // line.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_energy, null, false)
        binding.cardFaberge.setOnGroupSingleTap(500) {
            presenter.showBuyConfirmation(EnergyPresenter.BuyType.SECTORS)
        }
        binding.cardMonth.setOnGroupSingleTap(500) {
            presenter.showBuyConfirmation(EnergyPresenter.BuyType.GOLD)
        }
        binding.cardAd.setOnGroupSingleTap(500) {
            AppUtils.logEvent("moreEnergyItemSelected", bundle("moreEnergyItem" to "ad"))
            onShowAdClick()
        }
        binding.btnClose.setOnGroupSingleTap(500) {
            this@EnergyDialog.dismissAllowingStateLoss()
        }
        binding.btnFaberge.setOnGroupSingleTap(500) {
            activity?.run {
                showDialog(FabergesDialog::class, null, buildTag(FabergesDialog::class))
            }
        }
        dialog.setContentView(binding.root)
        dialog.window?.run {
            useShortCutoutEdges()
        }
        dialog.setupEdgeToEdgeAsGeneral(contentBottom = binding.content)
        // Posting runs this on a later pass of the message loop, after the edge-to-edge setup
        // above has been applied.
        binding.root.post {
            dialog.window?.run { isLightStatusBarIconsCompat = true }
        }
        // Opens the sheet fully expanded instead of at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.root.removeBottomSheetBackgrounds()
        return dialog
    }

    override fun init(model: EnergyViewModel) {
        binding.model = model
    }

    override fun exit() {
        dismissAllowingStateLoss()
    }

    override fun showBuyFaberge() {
        activity?.run {
            showDialog(FabergesDialog::class, null, buildTag(FabergesDialog::class))
        }
    }

    override fun sendUpdate() {
        context?.sendLocalBroadcast("com.briletec.artquiz.ACTION_UPDATE_BATTLE")
        context?.sendLocalBroadcast("com.briletec.artquiz.ACTION_UPDATE_PROFILE")
    }

    override fun sendStartLastAction() {
        context?.sendLocalBroadcast(Intent("com.briletec.artquiz.ACTION_START_LAST_ACTION"))
    }

    override fun showWriteOffAnim(count: Int) {
        // The coin count travels under the "model" key for the write-off animation screen.
        showActivity(FabergeWriteOffActivity::class, bundle("model" to count), Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
    }

    override fun showBuyConfirmation(type: EnergyPresenter.BuyType, coins: Int) {
        activity?.run {
            // The "model" key carries the BuyType, and onAlertResult reads the purchase type back
            // from the result intent under this same key.
            val args = bundle("type" to DialogType.BUY_PRODUCT,
                              "coins" to coins,
                              "model" to type)
            showDialog(InfoDialog::class, args, TAG_BUY_CONFIRMATION)
        }
    }

    private fun onShowAdClick() {
        AppUtils.logEvent("adEnter")
        // Passes true only when the activity is an AdsProvider, has an ads controller, and showAd
        // returns true. A null controller or a non-provider activity gives false.
        presenter.handleAdsDisplaying((activity as? AdsProvider)?.adsController?.showAd() == true)
    }

    private fun onAlertResult(result: AlertResult?, extra: Intent?) {
        // A broadcast without a parsable result is ignored.
        result ?: return
        when (result.tag) {
            TAG_BUY_CONFIRMATION                         -> when (result.id) {
                -1 -> {
                    when (extra?.getObject<EnergyPresenter.BuyType>("model")) {
                        EnergyPresenter.BuyType.SECTORS -> presenter.buyAllSectors()
                        EnergyPresenter.BuyType.GOLD    -> presenter.buyGoldStatus()
                        else                            -> {}
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Ties the confirmation dialog to its result, so alerts from other dialogs with other tags
         * are skipped.
         */
        private const val TAG_BUY_CONFIRMATION = "TAG_BUY_CONFIRMATION"
    }
}
