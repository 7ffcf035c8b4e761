/*
 * Runs one quiz level. It shows a question with its picture and answers, passes each answer to the
 * presenter, and opens an answer-details screen. When that screen returns, it moves to the next
 * question, takes a life, offers a chance, or ends the level. Two QuestionHandler instances each
 * own one set of picture, question and message views, and isOddQuestion picks which one plays each
 * role, so one shows the question while the other preloads the next. Dialog results come back as
 * broadcasts handled in onReceive by tag. Presenter data and the life count are saved in the
 * instance state and restored in onCreate before questions load.
 */
package com.briletec.artquiz.screens

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.AnswersAdapter
import com.briletec.artquiz.adapters.ProgressDotsAdapter
import com.briletec.artquiz.ads.AdsController
import com.briletec.artquiz.ads.AdsProvider
import com.briletec.artquiz.databinding.ActivitySingleGameBinding
import com.briletec.artquiz.decorations.AnswerDividerDecoration
import com.briletec.artquiz.dialogs.InfoDialog
import com.briletec.artquiz.graphics.QuestionsAnimations
import com.briletec.artquiz.model.Answer
import com.briletec.artquiz.model.DialogType
import com.briletec.artquiz.model.ProgressDot
import com.briletec.artquiz.model.Question
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.presenters.SingleGamePresenter
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.QuestionHandler
import com.briletec.artquiz.utils.color
import com.briletec.artquiz.utils.currentTimeSeconds
import com.briletec.artquiz.utils.navigationBars
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.paddingTopCompat
import com.briletec.artquiz.utils.setupDarkTheme
import com.briletec.artquiz.utils.statusBar
import com.briletec.artquiz.views.SingleGameView
import com.briletec.ui.controls.ImageViewEx
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.discovery.DiscoveryView
import com.briletec.ui.utils.boolean
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.string
import com.briletec.utils.ConnectionObserver
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import moxy.ktx.moxyPresenter
import moxy.presenterScope

