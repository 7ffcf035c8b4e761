/*
 * Runs one single-player quiz round for a category and level. It loads up to sixteen questions,
 * sends them to the view one at a time, counts right and wrong answers, and saves progress on
 * exit. loadQuestions tries three sources in order: a JSON file restored when fromCache is true,
 * the companion's copy for the last category and level, and finally DataService.
 * data.currentQuestion holds the index of the next question to show. It starts at 1 because
 * loadQuestions shows index 0 itself. saveQuestions writes the current list to the same cache key
 * that loadQuestions(true) reads.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.managers.Categories
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.CategoryProgress
import com.briletec.artquiz.model.Question
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.server.UserService
import com.briletec.artquiz.views.SingleGameView
import com.briletec.requests.Request
import com.briletec.requests.data.Cache
import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
import com.briletec.ui.controls.ProgressMode
import com.briletec.utils.CacheManager
import com.briletec.utils.FileUtils
import com.briletec.utils.launchHere
import java.io.Serializable
import java.io.StringReader
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class SingleGamePresenter(private val categoryId: Int, private val level: Int, private val maxCompletedLevel: Int) :
    AppPresenter<SingleGameView>() {

    var data = Data(1, 0, 0, 1)
    var shuffleQuestions: List<Question>? = null

    override val hasContent: Boolean
        get() = shuffleQuestions != null

    val hasNext: Boolean
        get() = data.currentQuestion < (shuffleQuestions?.size ?: 0)

    val nextQuestion: Question?
        get() {
            // Peeks at the next question without advancing currentQuestion, unlike nextQuestion().
            return if (hasNext) shuffleQuestions?.get(data.currentQuestion) else null
        }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Starts a profile request whose result is thrown away here.
        updateUser()
    }

    private fun updateUser() = presenterScope.launch(Dispatchers.IO) {
        UserService.profile().call<ApiResult<UserModel>>(null)
    }

    fun loadQuestions(fromCache: Boolean) = presenterScope.launchHere {
        if (fromCache) {
            CacheManager.getString(KEY_CURRENT_SINGLE_GAME_QUESTIONS)?.let {
                shuffleQuestions = Serializer[JsonSerializer::class]?.read<Array<Question>>(StringReader(it))?.toList()
            }
            // A restored list returns early, so initNextQuestion is not called and the companion
            // cache is left unchanged.
            if (shuffleQuestions != null) return@launchHere
        }

        // Questions held in memory are reused only when both categoryId and level match the
        // previous load in this process.
        val questions = (if (lastCategoryId == categoryId && lastLevel == level) lastQuestions else null)
            ?: withContext(Dispatchers.IO) {
                val request = DataService.questions(categoryId = categoryId, level = level)
                // A response already in CacheManager is read as STATIC. Otherwise the request
                // skips caching.
                request.cachingMode = if (CacheManager.containsKey(request.cacheKey)) Cache.STATIC else Cache.NONE
                // Only a list served from the cache is shuffled, so a repeated game does not
                // replay the same order. A null result ends the launch before any state changes.
                request.call<ApiResult<Array<Question>>>(this@SingleGamePresenter).result<Array<Question>>()?.toList()
                    ?.let { if (request.cachingMode == Cache.STATIC) it.shuffled() else it }
            } ?: return@launchHere
        // keeps the questions with indices 0..15
        shuffleQuestions = questions.toList().filterIndexed { index, _ -> index <= 15 }
        shuffleQuestions?.getOrNull(0)?.let { viewState.initNextQuestion(it) }

        lastCategoryId = categoryId
        lastLevel = level
        // Stores copies of each question and its answers, so later changes to the live list, such
        // as lockAnswers, do not reach the reused list.
        lastQuestions = shuffleQuestions?.map {
            it.copy(answers = it.answers?.map { answer -> answer.copy() })
        }
    }.withProgress()

    /**
     * Uses GlobalScope, so the write is not cancelled with presenterScope when the presenter is
     * destroyed.
     */
    fun saveQuestions() = GlobalScope.launchHere {
        val shuffleQuestions = this@SingleGamePresenter.shuffleQuestions ?: return@launchHere
        // cached for ten years
        val file = CacheManager.createEmptyFile(KEY_CURRENT_SINGLE_GAME_QUESTIONS, Request.CACHE_10_YEARS, ".data")
            ?: return@launchHere
        val json = Serializer[JsonSerializer::class]?.write(shuffleQuestions) ?: return@launchHere
        FileUtils.writeFile(file, json)
    }

    fun nextQuestion() {
        shuffleQuestions?.let {
            // Callers must check hasNext first. With 16 questions, the call after index 15 throws.
            val question = it[data.currentQuestion++]
            question.lockAnswers = false
            viewState.initNextQuestion(question)
        }
    }

    fun processAnswer(isCorrect: Boolean) {
        if (isCorrect) data.correctCount++ else data.incorrectCount++
    }

    /**
     * levelToSave is the largest of the current level (or level minus one if not completed),
     * maxCompletedLevel and the stored level. For example, level 5 not completed,
     * maxCompletedLevel 3 and stored level 4 give 4. Completing the level gives 5.
     */
    fun saveProgressAndExit(levelCompleted: Boolean = false) = presenterScope.launchHere {
        val progress = Categories.extractFromDeferred(categoryId)
        val defaultCorrectAnswers = progress?.correctAnswers ?: 0
        val defaultIncorrectAnswers = progress?.incorrectAnswers ?: 0
        val levelToSave = max(
            max(if (levelCompleted) level else level - 1, maxCompletedLevel),
            progress?.level ?: 0
        )
        val success = withContext(Dispatchers.IO) {
            UserService.saveProgress(
                categoryId,
                levelToSave,
                data.correctCount + defaultCorrectAnswers,
                data.incorrectCount + defaultIncorrectAnswers
            ).call<ApiResult<Any>>(this@SingleGamePresenter).isSuccess
        }

        // On a failed request, the same totals are passed to Categories.postSaveProgress. The view
        // exits whether or not the save succeeded.
        if (!success) {
            Categories.postSaveProgress(
                CategoryProgress(
                    categoryId,
                    levelToSave,
                    data.correctCount + defaultCorrectAnswers,
                    data.incorrectCount + defaultIncorrectAnswers
                )
            )
        }
        viewState.exit()
    }.withProgress(ProgressMode.ACTION)

    /**
     * Session counters for the round. The class is Serializable, so it can be stored with the
     * presenter's state.
     */
    class Data(var chanceCount: Int, var correctCount: Int, var incorrectCount: Int, var currentQuestion: Int) :
        Serializable

    companion object {
        private const val KEY_CURRENT_SINGLE_GAME_QUESTIONS = "key-current-single-game-questions"
        /**
         * Companion fields are shared by every presenter instance for the life of the process.
         */
        private var lastQuestions: List<Question>? = null
        private var lastCategoryId: Int = -1
        private var lastLevel = -1
    }
}
