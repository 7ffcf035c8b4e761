/*
 * Loads a battle's questions on the IO dispatcher when the first view attaches. It then writes
 * both players' stored answers and the rival avatar URL into each question. Finally it passes the
 * list to the view, with the whole job wrapped by withProgress.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.artquiz.model.result
import com.briletec.artquiz.server.BattlesService
import com.briletec.artquiz.views.BattleQuestionsView
import com.briletec.utils.ReflectionUtils.TypeReference
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class BattleQuestionsPresenter(
    val gameId: Int,
    private val answers: HashMap<Int, Int>?,
    private val rivalAnswers: HashMap<Int, Int>?,
    private val rivalAvatarUrl: String?
) : AppPresenter<BattleQuestionsView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        load()
    }

    fun load(): Job = presenterScope.launchHere {
        val result = withContext(Dispatchers.IO) {
            val call = BattlesService.questions(gameId)
            // The anonymous TypeReference subclass supplies the full generic response type through
            // superType, and result() then unwraps the array, which can be null.
            val response = call.call<ApiResult<Array<QuestionModel>>>(this@BattleQuestionsPresenter, object : TypeReference<ApiResult<Array<QuestionModel>>>(){}.superType)
                .result()

            response?.toMutableList()
        } ?: return@launchHere

        val questions = result

        for (question in questions) {
            question.previewIsCorrectOnly = false
            // When a map is null or has no entry for the question id, that answer is set to null.
            question.playerAnswer = this@BattleQuestionsPresenter.answers?.get(question.id)
            question.rivalAnswer = this@BattleQuestionsPresenter.rivalAnswers?.get(question.id)
            question.rivalAvatarUrl = this@BattleQuestionsPresenter.rivalAvatarUrl
        }

        viewState.init(questions)
    }.withProgress()
}
