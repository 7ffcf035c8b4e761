/*
 * Shows a fully expanded bottom-sheet dialog whose list taps go to the Moxy presenter, which calls
 * back init, showProgress, dismissProgress and exit on this view. Those callbacks use the binding,
 * so onCreateDialog must have run first. Every dismissal clears and saves the setup flag, logs a
 * cancel event unless exit ran, and then reopens DailyPictureActivity.
 */
package com.briletec.artquiz.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.TimesAdapter
import com.briletec.artquiz.databinding.DialogDailyPictureTimeBinding
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.DailyPictureTimePresenter
import com.briletec.artquiz.screens.DailyPictureActivity
import com.briletec.artquiz.screens.Payload
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.removeBottomSheetBackgrounds
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGeneral
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.viewmodels.DailyPictureTimeViewModel
import com.briletec.artquiz.views.DailyPictureTimeView
import com.briletec.ui.controls.ProgressMode
import com.briletec.ui.controls.ProgressView
import com.briletec.ui.utils.showActivity
import com.briletec.utils.bundle
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter

class DailyPictureTimeDialog : BaseDialog(), DailyPictureTimeView {

	private val presenter by moxyPresenter { DailyPictureTimePresenter() }
	private lateinit var binding: DialogDailyPictureTimeBinding
	/**
	 * Set only by exit, so onDismiss can tell a presenter-driven close from any other dismissal.
	 */
	private var wasSave = false

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		AppUtils.logEvent("dailyArtSettingsEnter", bundle("mode" to "initial"))

		val dialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog).apply {
			binding = DataBindingUtil.inflate(
				LayoutInflater.from(this@DailyPictureTimeDialog.context), R.layout.dialog_daily_picture_time, null, false
			)
			setContentView(binding.root)

			window?.useShortCutoutEdges()

			val clContainer = binding.coordinator
			val flContainer = binding.content

			setupEdgeToEdgeAsGeneral(root = clContainer, contentBottom = flContainer)

			// Posted so the icon flag is applied on a later pass, after the edge-to-edge setup
			// above.
			binding.root.post {
				window?.isLightStatusBarIconsCompat = true
			}
			// Opens at full height instead of the peek height.
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}

		// The adapter starts without a model; init fills it later, and each tap hands the tapped
		// value to the presenter.
		binding.rvItems.adapter = TimesAdapter { presenter.doActionOrSignIn(it) }
		binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
		binding.root.removeBottomSheetBackgrounds()

		return dialog
	}

	override fun showProgress(mode: ProgressMode) {
		ProgressView.show(this, mode, progressView = binding.progressView)
	}

	override fun dismissProgress() {
		ProgressView.dismiss(this, progressView = binding.progressView)
	}

	override fun init(model: DailyPictureTimeViewModel) {
		binding.model = model
		binding.executePendingBindings()
		val adapter = binding.rvItems.adapter
		// Rebinds every row from 0 to itemCount with Payload.ALL so rows reflect the new model;
		// with zero items nothing is notified.
		adapter?.notifyItemRangeChanged(0, adapter.itemCount, Payload.ALL)
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// Cleared and persisted on every dismissal, whether the user saved or cancelled.
		Settings.needShowDailyPictureSetup = false
		Settings.save()
		if (!wasSave) AppUtils.logEvent("dailyArtSettingsCancel")

		// The captured activity is used because the fragment may be detached once the delay ends.
		activity?.let { act ->
			GlobalScope.launchUI {
				delay(200)
				act.showActivity(DailyPictureActivity::class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, -1)
			}
		}
	}

	override fun exit() {
		// Must be set before dismissing, because the dismissal reaches onDismiss, which reads it.
		wasSave = true
		dismissAllowingStateLoss()
	}

}
