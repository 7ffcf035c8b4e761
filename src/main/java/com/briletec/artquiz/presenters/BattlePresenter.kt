/*
 * Runs one two-player quiz battle over a websocket, from matchmaking or a friend invite through
 * questions, hints, answers and the end result. The socket's text events are parsed in
 * onEventReceive and sent to handlers, which update the shared game state (gameInfo,
 * currentQuestion, hints, the answer maps) and then push it to BattleView. Answers and hint use go
 * back to the server through the same socket. initFromSavedStateOrLoad must be called after
 * creation, since it is the only place that opens the socket. A 20-second reconnect countdown runs
 * whenever the rival leaves or the link drops without a close code; it ends the game if it runs
 * out.
 */
package com.briletec.artquiz.presenters

import android.graphics.drawable.Drawable
import com.briletec.artquiz.R
import com.briletec.artquiz.managers.EventScanner
import com.briletec.artquiz.managers.InviteScanner
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.NotificationModel
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.AnswerState
import com.briletec.artquiz.model.battles.AvatarModel
import com.briletec.artquiz.model.battles.BattleAnswerModel
import com.briletec.artquiz.model.battles.EndGameModel
import com.briletec.artquiz.model.battles.EventType
import com.briletec.artquiz.model.battles.FromEvent
import com.briletec.artquiz.model.battles.GameHintResultModel
import com.briletec.artquiz.model.battles.GameInfoModel
import com.briletec.artquiz.model.battles.GameResultModel
import com.briletec.artquiz.model.battles.GameUseHintModel
import com.briletec.artquiz.model.battles.InviteModel
import com.briletec.artquiz.model.battles.QuestionAnswerModel
import com.briletec.artquiz.model.battles.QuestionGameModel
import com.briletec.artquiz.model.battles.ToEvent
import com.briletec.artquiz.model.battles.UserGameState
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.screens.BattleIn
import com.briletec.artquiz.server.BattlesService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.utils.AppUtils
import com.briletec.artquiz.utils.AvatarLoader
import com.briletec.artquiz.utils.plural
import com.briletec.artquiz.viewmodels.HintViewModel
import com.briletec.artquiz.viewmodels.TrainingLevelViewModel
import com.briletec.artquiz.viewmodels.UsersViewModel
import com.briletec.artquiz.views.BattleView
import com.briletec.requests.Request
import com.briletec.requests.data.Cache
import com.briletec.requests.websockets.WsRequest
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string
import com.briletec.utils.ConnectionObserver
import com.briletec.utils.ReflectionUtils.TypeReference
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import com.briletec.utils.launchUI
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class BattlePresenter(val args: BattleIn) : AppPresenter<BattleView>() {

    /**
     * Training progress read before the game starts. onEndGame shows it as the starting point of
     * the level card.
     */
    var trainingRatingBefore: Float? = null

    private var playerAvatarHash: String? = null

    private var rivalAvatarHash: String? = null

    val hasGame: Boolean
        get() = gameInfo != null

    val isEndGame: Boolean
        get() = endGame != null

    /**
     * The setter also publishes game presence to hasGameFlow, tells the socket which game it
     * belongs to, and stops the friend-join timeout once a game exists.
     */
    var gameInfo: GameInfoModel? = null
        private set(value) {
            field = value
            hasGameFlow.value = value != null
            webSocket.gameId = field?.id
            if (field != null) friendTimeOutJob?.cancel()
        }

    private val lobbyId get() = args.lobbyId

    fun isInviteGame() = lobbyId != null

    private fun isInvited() = args.isInvited

    /**
     * Builds the invite message only for invite games and only after the profile has loaded. A
     * missing name or URL becomes an empty string in the template.
     */
    private fun getShareUrl(): String? {
        if (!isInviteGame()) return null
        val user = user ?: return null
        return string(
            R.string.invite_template,
            user.name ?: "",
            InviteScanner.buildInviteUrl(InviteModel(lobbyId, user.name, user.avatar)) ?: ""
        )
    }

    var user: UserModel? = null
        private set
    var endGame: Array<EndGameModel>? = null
    private var friendTimeOutJob: Job? = null
    private var timeoutJob: Job? = null

    /**
     * Configured at construction but not connected here; the connect calls happen in
     * initFromSavedStateOrLoad. isTraining is only assigned when true, so the socket keeps its own
     * default otherwise. Reopening the socket hides any reconnect countdown.
     */
    private val webSocket = BattlesService.connect().apply {
        lobbyId = this@BattlePresenter.lobbyId
        if (args.isTraining) isTraining = args.isTraining
        onReceive = ::onEventReceive
        setOnClosed(::onConnectionClosed)
        onOpen = { stopReconnectionViewTimer() }
    }

    /**
     * The rival is the first game user whose id differs from the signed-in user's id.
     */
    fun getRivalAvatarUrl(): String? {
        return gameInfo?.users?.firstOrNull {
            Settings.user?.id != it.id
        }?.avatarUrl
    }

    private var usersViewModel: UsersViewModel? = null

    private val playerAvatar = AvatarLoader()
    private val rivalAvatar = AvatarLoader()

    private var playerAvatarDrawable: Drawable = drawable(R.drawable.ic_profile_placeholder)

    private var rivalAvatarDrawable: Drawable = drawable(R.drawable.ic_profile_placeholder)

    /**
     * Placeholder opponent with id -1, shown beside the player until real game info arrives. Its
     * label depends on whether this is a friend invite or a random match.
     */
    private val anyUser = UserModel(
        id = -1,
        name = string(if (isInviteGame()) R.string.friend else R.string.random_user)
    )

    private val hints = HintViewModel(null, null)

    var currentQuestion: QuestionGameModel? = null

    /**
     * Wall-clock milliseconds when the current reconnect countdown began; null while no countdown
     * is running.
     */
    private var startPauseTime: Long? = null
    private var pauseTimeJob: Job? = null

    /**
     * Counts answer results where this player's answer was wrong; it is only incremented in
     * onAnswer.
     */
    var incorrectAnswersCount = 0
        private set
    var questionCount = 0
        private set
    var isRivalLeftGame = false
    /**
     * Both maps are keyed by question id and hold the chosen answer id, filled when a question's
     * results arrive.
     */
    val playerAnswers = HashMap<Int, Int>()
    val rivalAnswers = HashMap<Int, Int>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The flow is shared by every presenter instance, so each new screen resets it before any
        // game exists.
        hasGameFlow.value = false

        viewState.showHints(hints)

        // With no game info and no earlier view model yet, this shows an empty player list.
        updateUsers()
        startFriendTimeoutIfNeeded()

        if (args.isTraining) loadTrainingLevelBefore()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling the socket here means no further events reach the handlers after the
        // presenter is gone.
        webSocket.cancel()
    }

    /**
     * Loads the progress on the IO dispatcher and keeps it for the end-of-game card.
     */
    private fun loadTrainingLevelBefore() = presenterScope.launchHere {
        trainingRatingBefore = withContext(Dispatchers.IO) { getRatingBeforeTraining() }
    }

    /**
     * Restores a screen from saved state, or starts loading when there is none. Exactly one branch
     * of the second when runs, in this priority: a finished game, a game with a current question,
     * a game alone, and finally a plain search.
     */
    fun initFromSavedStateOrLoad(
        user: UserModel?,
        gameInfo: GameInfoModel?,
        currentQuestion: QuestionGameModel?,
        endGame: List<EndGameModel>?,
        isRivalLeftGame: Boolean,
        rivalUsedHints: IntArray?,
        trainingLevelBefore: Float?
    ) {
        val endGameArr = endGame?.toTypedArray()

        this.isRivalLeftGame = isRivalLeftGame
        // gameInfo is set before the branches so that the setter stops the friend timeout and
        // gives the socket its game id.
        this.gameInfo = gameInfo
        // Copied into a mutable list because onGetHint appends to it.
        rivalUsedHints?.apply { this@BattlePresenter.rivalUsedHints = toMutableList() }

        when {
            user != null -> initUser(user)
            else -> loadProfile()
        }

        when {
            // A finished game is only redisplayed; the socket is not reconnected.
            endGameArr != null -> {
                viewState.cancelSearchAnim()
                onEndGame(endGameArr)
            }
            currentQuestion != null && gameInfo != null -> {
                onGameInfoReceived(gameInfo)
                // The restored start becomes "now" in epoch seconds, but never later than the
                // question's end. For example, with end=1000 and now=1200, start becomes 1000, so
                // the progress bar shows time already up.
                currentQuestion.start = (System.currentTimeMillis() / 1000).coerceAtMost(currentQuestion.end)
                onNewQuestion(currentQuestion)
                // A socket that is not connected or connecting is reconnected. Otherwise, if the
                // rival had left, the pause is re-entered so the reconnect countdown shows again.
                if (webSocket.state !in listOf(
                        WsRequest.State.CONNECTED,
                        WsRequest.State.CONNECTING
                    )
                )
                    presenterScope.launchHere { webSocket.connect() }
                else if (isRivalLeftGame) onPause()
                updateRivalHints()
            }
            gameInfo != null -> {
                onGameInfoReceived(gameInfo)
                if (webSocket.state !in listOf(
                        WsRequest.State.CONNECTED,
                        WsRequest.State.CONNECTING
                    )
                ) {
                    presenterScope.launchHere { webSocket.connect() }
                } else if (isRivalLeftGame) onPause()
                updateRivalHints()
            }

            // No game yet: connecting starts or resumes the opponent search.
            webSocket.state !in listOf(WsRequest.State.CONNECTED, WsRequest.State.CONNECTING) -> {
                presenterScope.launchHere { webSocket.connect() }
            }
        }
    }

    /**
     * Restarts the waiting timer, but only before a game exists. The inviting player eventually
     * sees the awaiting-friend timeout, and an invited player sees the friend-is-gone message. For
     * random matches neither branch applies, so the coroutine ends at once.
     */
    fun startFriendTimeoutIfNeeded() {
        friendTimeOutJob?.cancel()

        if (hasGame) return

        friendTimeOutJob = presenterScope.launchUI {
            when {
                isInviteGame() && !isInvited() -> {
                    delay(PARTICIPANT_JOIN_TIMEOUT)

                    viewState.showFriendAwaitingTimeout()
                }
                isInviteGame() -> {
                    delay(PARTICIPANT_JOIN_TIMEOUT_USER)

                    viewState.showFriendIsGone()
                }
            }
        }
    }

    fun shareInviteUrlIfNeeded() {
        // Only the inviting side shares a link; the invited player already came from one.
        if (isInvited()) return

        val shareUrl = getShareUrl() ?: return

        viewState.shareInviteUrl(shareUrl)
    }

    /**
     * Logs the hint, marks the matching hint in gameInfo as applied, redraws the hints and tells
     * the server. The result arrives later as a HINT event handled in onGetHint.
     */
    fun applyHint(hint: Int) {
        val question = currentQuestion

        AppUtils.logEvent("battleQuestionHint", bundle(
            "questionId" to question?.id?.toString(),
            "hintType" to when (hint) {
                HINT_BOT -> "botHelp"
                HINT_FIFTY_FIFTY -> "fiftyFifty"
                else -> ""
            }
        ))

        this@BattlePresenter.gameInfo?.hints?.find{ it.type == hint } ?.applied = true
        viewState.showHints(hints)

        // If the event cannot be serialised, nothing is sent. The question id falls back to 0 when
        // no question is showing.
        webSocket.send(
            ToEvent(
                type = EventType.HINT,
                data = GameUseHintModel(
                    type = hint,
                    questionId = currentQuestion?.id ?: 0
                )
            ).write() ?: return
        )
    }

    var rivalUsedHints: MutableList<Int> = mutableListOf()

    /**
     * Fetches the profile on IO. On success it shows the user and offers the invite link.
     */
    private fun loadProfile() = presenterScope.launchHere {
        val profile = withContext(Dispatchers.IO) { getProfile() }
        profile?.let {
            initUser(it)
            shareInviteUrlIfNeeded()
        }
    }

    /**
     * The player and placeholder are only shown while no game exists, so real game users are not
     * overwritten.
     */
    private fun initUser(user: UserModel) {
        this.user = user
        if (gameInfo == null) {
            updateUsers(listOf(user, anyUser))
            loadPlayerAvatar(user.avatarModel)
        }
    }

    /**
     * Users come from, in order: the game, the previous view model, or an empty list. The view
     * model is rebuilt each time so it carries the latest avatar drawables and hashes.
     */
    private fun updateUsers(
        users: List<UserModel> = gameInfo?.users ?: usersViewModel?.users ?: listOf(),
        isEndGame: Boolean = false
    ) {
        usersViewModel = UsersViewModel(
            users = users,
            endGame = isEndGame,
            lobbyId = lobbyId,
            isInvited = isInvited(),
            playerAvatar = playerAvatarDrawable,
            playerAvatarHash = playerAvatarHash,
            rivalAvatar = rivalAvatarDrawable,
            rivalAvatarHash = rivalAvatarHash
        )
        // usersViewModel was assigned on the line above, so it is non-null here.
        viewState.showPlayers(usersViewModel!!)
    }

    /**
     * Each emission updates the hash. The drawable is replaced only when the emission carries an
     * image, so the previous one (at first the placeholder) stays otherwise. The players are
     * redrawn after every emission.
     */
    private fun loadPlayerAvatar(avatarModel: AvatarModel?) = presenterScope.launchHere {
        playerAvatar.reloadAvatar(avatarModel).collect {
            playerAvatarHash = it.hash
            it.image?.let { drawable -> playerAvatarDrawable = drawable }
            updateUsers()
        }
    }

    private fun loadRivalAvatar(avatarModel: AvatarModel?) = presenterScope.launchHere {
        rivalAvatar.reloadAvatar(avatarModel).collect {
            rivalAvatarHash = it.hash
            it.image?.let { drawable -> rivalAvatarDrawable = drawable }
            updateUsers()
        }
    }

    /**
     * Events that fail to parse, or whose data cannot be read, are dropped. PING is answered with
     * a PONG that echoes the same data, and unlisted types are ignored.
     */
    private fun onEventReceive(event: String) {
        val e = FromEvent.read(event) ?: return
        when(e.type) {
            EventType.PING -> {
                webSocket.send(ToEvent(
                    type = EventType.PONG,
                    data = e.data<Any>()
                ).write() ?: return)
            }
            EventType.GAME_INFO -> onGameInfoReceived(e.data<GameInfoModel>() ?: return)
            EventType.QUESTION -> onNewQuestion(e.data<QuestionGameModel>() ?: return)
            EventType.EVENT_RESULT -> onAnswer(e.data<Array<GameResultModel>>() ?: return)
            EventType.PAUSE -> onPause()
            EventType.RESUME -> onResume()
            EventType.END_GAME -> onEndGame(e.data<Array<EndGameModel>>() ?: return)
            EventType.HINT -> onGetHint(e.data<GameHintResultModel>() ?: return)
            else -> { }
        }
    }

    /**
     * A normal close (1000, the WebSocket normal-closure code) before any end-game result counts
     * as a loss. Any other non-null code is ignored. A null code means the link failed: the search
     * error is flagged when the device is offline, and during a game the reconnect countdown
     * starts with LOST as the outcome.
     */
    private fun onConnectionClosed(code: Int?, t: Throwable?) {
        if (code == CLOSE_NORMAL && endGame == null)
            gameInfo?.id?.let { viewState.endGame(it, UserGameState.LOST) }

        if (code != null) return

        if (!ConnectionObserver.hasConnection) viewState.updateSearchErrorState(true)

        if (gameInfo != null) {
            pauseTimeJob?.cancel()
            pauseTimeJob = startReconnectViewTimer(UserGameState.LOST)
        }
    }

    /**
     * Marks the chosen answer SELECTED and the others NORMAL, keeps answers hidden by fifty-fifty
     * as GONE, and locks all answers and hints until results arrive. If the event cannot be
     * written, it returns before redrawing.
     */
    fun selectAnswer(answer: BattleAnswerModel) {
        val question = currentQuestion ?: return

        question.answers.apply {
            forEach {
                if (it.state != AnswerState.GONE)
                    it.state = if (it.id == answer.id) AnswerState.SELECTED else AnswerState.NORMAL
                it.lockAnswers = true
            }
        }
        hints.isClickable = false

        webSocket.send(
            ToEvent(
                type = EventType.QUESTION_ANSWER,
                data = QuestionAnswerModel(question.id, answer.id)
            ).write() ?: return
        )

        viewState.showQuestion(question)
        viewState.showHints(hints)
    }

    private fun onGameInfoReceived(info: GameInfoModel) {
        // The invite-success event is logged only on the inviting side.
        if (isInviteGame() && !isInvited())
            AppUtils.logEvent("inviteFriendSuccess")

        gameInfo = info
        // Hint slots one and two take the first two hints of the game; either is null when there
        // are fewer.
        hints.one = info.hints?.getOrNull(0)
        hints.two = info.hints?.getOrNull(1)
        viewState.showHints(hints)

        updateUsers(info.users)
        // The player's avatar comes from the user matching the signed-in id, and the rival's from
        // the first other user.
        loadPlayerAvatar(info.users?.find { Settings.user?.id == it.id }?.avatarModel)
        loadRivalAvatar(info.users?.find { Settings.user?.id != it.id }?.avatarModel)
        viewState.vibrate()
        // The search animation stops one second after the match is shown.
        presenterScope.launchUI {
            delay(1000)
            viewState.cancelSearchAnim()
        }
    }

    private fun onNewQuestion(question: QuestionGameModel) {
        // questionCount counts every question received, and the analytics event fires only for the
        // first.
        if (questionCount == 0) AppUtils.logEvent("battleQuestionEnter")
        questionCount++
        currentQuestion = question
        hints.isClickable = true

        // A new question means the game is running again, so any reconnect countdown is dismissed.
        stopReconnectionViewTimer()

        viewState.showQuestion(question)
        viewState.startProgress(question.start, question.end)
        viewState.showHints(hints)
    }

    /**
     * Applies one question's results. If this player's result or a second result is missing, or no
     * question is showing, it stops early; the incorrect count and the log still happen first.
     * Points are sent to the view only when they change.
     */
    private fun onAnswer(answers: Array<GameResultModel>) {
        val me = Settings.user
        val mine = answers.find { it.userId == me?.id } ?: return

        if (!mine.isCorrect) incorrectAnswersCount++

        AppUtils.logEvent("battleQuestionAnswer", bundle(
            "questionId" to currentQuestion?.id?.toString(),
            "isCorrect" to mine.isCorrect.toString()
        ))

        // The rival's result is any entry that is not the same object as this player's result.
        val others = answers.find { it !== mine } ?: return

        val question = currentQuestion ?: return

        playerAnswers[question.id] = mine.answerId
        rivalAnswers[question.id] = others.answerId

        // Each answer is CORRECT if some result picked it and was right, INCORRECT if picked and
        // wrong, and NORMAL otherwise. For example, if the player picks 3 wrongly and the rival
        // picks 5 rightly, 3 becomes INCORRECT and 5 becomes CORRECT with rivalAnswer set.
        question.answers.forEach {
            val current = answers.find { a -> a.answerId == it.id }
            it.state = when {
                current?.isCorrect == true -> AnswerState.CORRECT
                current?.isCorrect == false -> AnswerState.INCORRECT
                else -> AnswerState.NORMAL
            }
            it.rivalAnswer = it.id == others.answerId
            it.lockAnswers = true
        }

        val users = gameInfo?.users ?: return
        val currentUser = users.find { it.id == me?.id } ?: return
        val rivalUser = users.find { it !== currentUser } ?: return

        hints.isClickable = false

        viewState.completeProgress()
        viewState.showQuestion(question)
        viewState.showHints(hints)

        if (currentUser.points != mine.points) {
            currentUser.points = mine.points
            viewState.changePoints(currentUser.id, mine.points)
        }

        if (rivalUser.points != others.points) {
            rivalUser.points = others.points
            viewState.changePoints(rivalUser.id, others.points)
        }
    }

    /**
     * The rival left: the question timer freezes and the countdown starts, ending in a WON state
     * if it runs out.
     */
    private fun onPause() {
        isRivalLeftGame = true
        viewState.pauseProgress()
        pauseTimeJob?.cancel()
        pauseTimeJob = startReconnectViewTimer(UserGameState.WON)
    }

    private fun onResume() {
        // Clearing the start time makes the next pause count down from a full 20 seconds again.
        startPauseTime = null
        isRivalLeftGame = false
        viewState.resumeProgress()
        stopReconnectionViewTimer()
    }

    /**
     * Stores the result so that isEndGame is true, then shows the final state. The steps stop
     * quietly when this player's stats, state, game or users are missing.
     */
    private fun onEndGame(endGame: Array<EndGameModel>) = presenterScope.launchHere {
        this@BattlePresenter.endGame = endGame
        val me = Settings.user
        val myStats = endGame.find { it.userId == me?.id } ?: return@launchHere
        val state = myStats.state ?: return@launchHere
        val stateName = state.name.lowercase(Locale.getDefault())

        AppUtils.logEvent("battleResultsEnter", bundle(
            "winState" to stateName
        ))

        stopReconnectionViewTimer()

        val game = gameInfo ?: return@launchHere
        val users = game.users ?: return@launchHere
        updateUsers(users, true)
        viewState.endGame(this@BattlePresenter.gameInfo?.id ?: 0, state)

        // Extra points from hints become a notification at the head of the list. Below 100 points,
        // the 50 icon and the single-hint text are used; otherwise the 100 icon and the plural
        // text. For example, 50 points gives the 50 icon.
        if (myStats.hintPoints > 0) {
            val hintPoints = myStats.hintPoints
            EventScanner.addCustomToHead(
                NotificationModel(
                    id = -1,
                    title = plural(R.plurals.plus_points_template, hintPoints, hintPoints),
                    text = string(
                        if (hintPoints < 100) R.string.hint_extra_points_template else R.string.hints_extra_points_template,
                        plural(R.plurals.points_template, hintPoints, hintPoints)
                    ),
                    image = (if (hintPoints < 100) R.drawable.ic_hint_50_circle else R.drawable.ic_hint_100_circle).toString(),
                    date = System.currentTimeMillis() / 1000
                )
            )
        }

        // A training shows its level card, from the progress read before the game to the one after.
        if (args.isTraining) withContext(Dispatchers.IO) { getRatingBeforeTraining() }?.let {
            // The "after" value is the progress read again after the game. The "before" card is
            // null if the first read has not finished.
            viewState.updateTraining(trainingRatingBefore?.let(::TrainingLevelViewModel), TrainingLevelViewModel(it))
        }
    }

    /**
     * A rival's hint is recorded and shown as an indicator. The player's own bot hint marks the
     * returned answers as HINT. The own fifty-fifty hint marks every answer not returned as GONE,
     * so the returned list is what stays visible. Other types change nothing.
     */
    private fun onGetHint(hint: GameHintResultModel) {
        val me = Settings.user
        if (hint.userId != me?.id) {
            rivalUsedHints.add(hint.type)
            updateRivalHints()
            val info = gameInfo ?: return
            info.hints?.find { it.type == hint.type } ?.let { viewState.showRivalHint(it) }
            return
        }

        when(hint.type) {
            HINT_BOT -> {
                hint.answers.forEach { h ->
                    currentQuestion?.answers?.find { it.id == h.id }
                        ?.state = AnswerState.HINT
                }
                viewState.showQuestion(currentQuestion ?: return)
            }
            HINT_FIFTY_FIFTY -> {
                val answersId = hint.answers.map { it.id }
                currentQuestion?.answers?.forEach {
                    if (it.id !in answersId)
                        it.state = AnswerState.GONE
                }
                viewState.showQuestion(currentQuestion ?: return)
            }
        }
    }

    /**
     * Each rival indicator lights when the rival has used the hint type held in that slot of the
     * game's hints.
     */
    private fun updateRivalHints() {
        val info = gameInfo ?: return
        val infoHints = info.hints ?: return
        val one = rivalUsedHints.find { infoHints.getOrNull(0)?.type == it }
        val two = rivalUsedHints.find { infoHints.getOrNull(1)?.type == it }
        viewState.updateRivalHints(one != null, two != null)
    }

    // Counts down the 20 seconds given to reconnect, then ends the game with autoState
    private fun startReconnectViewTimer(autoState: UserGameState) = presenterScope.launchHere {
        // An existing start time is kept, so a second timer continues the same countdown. For
        // example, a restart 7 seconds into a pause shows 13, not 20.
        if (startPauseTime == null) startPauseTime = System.currentTimeMillis()
        // Any pending delayed end from an earlier countdown is dropped.
        timeoutJob?.cancel()

        while (true) {
            val current = System.currentTimeMillis()
            // The loop stops once stopReconnectionViewTimer clears the start time.
            val start = startPauseTime ?: break
            // Whole seconds elapsed are subtracted from 20 and floored at 0. For example, 12500 ms
            // elapsed gives 12 seconds, leaving 8.
            val secondsLeft = maxOf(0L, 20 - (current - start) / 1000)

            viewState.showReconnectView(
                string((if (autoState == UserGameState.WON) R.string.battle_rival_reconnect else R.string.battle_reconnect), secondsLeft))

            // The end is scheduled once per countdown, even though the loop keeps running at zero.
            if (timeoutJob?.isActive != true && secondsLeft == 0L) {
                timeoutJob = delayEndGame(autoState)
            }

            // The text is refreshed five times a second.
            delay(200)
        }
    }

    /**
     * One second after the countdown reaches zero, the view is told the game ended with the given
     * state, and the countdown is torn down.
     */
    private fun delayEndGame(state: UserGameState) = presenterScope.launchUI {
        delay(1000)
        viewState.endGame(gameInfo?.id ?: 0, state)
        stopReconnectionViewTimer()
        timeoutJob?.cancel()
    }

    /**
     * Stops the countdown loop, resets its start and hides the reconnect view; it is harmless when
     * no countdown is running.
     */
    private fun stopReconnectionViewTimer() {
        pauseTimeJob?.cancel()
        startPauseTime = null
        viewState.dismissReconnectView()
    }

    companion object {
        private const val CLOSE_NORMAL = 1000
        /**
         * Hint type ids, compared with incoming hint types and sent in GameUseHintModel.
         */
        private const val HINT_BOT = 1
        private const val HINT_FIFTY_FIFTY = 2

        // How long the inviting player waits for a friend, in ms
        private const val PARTICIPANT_JOIN_TIMEOUT = 600000L
        // How long an invited player waits for the game to start, in ms
        private const val PARTICIPANT_JOIN_TIMEOUT_USER = 10000L

        /**
         * Lives in the companion object, so it is one value for the whole process rather than one
         * per presenter. Each gameInfo assignment overwrites it.
         */
        private val hasGameFlow = MutableStateFlow(false)
        fun getHasGame() = hasGameFlow
    }
}

/**
 * Requests the profile with no progress indicator and static caching. TypeReference captures the
 * generic ApiResult type so the response can be parsed, and result() unwraps it.
 */
internal suspend fun BattlePresenter.getProfile(): UserModel? {
    val request = UserService.profile()

    request.progressMode = Request.PROGRESS_NONE
    request.cachingMode = Cache.STATIC

    val response = request.call<ApiResult<UserModel>>(this, object : TypeReference<ApiResult<UserModel>>(){}.superType)

    return response.result()
}

/**
 * Called both before a training (loadTrainingLevelBefore) and after it (onEndGame). Each call
 * reads the profile's current trainingProgress, with the request's default progress and caching
 * modes.
 */
internal suspend fun BattlePresenter.getRatingBeforeTraining(): Float? {
    val request = UserService.profile()

    val response = request.call<ApiResult<UserModel>>(null, object : TypeReference<ApiResult<UserModel>>(){}.superType)

    return response.result()?.trainingProgress
}
