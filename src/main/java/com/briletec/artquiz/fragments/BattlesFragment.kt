/*
 * Runs the battles screen: energy pie and timer, start buttons for battles and training, the top
 * three of the ratings, and actions to invite, suggest, contact and rate. Taps go to
 * BattlesPresenter, which answers through the BattlesView methods here, either to render a model
 * in init or to open screens and dialogs. The companion values are shared state that other code
 * can set: a one-shot reload on the next resume, and a StateFlow that this fragment reads and
 * resets to start a battle. Battle results return through battleLauncher, and a replay result
 * sends the presenter back to start another battle.
 */
package com.briletec.artquiz.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.briletec.artquiz.R
import com.briletec.artquiz.ads.AdsProvider
import com.briletec.artquiz.databinding.FragmentBattlesBinding
import com.briletec.artquiz.dialogs.EnergyDialog
import com.briletec.artquiz.dialogs.HelpChatDialog
import com.briletec.artquiz.dialogs.HelpChatIn
import com.briletec.artquiz.dialogs.HintsInfoDialog
import com.briletec.artquiz.dialogs.HintsInfoIn
import com.briletec.artquiz.drawables.DiagonalGradientDrawable
import com.briletec.artquiz.drawables.GlareDrawable
import com.briletec.artquiz.drawables.LightDrawable
import com.briletec.artquiz.graphics.toDegrees
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.HelpChatType
import com.briletec.artquiz.presenters.BattlesPresenter
import com.briletec.artquiz.screens.BattleContract
import com.briletec.artquiz.screens.BattleIn
import com.briletec.artquiz.screens.SuggestActivity
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.addOnSizeChangedCallback
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.plusAssign
import com.briletec.artquiz.utils.setupEdgeToEdge
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.viewmodels.BattlesViewModel
import com.briletec.artquiz.views.BattlesView
import com.briletec.navigation.findNavView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.font
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.spToPx
import com.briletec.ui.utils.string
import com.briletec.utils.Utils
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect

import moxy.ktx.moxyPresenter

class BattlesFragment : ToolbarFragment<FragmentBattlesBinding>(R.layout.fragment_battles), Reloadable, BattlesView {

	/**
	 * moxyPresenter builds the presenter lazily and Moxy keeps it when the fragment is recreated;
	 * onSaveInstanceState passes outState on to presenter.onSave.
	 */
	private val presenter by moxyPresenter { BattlesPresenter(inState) }
	/**
	 * Registered as a field initializer, because the Activity Result API needs registration before
	 * the fragment is created. When the result has replay set, the presenter waits for events and
	 * starts again in the same mode; any other result is ignored.
	 */
	private val battleLauncher = registerForActivityResult(BattleContract()) {
		if (it.replay) {
			presenter.awaitEventsAndReplay(it.isTraining)
		}
	}

	/**
	 * The two glares share colour, duration and interpolator and differ only in size;
	 * startTrainingGlow stacks them in one LayerDrawable and starts them at different times.
	 */
	private val glowArray = arrayOf(
			GlareDrawable(0, 0x55fffbcb, 2000, 55f.dp, FastOutSlowInInterpolator()),
			GlareDrawable(0, 0x55fffbcb, 2000, 114f.dp, FastOutSlowInInterpolator())
	)

	/**
	 * Holds the countdown coroutine started by init, so the next init can cancel it before it
	 * starts a new one; it is null when nextEnergy was not positive.
	 */
	private var timeJob: Job? = null

	override fun reload() {
		presenter.loadProfile()
	}

