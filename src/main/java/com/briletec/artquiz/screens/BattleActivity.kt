/*
 * Runs one quiz battle on screen, from searching for a rival through the questions to the results
 * popup, as the view side of a Moxy presenter that makes every game decision. Taps, answer picks,
 * hint use and restored state go to BattlePresenter, which calls back through the BattleView
 * methods to show players, questions, the timer bar, points, reconnect state and the final result.
 * A single overlay of shadow and searchingView is the search screen at first, fades out when the
 * first question arrives, and returns as the results panel in endGame. Confetti runs as a
 * lifecycle coroutine that is stopped in onStop and restarted in onStart.
 */
package com.briletec.artquiz.screens

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.BattleAnswersAdapter
import com.briletec.artquiz.databinding.ActivityBattleBinding
import com.briletec.artquiz.decorations.AnswerDividerDecoration
import com.briletec.artquiz.dialogs.InviteErrorDialog
import com.briletec.artquiz.drawables.BrandonDrawable
import com.briletec.artquiz.drawables.ConfettiDrawable
import com.briletec.artquiz.drawables.JoffreyDrawable
import com.briletec.artquiz.drawables.RobertDrawable
import com.briletec.artquiz.drawables.TommenDrawable
import com.briletec.artquiz.drawables.WavesDrawable
import com.briletec.artquiz.graphics.ConfettiGravityController
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.EndGameModel
import com.briletec.artquiz.model.battles.GameHintModel
import com.briletec.artquiz.model.battles.GameInfoModel
import com.briletec.artquiz.model.battles.QuestionGameModel
import com.briletec.artquiz.model.battles.UserGameState
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.presenters.BattlePresenter
import com.briletec.artquiz.utils.AchievementsHelper
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.color
import com.briletec.artquiz.utils.drawable
import com.briletec.artquiz.utils.hapticVibrate
import com.briletec.artquiz.utils.setLottieProgressDrawable
import com.briletec.artquiz.utils.isLightStatusBarIconsCompat
import com.briletec.artquiz.utils.scale
import com.briletec.artquiz.utils.setupEdgeToEdgeAsGenerale
import com.briletec.artquiz.utils.useShortCutoutEdges
import com.briletec.artquiz.viewmodels.HintViewModel
import com.briletec.artquiz.viewmodels.TrainingLevelViewModel
import com.briletec.artquiz.viewmodels.UsersViewModel
import com.briletec.artquiz.views.BattleView
import com.briletec.databinding.setScaleVisibility
import com.briletec.requests.ResponseInfo
import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpImageRequest
import com.briletec.requests.ui.setImage
import com.briletec.ui.controls.TypefaceSpanEx
import com.briletec.ui.dialogs.AlertFragment
import com.briletec.ui.dialogs.AlertResult
import com.briletec.ui.utils.boolean
import com.briletec.ui.utils.buildTag
import com.briletec.ui.utils.receiver
import com.briletec.ui.utils.setOnGroupSingleTap
import com.briletec.ui.utils.showActivity
import com.briletec.ui.utils.showDialog
import com.briletec.ui.utils.string
import com.briletec.ui.utils.text
import com.briletec.utils.CacheManager
import com.briletec.utils.ConnectionObserver
import com.briletec.utils.Utils
import com.briletec.utils.addCallbacks
import com.briletec.utils.bundle
import com.briletec.utils.getObject
import com.briletec.utils.launchHere
import com.briletec.utils.set

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.job

import moxy.ktx.moxyPresenter

import uk.co.senab.photoview.PhotoViewAttacher