class SingleGameActivity :
	ToolbarActivity<ActivitySingleGameBinding>(R.layout.activity_single_game),
	SingleGameView,
	AdsProvider
{
	// The presenter is built from the category id, the level and the category's current level, all
	// read through the lazy args.
	private val presenter by moxyPresenter { SingleGamePresenter(category.id, level, category.currentLevel) }
	private var tvLifeCounter: AppCompatTextView? = null
	private var lifeView: View? = null
	private var ivBackShield: ImageViewEx? = null
	
	// Remaining lives, taken from the saved state or args.lifeCount. onDetailsDismissed lowers it,
	// and going below zero starts the chance path.
	private var life = 0
	private var isOddQuestion = true
	// Holds the result of the last tap until the answer screen returns and onDetailsDismissed
	// reads it.
	private var isCorrectAnswer = false
	
	private val args by lazy { SingleGameArgs.fromBundle(intent.extras) }
	
	// The delayed first-time life hint. Back press cancels it so the hint does not pop over the
	// quit dialog.
	private var firstDiscoveryJob: Job? = null
	
	private lateinit var adapter: AnswersAdapter
	private lateinit var dotsAdapter: ProgressDotsAdapter
	private lateinit var firstHandler: QuestionHandler
	private lateinit var secondHandler: QuestionHandler
	
	// Only a true result from the answer screen lets the game go on.
	private val answerLauncher = registerForActivityResult(AnswerContract()) {
		if (it) onDetailsDismissed()
	}
	
	// Before swapQuestionAnimated flips the flag, currentHandler is the view set that gets the new
	// question and slides in. After the flip the names swap: nextHandler is the visible set, and
	// currentHandler is the hidden one preloading the next question.
	private val currentHandler get() = if (isOddQuestion) secondHandler else firstHandler
	private val nextHandler get() = if (isOddQuestion) firstHandler else secondHandler
	private val category get() = args.category
	private val level get() = args.lvl
	
	// Created on first use. Ad completion is routed to onAdComplete.
	override val adsController by lazy {
		AdsController.get(this).apply {
			onAdComplete = { this@SingleGameActivity.onAdComplete(it) }
		}
	}
	
	override fun onCreate(inState: Bundle?) {
		super.onCreate(inState)
		
		// Edge-to-edge layout: the toolbar is padded by the status bar height, and vBottom is
		// sized to the navigation bar so content stays clear of it.
		window.setupEdgeToEdge { insets, _ ->
			binding.toolbar.paddingTopCompat = insets.statusBar().top
			binding.vBottom.updateLayoutParams {
				height = insets.navigationBars().bottom
			}
			
			insets
		}
		
		binding.root.post {
			val isLightTheme = boolean(R.bool.is_night) || "Cinema" == "Cinema"
			window.isLightStatusBarIconsCompat = isLightTheme
		}
		
		// A restored activity without a saved model cannot resume its game, so it closes before
		// any question is loaded.
		if (inState != null) {
			val model = inState.getObject<SingleGamePresenter.Data>("model")
			if (model == null) {
				finish()
				return
			}
			
			presenter.data = model
		}
		
		presenter.loadQuestions(inState != null)
		adsController.loadAd()
		
		binding.ivPic.setupDarkTheme()
		binding.ivPicSwap.setupDarkTheme()
		
		// The first handler drives the main views and the second drives the Swap views. The two
		// take turns as visible and preloading.
		firstHandler = QuestionHandler(
			this,
			presenter.presenterScope,
			binding.ivPic,
			binding.tvQuestion,
			binding.tvMessage
		)
		
		secondHandler = QuestionHandler(
			this,
			presenter.presenterScope,
			binding.ivPicSwap,
			binding.tvQuestionSwap,
			binding.tvMessageSwap
		)
		
		// When the connection comes back, both handlers resume any load that was interrupted.
		ConnectionObserver(this) {
			if (it) {
				currentHandler.continueLoad()
				nextHandler.continueLoad()
			}
		}
		
		supportActionBar?.title = category.name
		binding.toolbar.setTitleTextColor(category.categoryColor)
		binding.toolbar.setArrowColor2(category.categoryColor)
		
		// A saved life count takes priority over the starting count in args.
		life = inState?.getInt("life") ?: args.lifeCount
		
		// Dialog button results arrive as broadcasts with this action and are routed to onReceive.
		receiver(::onReceive, "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
		
		binding.rvAnswers.addItemDecoration(AnswerDividerDecoration())
		
		adapter = AnswersAdapter(this, mutableListOf()) { answer, rect ->
			onAnswerClick(answer, rect)
		}
		
		dotsAdapter = ProgressDotsAdapter(this, mutableListOf())
		
		binding.rvAnswers.adapter = adapter
		binding.rvAnswers.isNestedScrollingEnabled = false
		
		binding.rvProgress.adapter = dotsAdapter
		binding.rvProgress.isNestedScrollingEnabled = false
		
		// Runs after layout, because width is zero before it. This parks the swap views just off
		// the right edge so the first swap can slide them in. For example, a width of 1080 gives
		// translationX 1080, and the question text also adds its right margin.
		binding.ivPicSwap.post {
			binding.ivPicSwap.translationX = binding.ivPicSwap.width.toFloat()
		}
		
		binding.tvQuestionSwap.post {
			binding.tvQuestionSwap.translationX = (binding.tvQuestionSwap.width +
													  (binding.tvQuestionSwap.layoutParams as ConstraintLayout.LayoutParams).rightMargin).toFloat()
		}
	}
	
	// Resumes any unfinished picture loads for both view sets each time the activity becomes
	// visible.
	override fun onStart() {
		currentHandler.continueLoad()
		nextHandler.continueLoad()
		
		super.onStart()
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		
		outState.putSerializable("model", presenter.data)
		outState.putInt("life", life)
		
		presenter.saveQuestions()
	}
	
	// Back does not close the screen. It asks for confirmation, and the answer is handled under
	// TAG_QUIT in onReceive.
	override fun onBackPressed() {
		firstDiscoveryJob?.cancel()
		
		AppUtils.logEvent(
			"abortGameplayOpen", bundle(
			"categoryId" to category.id.toString(),
			"level" to level.toString()
		))
		
		val data = bundle("type" to DialogType.QUIT_LEVEL, "category" to category)
		showDialog(InfoDialog::class, data, TAG_QUIT)
	}
	
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_life, menu)
		
		lifeView = menu.findItem(R.id.action_life)?.actionView
		tvLifeCounter = lifeView?.findViewById(R.id.tv_count_life)
		ivBackShield = lifeView?.findViewById(R.id.iv_back)
		ivBackShield?.setOnClickListener {
			AppUtils.logEvent("livesOpen")
			showLifeDiscovery()
		}
		
		tvLifeCounter?.text = life.toString()
		
		ivBackShield?.setImageDrawable(GradientDrawable(
			GradientDrawable.Orientation.TL_BR, intArrayOf(
			Color.parseColor(category.color1),
			Color.parseColor(category.color2)
		)))
		
		// Discovery id 0 marks the life hint as already seen. Otherwise the hint is shown 2000 ms
		// after the menu is built, unless the activity is finishing.
		firstDiscoveryJob = if (0 !in Settings.discoveryInfo) lifecycleScope.launchUI {
			delay(2000)
			
			if (!isFinishing) showLifeDiscovery()
		} else null
		
		return super.onCreateOptionsMenu(menu)
	}
	
	override fun initNextQuestion(question: Question) {
		// The progress dots are filled only once, with one dot per shuffled question.
		if (dotsAdapter.items.isEmpty()) {
			// Add items for each question to progress bar
			repeat(presenter.shuffleQuestions?.size ?: 0) {
				dotsAdapter.addItem(ProgressDot(false, category.categoryColor))
			}
		}
		
		// currentDot is 1-based. The third question has index 2 and gives dot 3. An id not found
		// gives -1, so dot 0.
		val index = presenter.shuffleQuestions?.indexOfFirst { it.id == question.id } ?: 0
		
		// Mark current question in progress bar
		dotsAdapter.apply {
			currentDot = index + 1
			updateDots()
		}
		
		binding.model = question
		
		currentHandler.load(question, true)
		
		adapter.clear()
		question.answers?.let { adapter.addAll(it) }
		
		QuestionsAnimations.showAnswersAnimation(binding.rvAnswers, binding.bottomShadow)
		
		swapQuestionAnimated()
	}
	
	override fun exit() {
		finish()
	}
	
	private fun onAnswerClick(answer: Answer, visibleRect: Rect) {
		// Locking on the question model ignores any further taps until the next question replaces
		// the model.
		if (binding.model?.lockAnswers == true) return
		binding.model?.lockAnswers = true
		
		isCorrectAnswer = answer.isCorrect
		presenter.processAnswer(isCorrectAnswer)
		
		// Takes the rect of the visible picture (nextHandler after the flip) and shifts it up by
		// the top inset. For example, a global top of 300 with an inset of 80 gives 220.
		val nextImageRect = Rect()
		nextHandler.ivPicture.getGlobalVisibleRect(nextImageRect)
		nextImageRect.offset(0, -(binding.coordinator.lastWindowInsets?.systemWindowInsetTop ?: 0))
		
		val insetTop = binding.coordinator.lastWindowInsets?.systemWindowInsetTop ?: 0
		
		AppUtils.logEvent("answerOpen", bundle(
			"isCorrect" to isCorrectAnswer.toString(),
			"questionId" to binding.model?.id?.toString(),
			"categoryId" to binding.model?.categoryId?.toString()
		))
		
		// The picture's 3x3 image matrix is passed along, so the answer screen gets the same
		// scaling as the visible picture.
		val matrixArray = FloatArray(9)
		nextHandler.ivPicture.mainImageView.imageMatrix.getValues(matrixArray)
		
		answerLauncher.launch(AnswerArgs(
			nextImageRect,
			category,
			insetTop,
			matrixArray,
			isCorrectAnswer,
			binding.model?.painting,
			binding.model?.answerDescription,
			answer.title,
			visibleRect,
			binding.model?.id
		))
		
		// Turns off the default activity transition when the answer screen opens.
		overridePendingTransition(0, 0)
	}
	
	/**
	 * AlertDialog handler with alert tags.
	 */
	internal fun onReceive(intent: Intent) {
		// Only results whose tag matches a case below have an effect. A null result is ignored.
		val extras = AlertResult.fromIntent(intent)
		
		when (extras?.tag) {
			
			TAG_QUIT -> {
				if (extras.id == DialogInterface.BUTTON_POSITIVE) {
					AppUtils.logEvent(
						"abortGameplayOk", bundle(
						"categoryId" to category.id.toString(),
						"level" to level.toString()
					))
					
					// Quitting, finishing the level and running out of lives each return the level
					// with a different result code before the presenter saves and exits.
					setResult(RESULT_CANCELED, Intent().putExtra("level", level))
					presenter.saveProgressAndExit()
				} else {
					AppUtils.logEvent(
						"abortGameplayCancel", bundle(
						"categoryId" to category.id.toString(),
						"level" to level.toString()
					))
				}
			}
			
			TAG_LVL_COMPLETE -> {
				setResult(RESULT_OK, Intent().putExtra("level", level))
				presenter.saveProgressAndExit(true)
			}
			
			TAG_NO_LIFE -> {
				setResult(RESULT_FIRST_USER, Intent().putExtra("level", level))
				presenter.saveProgressAndExit()
			}
			
			// On positive, an ad is tried. Whether or not it shows, the last-chance dialog is
			// shown again, and onAdComplete later dismisses it and continues.
			TAG_NO_LIFE_LAST_CHANCE -> {
				if (extras.id == DialogInterface.BUTTON_POSITIVE) {
					
					if (!adsController.showAd()) {
						showError(string(R.string.ads_is_no_ready))
					}
					
					val data = bundle("type" to DialogType.NO_LIFE_LAST_CHANCE, "category" to category)
					showDialog(InfoDialog::class, data, TAG_NO_LIFE_LAST_CHANCE)
					
				} else {
					setResult(RESULT_FIRST_USER, Intent().putExtra("level", level))
					presenter.saveProgressAndExit()
				}
			}
			
			// A gold life clears the counter and recolors the shield, then continues without
			// taking a life.
			TAG_GOLD_LIFE -> {
				tvLifeCounter?.text = ""
				ivBackShield?.setImageDrawable(GradientDrawable(
					GradientDrawable.Orientation.TL_BR, intArrayOf(
					color(R.color.energy_yellow),
					color(R.color.amber)
				)))
				
				processNext()
			}
		}
		
	}
	
	/**
	 * Called when the ad shown by [adsController] is completed.
	 */
	internal fun onAdComplete(source: AdsController) {
		AppUtils.logEvent("adCompleted", bundle("adType" to source.type))
		AppUtils.logEvent("adCompletedCategories")
		
		// The block runs only while the activity is resumed. It closes every InfoDialog and then
		// asks for the next question.
		lifecycleScope.launchWhenResumed {
			
			// dismiss all shown info dialogs
			val fragmentsToRemove = supportFragmentManager.fragments.mapNotNull { it as? InfoDialog }
			for (it in fragmentsToRemove) {
				it.dismissAllowingStateLoss()
			}
			
			// A new ad is loaded only while chances remain for a later last-chance offer.
			if (presenter.data.chanceCount > 0) {
				adsController.loadAd()
			}
			
			processNext()
		}
	}
	
	// A correct answer just advances. A wrong one with life 1 drops it to 0, which still
	// continues. With life 0 it drops to -1 and one chance is spent.
	private fun onDetailsDismissed() {
		if (isCorrectAnswer) processNext()
		else if (--life >= 0) {
			lifeView?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.life_animation))
			
			// The number changes only after the life animation has played for its full duration.
			lifecycleScope.launchUI {
				delay(resources.getInteger(R.integer.life_animation_duration).toLong())
				tvLifeCounter?.text = life.toString()
			}
			
			processNext()
		} else {
			
			// all lives are lost, spend one chance
			presenter.data.chanceCount--
			
			AppUtils.logEvent(
				"noMoreLivesOpen", bundle(
				"categoryId" to category.id.toString(),
				"level" to level.toString()
			))
			
			// Chance count 1 becomes 0 and still qualifies, but 0 becomes -1 and leads to the
			// no-life dialog. If the current time is within the gold period, the gold life is
			// offered before any ad. Both offers also need another question to exist.
			if (presenter.data.chanceCount >= 0 && presenter.hasNext &&
					currentTimeSeconds() <= Settings.goldEndDate) {
				val data = bundle("type" to DialogType.GOLD_LIFE)
				showDialog(InfoDialog::class, data, TAG_GOLD_LIFE)
				
			} else if (presenter.data.chanceCount >= 0 && presenter.hasNext &&
					   adsController.hasLoadedAd) { // ad is ready to show.
				val data = bundle("type" to DialogType.NO_LIFE_LAST_CHANCE, "category" to category)
				showDialog(InfoDialog::class, data, TAG_NO_LIFE_LAST_CHANCE)
			} else {
				val data = bundle("type" to DialogType.NO_LIFE, "category" to category)
				showDialog(InfoDialog::class, data, TAG_NO_LIFE)
			}
		}
	}
	
	private fun showLifeDiscovery() {
		// Stops a second hint from stacking on one already shown. Once the hint is dismissed, id 0
		// is saved so it is not shown again.
		if (DiscoveryView.isDisplayedNow(this)) return
		
		AppUtils.buildDiscovery(
			this,
			0,
			null,
			string(R.string.life_count_hint),
			category.categoryColor
		) {
			Settings.discoveryInfo.add(0)
			Settings.save()
		}.show(ivBackShield ?: return)
	}
	
	// Ends the level with the completion dialog once no question is left.
	private fun processNext() {
		if (presenter.hasNext) {
			presenter.nextQuestion()
			
		} else {
			AppUtils.logEvent(
				"levelCompleted", bundle(
				"categoryId" to category.id.toString(),
				"level" to level.toString()
			))
			
			val data = bundle("type" to DialogType.LEVEL_COMPLETE, "category" to category)
			showDialog(InfoDialog::class, data, TAG_LVL_COMPLETE)
		}
	}
	
	private fun swapQuestionAnimated() {
		
		QuestionsAnimations.swapTextAnimation(nextHandler.tvQuestion, currentHandler.tvQuestion)
		QuestionsAnimations.swapImageAnimation(nextHandler.ivPicture, currentHandler.ivPicture)
		
		resizeImagesAnimation(nextHandler.ivPicture, currentHandler.ivPicture, presenter.nextQuestion)
		
		// The flag is flipped after the animations start, so the handler roles are reversed for
		// the next question.
		isOddQuestion = isOddQuestion.not()
	}
	
	private fun resizeImagesAnimation(imageViewOut: ImageViewEx, imageViewIn: ImageViewEx, next: Question?) {
		// Picks the handler that owns the outgoing picture. After the resize animation and a 300
		// ms wait, it preloads the next question into that now-hidden view.
		val loader = if (firstHandler.ivPicture == imageViewOut) firstHandler else secondHandler
		
		QuestionsAnimations.resizeImagesAnimation(imageViewOut, imageViewIn) {
			
			delay(300)
			next?.let { loader.load(it, false) }
		}
	}
	
	// Tags that identify each dialog so onReceive can tell results apart.
	companion object {
		const val TAG_QUIT = "quit"
		const val TAG_LVL_COMPLETE = "lvlComplete"
		const val TAG_NO_LIFE = "noLife"
		const val TAG_NO_LIFE_LAST_CHANCE = "noLifeLastChance"
		const val TAG_GOLD_LIFE = "goldLife"
	}
}