	override fun onViewCreated(view: View, inState: Bundle?) {
		super.onViewCreated(view, inState)

		// The status bar inset becomes the height of statusSpace, and the insets are returned
		// unchanged.
		binding.root.setupEdgeToEdge { insets, _ ->
			binding.statusSpace.updateLayoutParams { height = insets.statusBar().top }
			insets
		}

		// A StateFlow replays its current value, so a true value set before this view existed is
		// still handled once collection starts. Resetting it to false keeps the same request from
		// firing again.
		viewLifecycleOwner.lifecycleScope.launchUI {
			startBattle.collect {
				if (it) {
					presenter.doActionOrSignIn(BattlesPresenter.Action.START_BATTLE)
					startBattle.value = false
				}
			}
		}

		binding.ivStartTrainingBackground.setImageDrawable(DiagonalGradientDrawable(*intArrayOf(R.color.gradient_pt1, R.color.gradient_pt2)))
		binding.ivStartBackground.setImageDrawable(DiagonalGradientDrawable(*intArrayOf(R.color.gradient_pt2, R.color.gradient_pt3)))

		binding.cvLeaders.setOnGroupSingleTap(500) { presenter.doActionOrSignIn(BattlesPresenter.Action.RATINGS) }
		binding.btnInvite.setOnGroupSingleTap(500) { presenter.doActionOrSignIn(BattlesPresenter.Action.INVITE) }
		binding.btnStartTraining.setOnGroupSingleTap(500) { presenter.tryStartBattle(true) }
		binding.btnStart.setOnGroupSingleTap(500) { presenter.tryStartBattle() }
		binding.btnSuggest.setOnGroupSingleTap(500) { presenter.doActionOrSignIn(BattlesPresenter.Action.SUGGEST) }
		binding.btnContactUs.setOnGroupSingleTap(500) { onContactUsClick() }
		binding.btnRateUs.setOnGroupSingleTap(500) { onRateUsClick() }
		// When the model or that rating user is still null, the return label makes the tap do
		// nothing.
		binding.cvOne.setOnGroupSingleTap(500) { onUserClick(binding.model?.ratingUser1?.id ?: return@setOnGroupSingleTap) }
		binding.cvTwo.setOnGroupSingleTap(500) { onUserClick(binding.model?.ratingUser2?.id ?: return@setOnGroupSingleTap) }
		binding.cvThree.setOnGroupSingleTap(500) { onUserClick(binding.model?.ratingUser3?.id ?: return@setOnGroupSingleTap) }
		binding.pieEnergy.setOnGroupSingleTap(500) {
			AppUtils.logEvent("battleEnergySelected")
			presenter.requestEnergyInfo()
		}
		binding.btnGold.setOnGroupSingleTap(500) {
			AppUtils.logEvent("battleUpgradeSelected")
			activity?.showDialog<EnergyDialog>(bundle(
					"type" to EnergyDialog.Type.INFO,
					"mode" to EnergyDialog.Mode.GOLD_ONLY
			))
		}

		binding.pieEnergy.partsCount = 5

		binding.ivArrowLight.setImageDrawable(LightDrawable(color(R.color.cornflower_blue), 8.5f.dp, 12.5f.dp))
		// The glow is turned to the angle of the button's diagonal and made a square with the
		// diagonal as its side. For example, w=300 and h=400 give atan(4/3) ≈ 53.13° and a side of
		// sqrt(90000+160000) = 500.
		binding.btnStartTraining.addOnSizeChangedCallback { _, _, w, h ->
			binding.ivTrainingGlow.rotation = atan(h.toFloat() / w).toDegrees()
			binding.ivTrainingGlow.updateLayoutParams {
				height = sqrt(w.toFloat().pow(2) + h.toFloat().pow(2)).toInt()
				width = height
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The ad loads once the activity is at least CREATED; if the activity is not an
		// AdsProvider, the safe cast skips it.
		requireActivity().lifecycleScope.launchWhenCreated {
			(requireActivity() as? AdsProvider)?.adsController?.loadAd()
		}
	}

	override fun onResume() {
		super.onResume()

		// The flag is cleared first, so ratings, profile and EventScanner are reloaded only on the
		// first resume after someone sets it.
		if (reloadWhenResume) {
			reloadWhenResume = false
			presenter.loadRatings()
			presenter.loadProfile()

			EventScanner.startScan()
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		presenter.onSave(outState)
	}

	override fun init(model: BattlesViewModel) {
		binding.model = model
		// Makes data binding apply the new model right away, before the code below reads from the
		// views.
		binding.executePendingBindings()

		if (model.hasTrainingGlow) startTrainingGlow() else stopTrainingGlow()

		updateSaveVisibility()

		// The timer is hidden only when no energy is pending and hasGoldPromotion is true.
		binding.tvTimer.isGone = model.user.nextEnergy <= 0 && model.hasGoldPromotion

		timeJob?.cancel()

		// Without the promotion, the timer shows the gold end date template (an empty string when
		// the date is null), and no countdown starts.
		if (!model.hasGoldPromotion) {
			binding.tvTimer.text = string(R.string.gold_end_date_template, model.goldEndDate ?: "")
			return
		}

		// Both formatters use GMT so that timeLeft in milliseconds prints as a duration, not a
		// local clock time.
		val formatterMinutes = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT") }
		val formatterHours = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT") }

		// A countdown runs only when nextEnergy is above zero. Every 200 ms it reads
		// model.timeLeft again: 3,725,000 ms has 1 whole hour, so it uses HH:mm:ss and shows
		// "01:02:05"; 125,000 ms has 0 hours and shows "02:05". At 0 it asks for a reload, reloads
		// the profile and stops. The loop ends with the view lifecycle.
		timeJob = model.user.nextEnergy.takeIf { it > 0 }?.let {
			viewLifecycleOwner.lifecycleScope.launchUI {
				while (true) {
					val formatter = if (model.timeLeft / 1000 / 60 / 60 > 0) formatterHours else formatterMinutes
					binding.tvTimer.text = Date(model.timeLeft).let(formatter::format)
					if (model.timeLeft == 0L) {
						AppUtils.reloadUsersDataWhenResume()
						presenter.loadProfile()
						break
					}
					delay(200)
				}
			}
		}
	}

	override fun showRatings() {
		// Navigates only from the battles destination, so a repeated call after leaving that
		// screen does nothing.
		if (findNavController().currentDestination?.id == R.id.battles) {
			findNavController().navigate(R.id.action_battles_to_ratingsPager)
		}
	}

	/**
	 * Asks for user data to be reloaded on resume before launching, so the screen refreshes after
	 * the battle.
	 */
	override fun startBattle() {
		AppUtils.logEvent("searchEnemyEnter")
		AppUtils.reloadUsersDataWhenResume()
		battleLauncher.launch(BattleIn())
		activity?.overridePendingTransition(R.anim.fade_in, 0)
	}

	override fun startTraining() {
		AppUtils.logEvent("searchEnemyEnter")
		AppUtils.reloadUsersDataWhenResume()
		battleLauncher.launch(BattleIn(isTraining = true))
		activity?.overridePendingTransition(R.anim.fade_in, 0)
	}

	/**
	 * launchWhenResumed holds the launch until the fragment is resumed, so a call made while it is
	 * paused runs later.
	 */
	override fun startBattleWhenResumed() {
		lifecycleScope.launchWhenResumed { startBattle() }
	}

	override fun startTrainingWhenResumed() {
		lifecycleScope.launchWhenResumed { startTraining() }
	}

	override fun startBattleByLobby(lobbyId: String) {
		AppUtils.logEvent("inviteFriendEnter")
		AppUtils.reloadUsersDataWhenResume()
		battleLauncher.launch(BattleIn(lobbyId))
		activity?.overridePendingTransition(R.anim.fade_in, 0)
	}

	/**
	 * The presenter keeps the dialog type before the dialog opens.
	 */
	override fun showRefillEnergy(type: EnergyDialog.Type) {
		AppUtils.logEvent("moreEnergyEnter")
		presenter.lastEnergyDialogType = type
		activity?.showDialog<EnergyDialog>(bundle("type" to type))
	}

	override fun showEnergyInfo(percent: Int, title: CharSequence, msg: CharSequence) {
		AppUtils.logEvent("energyHighlightEnter")
		showEnergyDiscovery(percent, title, msg)
	}

	override fun createLobbyWhenResumed() {
		lifecycleScope.launchWhenResumed {
			presenter.createLobby()
		}
	}

	override fun suggest() {
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing SuggestActivity in the task instead of
		// stacking a second one.
		showActivity<SuggestActivity>(flags = Intent.FLAG_ACTIVITY_CLEAR_TOP)
	}

	override fun showHintsInfo(nextAction: BattlesPresenter.Action) {
		activity?.showDialog<HintsInfoDialog>(HintsInfoIn(nextAction).toBundle())
	}

	override fun showHelpChat(type: HelpChatType, nextAction: BattlesPresenter.Action) {
		activity?.showDialog<HelpChatDialog>(HelpChatIn(type, nextAction).toBundle())
	}

	private fun onContactUsClick() {
		AppUtils.logEvent("contactUsEnter")
		val title = string(R.string.review_from_app_template, string(R.string.app_name))
		// The subject goes both in the mailto query and in EXTRA_SUBJECT; the chooser lets the
		// user pick an email client.
		val intent = Intent(Intent.ACTION_SENDTO).apply {
			data = Uri.parse("mailto:feedback@support.example?subject=$title")
			this += Intent.EXTRA_SUBJECT to title
		}
		startActivity(Intent.createChooser(intent, string(R.string.select_email_client)))
	}

	private fun onRateUsClick() {
		AppUtils.logEvent("rateUsEnter")
		Utils.openApp(requireActivity())
	}

	private fun onUserClick(userId: Int) {
		// Tapping one's own card switches to the profile tab instead of pushing another profile
		// screen. When no one is signed in, it always navigates.
		if (Settings.user == null || userId != Settings.user!!.id) {
			findNavController().navigate(BattlesFragmentDirections.actionBattlesToProfile(userId))
		}
		else {
			findNavView()?.selectTab(R.navigation.nav_profile)
		}
	}

	private fun startTrainingGlow() {
		// A LayerDrawable already in place means the glow is running, so the animation is not
		// restarted.
		if (binding.ivTrainingGlow.drawable is LayerDrawable) return

		binding.ivTrainingGlow.setImageDrawable(LayerDrawable(glowArray))

		// the second glare starts later than the first one
		lifecycleScope.launchHere {
			val duration = 300L
			glowArray[0].start()
			delay(duration)
			glowArray[1].startTime += duration
			glowArray[1].start()
		}
	}

	private fun stopTrainingGlow() {
		// Stops both glares and removes the drawable, so the guard in startTrainingGlow allows a
		// later restart.
		if (binding.ivTrainingGlow.drawable == null) return

		glowArray.forEach { it.stop() }
		binding.ivTrainingGlow.setImageDrawable(null)
	}

	private fun showEnergyDiscovery(percent: Int, title: CharSequence, msg: CharSequence) {
		val view = binding.pieEnergy
		// Takes a snapshot of the pie as the highlight background; the view must already be laid
		// out, because createBitmap rejects a zero width or height.
		val backgroundImg = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
				.apply { view.draw(Canvas(this)) }
				.let { BitmapDrawable(resources, it) }

		val paint = TextPaint().apply {
			textSize = spToPx(28)
			typeface = font(R.font.roboto_medium)
			color = Color.WHITE
			isAntiAlias
		}
		val centerTitle = "$percent%"
		// The label bitmap takes the measured width of the text and a height of textSize. The
		// baseline sits at textSize minus descent, so the lower parts of the glyphs stay inside,
		// for example in "75%".
		val circleImgWidth = paint.measureText(centerTitle).toInt()
		val circleImgHeight = paint.textSize.toInt()

		val circleImg = Bitmap.createBitmap(circleImgWidth, circleImgHeight, Bitmap.Config.ARGB_8888)
				.apply { Canvas(this).drawText(centerTitle, 0f, paint.textSize - paint.descent(), paint) }
				.let { BitmapDrawable(resources, it) }

		activity?.run {
			AppUtils.buildDiscoveryMedium(this, title, msg, R.color.picton_blue, backgroundImg, circleImg).show(view)
		}
	}

	/**
	 * These values belong to the class, not to one instance, so every BattlesFragment and any
	 * other caller share them.
	 */
	companion object {
		var reloadWhenResume = false
		val startBattle = MutableStateFlow(false)
	}
}