class BattleActivity : ToolbarActivity<ActivityBattleBinding>(R.layout.activity_battle), BattleView {
    companion object {
        /**
         * Styles a two-part header: the first line is set in medium 18sp and everything after the
         * first newline in regular 16sp, both white. For "You won\nWell played", chars 0..7 get
         * the large span and 8..end the small one. Splitting always yields at least one element,
         * so the first span is always applied, and a text with no newline gets only that one.
         */
        fun buildHeaderTitle(id: Int): SpannableString {
            val spannable = SpannableString(text(id))

            spannable.split('\n').let { lines ->
                if (lines.isNotEmpty())
                    spannable.setSpan(
                        TypefaceSpanEx(
                            Utils.context,
                            R.font.roboto_medium,
                            18f,
                            TypedValue.COMPLEX_UNIT_SP,
                            colorId = R.color.white
                        ),
                        0,
                        lines[0].length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                // The second span starts one past the first line so that the newline itself is
                // skipped.
                if (lines.size > 1)
                    spannable.setSpan(
                        TypefaceSpanEx(
                            Utils.context,
                            R.font.roboto_regular,
                            16f,
                            TypedValue.COMPLEX_UNIT_SP,
                            colorId = R.color.white
                        ),
                        lines[0].length + 1,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }

            return spannable
        }

        private const val TAG_EXIT = "exit"
    }

    /**
     * Created by moxyPresenter from the launching intent's arguments; the activity never builds
     * game state itself.
     */
    private val presenter by moxyPresenter {
        BattlePresenter(BattleIn.fromIntent(intent))
    }

    /**
     * Set in onCreate; showQuestion calls update() after each bitmap swap so that zoom and pan
     * match the new picture.
     */
    private lateinit var attacher: PhotoViewAttacher
    private var confettiJob: Job? = null
    /**
     * Remembers across onStop/onStart whether confetti was still running, so it is resumed only in
     * that case.
     */
    private var needRestartConfetti = false

    /**
     * Window cutout and edge-to-edge setup sit around super.onCreate, and binding is first used
     * only after super.onCreate.
     */
    override fun onCreate(inState: Bundle?) {
        window.useShortCutoutEdges()
        super.onCreate(inState)
        window.setupEdgeToEdgeAsGenerale(binding.root, binding.cvTop, binding.gameView)

        binding.root.post {
            window.isLightStatusBarIconsCompat = boolean(R.bool.is_night) || "Cinema" == "Cinema"
        }

        with(binding) {
            cardTraining.visibility = View.GONE
            cardTraining.setOnClickListener { }
            attacher = PhotoViewAttacher(ivPicture)
            // Fires the zoom achievement on every scale change above 1, not only once per picture.
            attacher.setOnScaleChangeListener { scaleFactor, _, _ ->
                if (scaleFactor > 1f) {
                    AchievementsHelper.sendArtZoomIn()
                }
            }
            // The avatar lambda falls back to an empty string when the presenter has no rival
            // avatar, and a picked answer goes straight to the presenter.
            rvAnswers.adapter = BattleAnswersAdapter(this@BattleActivity,
                ArrayList(),
                { presenter.getRivalAvatarUrl() ?: "" },
                { presenter.selectAnswer(it) })
            rvAnswers.addItemDecoration(AnswerDividerDecoration())

            btnInvite.background = AppUtils.buildTextButtonBackground()
            btnClose.background = AppUtils.buildTextButtonBackground()
            btnExit.background = AppUtils.buildTextButtonBackground()

            // Leaving from the search screen logs the cancel and closes with a fade-out and no
            // enter animation.
            btnClose.setOnGroupSingleTap(500L) {
                AppUtils.logEvent("searchEnemyCancel")
                finish()
                overridePendingTransition(0, R.anim.fade_out)
            }
            btnInvite.setOnGroupSingleTap(500L) {
                presenter.shareInviteUrlIfNeeded()
            }
            shadow.setOnClickListener { }
            // Search-screen header animations start here and are stopped by cancelSearchAnim,
            // which onDestroy also calls.
            ivHeader1.setImageDrawable(RobertDrawable().apply { start() })
            ivHeader2.setImageDrawable(JoffreyDrawable().apply { start() })
            ivHeader3.setImageDrawable(TommenDrawable().apply { start() })
            ivHeader4.setImageDrawable(BrandonDrawable().apply { start() })

            // Both hint icons share applyHint, which tells them apart by view id.
            ivHintOne.setOnGroupSingleTap(500L) { applyHint(it) }
            ivHintTwo.setOnGroupSingleTap(500L) { applyHint(it) }

            ivReconnectBack.setImageDrawable(WavesDrawable())
            btnExit.setOnGroupSingleTap(500L) {
                AppUtils.logEvent("battleDisconnectLeave")
                finish()
            }

            // Alert dialogs report their button through this broadcast; only the exit confirmation
            // (TAG_EXIT) is acted on in onAlertResult.
            receiver({ intent -> onAlertResult(AlertResult.fromIntent(intent)) },
                "com.briletec.dialogs.TimePickerFragment.ACTION_ALERT")
            // When the invite error dialog closes, the search screen hidden by
            // showFriendAwaitingTimeout or showFriendIsGone comes back and the presenter restarts
            // its friend timeout.
            receiver({
                searchingView.visibility = View.VISIBLE
                presenter.startFriendTimeoutIfNeeded()
            }, "com.briletec.artquiz.ACTION_INVITE_ERROR_CLOSED")
            // Connectivity changes toggle only the search error text; reconnect during a game goes
            // through showReconnectView instead.
            ConnectionObserver(this@BattleActivity) { online ->
                updateSearchErrorState(!online)
            }

            // On a fresh start every argument is null or false and the presenter loads a new game.
            // trainingLevel is checked with containsKey because getFloat would give 0 for a
            // missing key, and 0 could not be told apart from a real level.
            presenter.initFromSavedStateOrLoad(
                inState?.getObject<UserModel>("user"),
                inState?.getObject<GameInfoModel>("gameInfo"),
                inState?.getObject<QuestionGameModel>("question"),
                inState?.getObject<ArrayList<EndGameModel>>("endGame"),
                inState?.getBoolean("rivalLeftGame") ?: false,
                inState?.getIntArray("ids"),
                if (inState != null && inState.containsKey("trainingLevel"))
                    inState.getFloat("trainingLevel") else null)
        }
    }

    override fun onStart() {
        super.onStart()
        // Only restarts confetti that onStop interrupted while it was still active.
        if (needRestartConfetti)
            confettiJob = startConfetti()
    }

    override fun onStop() {
        super.onStop()
        // Must be read before cancel(), since cancelling makes isActive false.
        needRestartConfetti = confettiJob?.isActive ?: false
        confettiJob?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("user", presenter.user)
        outState.putSerializable("gameInfo", presenter.gameInfo)
        // The end-game results are copied into an ArrayList so that they can be put into the
        // Bundle as a Serializable, and the key is skipped when there are none.
        presenter.endGame?.toList()?.let {
            outState.putSerializable("endGame", ArrayList(it))
        }
        outState.putSerializable("question", presenter.currentQuestion)
        outState.putSerializable("rivalLeftGame", presenter.isRivalLeftGame)
        outState.putIntArray("ids", presenter.rivalUsedHints.toIntArray())
        // Left out when null, so the restore in onCreate sees no key and passes null.
        presenter.trainingRatingBefore?.let {
            outState.putFloat("trainingLevel", it)
        }
    }

    override fun onBackPressed() {
        // With no game yet, or once it has ended, back closes at once. Mid-game it asks for
        // confirmation, and the answer arrives later through the alert receiver in onCreate.
        if (!presenter.hasGame || presenter.isEndGame) {
            super.onBackPressed()
            overridePendingTransition(0, R.anim.fade_out)
        } else
            showDialog(AlertFragment::class,
                AlertFragment.args(messageId = R.string.do_you_sure_to_want_exit_from_battle,
                    positiveTextId = R.string.yes,
                    negativeTextId = R.string.no,
                    hasNegative = true,
                    canceledOnTouchOutside = true), TAG_EXIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelSearchAnim()
    }

    /**
     * Null results, other dialog tags and the negative button are all ignored; only a confirmed
     * exit logs the counts and finishes.
     */
    private fun onAlertResult(result: AlertResult?) {
        result ?: return
        if (result.tag == TAG_EXIT && result.id == DialogInterface.BUTTON_POSITIVE) {
            AppUtils.logEvent(
                "battleQuestionCancel",
                bundle(
                    "totalQuestions" to presenter.questionCount.toString(),
                    "incorrectAnswers" to presenter.incorrectAnswersCount.toString()))

            finish()
            overridePendingTransition(0, R.anim.fade_out)
        }
    }

    override fun showPlayers(users: UsersViewModel) {
        binding.users = users
        binding.executePendingBindings()
    }

    override fun showHints(model: HintViewModel) {
        binding.hints = model
        binding.executePendingBindings()
    }

    override fun updateRivalHints(oneUsed: Boolean, twoUsed: Boolean) {
        // A used rival hint is shown at half opacity and an unused one at full.
        binding.ivRivalHintOne.alpha = if (oneUsed) .5f else 1f
        binding.ivRivalHintTwo.alpha = if (twoUsed) .5f else 1f
    }

    override fun showRivalHint(hint: GameHintModel) {
        binding.ivRivalHint.setImage(AppUtils.addHost(hint.icon),
            cache = Cache.STATIC,
            imageScaleType = ImageView.ScaleType.FIT_CENTER,
            callback = object : RequestCallback {
                override fun onSuccess(response: ResponseInfo<*>) {
                    super.onSuccess(response)
                    // The rival hint icon pops from 1 to 1.5 and shrinks to 0 over 1.2 s, and only
                    // after its image has loaded.
                    ValueAnimator.ofFloat(1f, 1.5f, 0f).apply {
                        duration = 1200
                        addUpdateListener {
                            val inc = it.animatedValue as Float
                            binding.ivRivalHint.scaleX = inc
                            binding.ivRivalHint.scaleY = inc
                        }
                    }.start()
                }
            })
    }

    override fun shareInviteUrl(url: String) {
        Utils.share(sourceView = this,
            text = url, title = string(R.string.send_url_to_friend))
    }

    /**
     * Hides the hint text, binds the question, loads its painting, refreshes all answer rows with
     * Payload.ALL, and hides the search overlay if it is still showing.
     */
    override fun showQuestion(question: QuestionGameModel) {
        binding.tvHint.visibility = View.GONE
        binding.question = question
        binding.executePendingBindings()
        lifecycleScope.launchHere {
            // A painting with no image URL is requested with an empty URL.
            val url = question.painting?.imageUrl ?: ""
            val request = HttpImageRequest(url)
            // The previous question's image load is kept in ivPicture.tag. Cancelling it makes the
            // earlier await throw, so a slow old picture cannot replace the new one.
            val job: Deferred<*>? = binding.ivPicture.tag as? Deferred<*>
            job?.cancel()
            (CacheManager.bitmapCache[request.cacheKey]?.data as? Bitmap)
                ?.let {
                    binding.ivPicture.setImageBitmap(it)
                    binding.ivPictureDefault.setImageBitmap(null)
                    attacher.update()
                    return@launchHere
                }
            // On a cache miss the Lottie loading animation shows in the placeholder view while the
            // main picture is cleared.
            binding.ivPictureDefault.setLottieProgressDrawable("loading_anim.json")
            binding.ivPicture.setImageBitmap(null)
            val startTime = System.currentTimeMillis()
            async(Dispatchers.IO) {
                request.call<Bitmap>(null).data
            }.also {
                binding.ivPicture.tag = it
            }.await()?.let {
                AppUtils.logEvent("battleImageLoaded",
                    bundle("loadTime" to
                            (System.currentTimeMillis() - startTime).toInt()))
                CacheManager.bitmapCache[request.cacheKey] = it
                binding.ivPicture.setImageBitmap(it)
                binding.ivPictureDefault.setImageBitmap(null)
                attacher.update()
            }
        }
        // refresh all answer items for the new question
        (binding.rvAnswers.adapter)?.let {
            it.notifyItemRangeChanged(0, it.itemCount, Payload.ALL)
        }
        // A non-zero shadow alpha means the search overlay is still up, so the first question
        // fades it away.
        if (binding.shadow.alpha > 0)
            hidePopup()
    }

    /**
     * maxProgress is measured in seconds and the duration in ms. For start 10 and end 25 the bar
     * runs 0 to 15 over 15000 ms at a constant rate, and any earlier run is cancelled first.
     */
    override fun startProgress(startSeconds: Long, endSeconds: Long) {
        progressAnimator?.cancel()
        binding.progress.maxProgress = (endSeconds - startSeconds).toFloat()
        progressAnimator = ValueAnimator.ofFloat(0f, binding.progress.maxProgress)
            .apply {
                duration = binding.progress.maxProgress.toLong() * 1000
                interpolator = LinearInterpolator()
                addUpdateListener {
                    binding.progress.progress = it.animatedValue as Float
                }
                start()
            }
    }

    override fun changePoints(userId: Int, points: Int) {
        // The current user's id from Settings decides whether the player's or the rival's counter
        // changes.
        val tv =
            if (userId == Settings.user?.id) binding.tvPlayerPointsTop
            else binding.tvRivalPointsTop
        // Counts up from the number shown, for example 120 to 150 over 400 ms. If the text is not
        // an integer, nothing changes.
        tv.text.toString().toIntOrNull()?.let { currentPoints ->
            ((tv.tag as? ValueAnimator)
                ?: ValueAnimator.ofInt(currentPoints, points)).apply {
                cancel()
                duration = 400
                addUpdateListener {
                    tv.text = (it.animatedValue as Int).toString()
                }
                start()
            }
        }
    }

    /**
     * Reuses the search overlay as the results panel: the header art and title follow the outcome,
     * and both buttons and the shadow get new actions.
     */
    override fun endGame(gameId: Int, state: UserGameState) = with(binding) {
        tvHint.visibility = View.GONE
        space.visibility = View.GONE
        ivHeader.visibility = View.VISIBLE
        ivHeader.setImageDrawable(this@BattleActivity.drawable(when (state) {
            UserGameState.WON -> R.drawable.ic_heder_dialog_battle_win
            UserGameState.LOST -> R.drawable.ic_heder_dialog_battle_fail
            else -> R.drawable.ic_heder_dialog_battle_draw

        }))
        ivBattle.setImageResource(R.drawable.ic_icon_round)
        tvPlayerPoints.visibility = View.VISIBLE
        tvRivalPoints.visibility = View.VISIBLE
        tvPopupTitle.visibility = View.GONE
        tvHeaderTitle.text = buildHeaderTitle(when (state) {
            UserGameState.WON -> {
                presenter.isRivalLeftGame
                R.string.congratulation_you_won
            }
            UserGameState.LOST -> R.string.you_loose
            else -> R.string.draw
        })
        tvHeaderTitle.visibility = View.VISIBLE

        // The close button now opens the question review, passing both players' answers and the
        // rival avatar.
        btnClose.text = string(R.string.open_question_list)
        btnClose.setOnGroupSingleTap {
            AppUtils.logEvent("battleQuestionsEnter")
            showActivity(BattleQuestionsActivity::class,
                bundle("id" to gameId,
                    "model" to presenter.playerAnswers,
                    "rivalAnswers" to presenter.rivalAnswers,
                    "rivalAvatar" to presenter.getRivalAvatarUrl()),
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                -1)
        }
        // Replay is hidden for invite games. Otherwise it returns RESULT_OK with a BattleOut that
        // carries the training flag, so the caller can start another battle.
        btnReplay.visibility = if (presenter.isInviteGame()) View.GONE else View.VISIBLE
        btnReplay.setOnGroupSingleTap {
            AppUtils.logEvent("battleResultsPlayAgain")
            setResult(RESULT_OK, BattleOut(true, presenter.args.isTraining).toIntent())
            finish()
            overridePendingTransition(0, R.anim.fade_out)
        }
        // After the game, a tap on the dimmed background closes the screen.
        shadow.setOnClickListener {
            finish()
            overridePendingTransition(0, R.anim.fade_out)
        }
        showPopup()
        // Any confetti already running is cancelled first, and new confetti starts only on a win.
        confettiJob?.cancel()
        confettiJob = if (state == UserGameState.WON) startConfetti() else null
    }

    private var progressAnimator: ValueAnimator? = null

    /**
     * After 600 ms the training card pops in with a confirm haptic. If the level changed, the old
     * level is bound first, the moved range is marked green for a rise or red for a drop (3.2 to
     * 3.6 sets positiveMove 3.2..3.6), and after 2 s the value animates over 2 s with a tick
     * haptic on each frame.
     */
    override fun updateTraining(oldModel: TrainingLevelViewModel?, model: TrainingLevelViewModel) {
        lifecycleScope.launchHere {
            delay(600)
            binding.cardTraining.scale = 0f
            binding.cardTraining.setScaleVisibility(true, null, null)
            binding.cardTraining.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            if (oldModel != null && oldModel.level != model.level) {
                binding.training = oldModel
                binding.executePendingBindings()
                binding.rate.positiveMoveColor = color(R.color.correct_green_50)
                binding.rate.negativeMoveColor = color(R.color.wrong_red_50)
                if (model.level > oldModel.level) {
                    binding.rate.positiveMove = oldModel.level..model.level
                } else {
                    binding.rate.negativeMove = model.level..oldModel.level
                }
                ValueAnimator.ofFloat(oldModel.level, model.level)
                    .apply {
                        duration = 2000
                        startDelay = 2000
                        addUpdateListener {
                            binding.training = TrainingLevelViewModel(it.animatedValue as Float)
                            binding.executePendingBindings()
                            binding.cardTraining.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        }
                        start()
                    }
            } else {
                binding.training = model
                binding.executePendingBindings()
            }
        }
    }

    override fun showReconnectView(message: String) {
        // The disconnect event is logged only when the view goes from hidden to shown, not on each
        // message update.
        if (binding.reconnectView.visibility != View.VISIBLE) {
            AppUtils.logEvent("battleDisconnectEnter")
        }
        binding.reconnectView.visibility = View.VISIBLE
        (binding.ivReconnectBack.drawable as? WavesDrawable)?.run {
            if (!isRunning)
                start()
        }
        binding.tvMessage.text = message
    }

    override fun dismissReconnectView() {
        // Logged only when a visible reconnect view is dismissed, which pairs it with the enter
        // event.
        if (binding.reconnectView.visibility == View.VISIBLE) {
            AppUtils.logEvent("battleDisconnectCancel")
        }
        (binding.ivReconnectBack.drawable as? WavesDrawable)?.stop()
        binding.reconnectView.visibility = View.GONE
    }

    override fun updateSearchErrorState(show: Boolean) {
        binding.tvSearchError.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun pauseProgress() {
        progressAnimator?.pause()
    }

    override fun resumeProgress() {
        progressAnimator?.resume()
    }

    /**
     * Moves the bar from its current value to full in 400 ms, replacing the running timer
     * animation.
     */
    override fun completeProgress() {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(binding.progress.progress, binding.progress.maxProgress).apply {
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                binding.progress.progress = it.animatedValue as Float
            }
            start()
        }
    }

    /**
     * Stops the four search-header animations started in onCreate; drawables that are not
     * Animatable are skipped.
     */
    override fun cancelSearchAnim() {
        (binding.ivHeader1.drawable as? Animatable)?.stop()
        (binding.ivHeader2.drawable as? Animatable)?.stop()
        (binding.ivHeader3.drawable as? Animatable)?.stop()
        (binding.ivHeader4.drawable as? Animatable)?.stop()
    }

    /**
     * The search view is hidden before the dialog opens; the close broadcast handled in onCreate
     * shows it again.
     */
    override fun showFriendAwaitingTimeout() {
        binding.searchingView.visibility = View.GONE
        showDialog(InviteErrorDialog::class, null, buildTag(InviteErrorDialog::class))
    }

    override fun showFriendIsGone() {
        binding.searchingView.visibility = View.GONE
        showDialog(InviteErrorDialog::class, bundle("friendIsGone" to true), buildTag(InviteErrorDialog::class))
    }

    override fun vibrate() {
        ContextCompat.getSystemService(this, Vibrator::class.java)?.hapticVibrate(100, 250)
    }

    /**
     * Flies the tapped hint icon onto ivMyHint in 400 ms, then pops it 1 to 1.5 to 0 in 800 ms.
     * Only after the pop ends does the presenter get the hint type, or 0 when no hint model is
     * bound.
     */
    private fun applyHint(hintView: View) {
        lateinit var tx: ValueAnimator
        lateinit var scale: ValueAnimator
        tx = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener {
                // At a value of 1 the icon's left edge meets ivMyHint.left. The Y target works out
                // to cvTop.top + ivMyHint.top: with cvTop at 100 and height 300, and ivMyHint top
                // 50 and bottom 90, it is 400 - 40 - 210 = 150.
                hintView.translationX = (hintView.left - binding.ivMyHint.left) * -(it.animatedValue as Float)
                hintView.translationY = (hintView.top - (binding.cvTop.bottom - binding.ivMyHint.height -
                        (binding.cvTop.height - binding.ivMyHint.bottom))) * -(it.animatedValue as Float)
            }
        }
        scale = ValueAnimator.ofFloat(1f, 1.5f, 0f).apply {
            duration = 800
            addUpdateListener {
                val inc = it.animatedValue as Float
                hintView.scaleX = inc
                hintView.scaleY = inc
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    presenter.applyHint(
                        if (hintView.id == R.id.iv_hint_one)
                            binding.hints?.one?.type ?: 0
                        else
                            binding.hints?.two?.type ?: 0
                    )
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }
        // Played one after the other, so the pop begins only once the icon has arrived.
        AnimatorSet().apply {
            playSequentially(tx, scale)
            start()
        }
    }

    /**
     * Two emitters, one on each side at x -5 and 105 with mirrored angles, are layered on
     * vForeground and burst again every 6 s until the job is cancelled.
     */
    private fun startConfetti(): Job {
        val job = lifecycleScope.launchHere {
            val confettiLeft = ConfettiGravityController(this@BattleActivity,
                ConfettiDrawable(PointF(-5f, 10f), 40f, 30f))
            val confettiRight = ConfettiGravityController(this@BattleActivity,
                ConfettiDrawable(PointF(105f, 10f), -40f, -30f))
            // The controllers are released however the coroutine ends, whether by cancellation
            // from onStop or endGame or by lifecycle teardown.
            coroutineContext.job.invokeOnCompletion { confettiLeft.release(); confettiRight.release() }
            binding.vForeground.background = LayerDrawable(arrayOf(
                confettiLeft.confetti,
                confettiRight.confetti
            ))
            var iteration = 0
            while (true) {
                confettiLeft.gravityX = 0f
                confettiRight.gravityX = 0f
                confettiLeft.confetti.start()
                confettiRight.confetti.start()
                var totalTime = 0L
                // haptic ticks only accompany the first ten bursts
                repeat(if (iteration < 10) 10 else 0) {
                    binding.root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    delay(5)
                    totalTime += 5
                }
                iteration++
                delay(6000 - totalTime)
            }
        }
        // Clears the confetti layer from the foreground view once the job finishes.
        job.invokeOnCompletion { binding.vForeground.background = null }
        return job
    }

    /**
     * Fades out the shadow and the search view and fades the game back to full opacity, all in 400
     * ms. The overlay views are set to GONE only at the end of the fade so that they stay visible
     * while fading.
     */
    private fun hidePopup() {
        ObjectAnimator.ofFloat(binding.shadow, "alpha", binding.shadow.alpha, 0f).apply {
            duration = 400
            start()
        }
        ObjectAnimator.ofFloat(binding.gameView, "alpha", binding.gameView.alpha, 1f).apply {
            duration = 400
            start()
        }
        ObjectAnimator.ofFloat(binding.searchingView, "alpha", binding.searchingView.alpha, 0f).apply {
            duration = 400
            addCallbacks(onEnd = {
                binding.searchingView.visibility = View.GONE
                binding.shadow.visibility = View.GONE
            })
            start()
        }
    }

    /**
     * Dims the shadow to 0.8 rather than fully opaque and brings the search view to full opacity
     * in 400 ms. The views are made visible in the callback given to addCallbacks.
     */
    private fun showPopup() {
        ObjectAnimator.ofFloat(binding.shadow, "alpha", binding.shadow.alpha, 0.8f).apply {
            duration = 400
            start()
        }
        ObjectAnimator.ofFloat(binding.searchingView, "alpha", binding.searchingView.alpha, 1f).apply {
            duration = 400
            addCallbacks({
                binding.searchingView.visibility = View.VISIBLE
                binding.shadow.visibility = View.VISIBLE
            })
            start()
        }
    }
}
