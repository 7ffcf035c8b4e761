/*
 * Requests the user's own questions on the IO dispatcher each time load runs, which happens at
 * start and on every pull to refresh, and binds them as one view model.
 */
package com.briletec.artquiz.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.MyQuestionsAdapter
import com.briletec.artquiz.databinding.ActivitySuggestedQuestionsBinding
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.artquiz.server.DataService
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.viewmodels.MyQuestionViewModel
import com.briletec.artquiz.viewmodels.SuggestedQuestionsViewModel
import com.briletec.ui.utils.color
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The questions the user suggested; pulling the list down loads it again. */
class SuggestedQuestionsActivity : ToolbarActivity<ActivitySuggestedQuestionsBinding>(R.layout.activity_suggested_questions) {

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        binding.toolbar.setArrowColor2(color(R.color.picton_blue))
        binding.rvItems.adapter = MyQuestionsAdapter()
        // Each pull starts a new load, and a load still running is not cancelled.
        binding.srlItems.setOnRefreshListener { load() }
        load()
    }

    private fun load() = lifecycleScope.launchHere {
        val response = withContext(Dispatchers.IO) {
            DataService.questions(my = true).call<ApiResult<Array<QuestionModel>>>(null)
        }
        // The refresh spinner stops before the result is checked, so it also stops on failure.
        binding.srlItems.isRefreshing = false
        // If the list is missing, the error is shown and the previously bound model stays.
        val questions = response.data?.data ?: return@launchHere showError(response)
        binding.model = SuggestedQuestionsViewModel(questions.map { MyQuestionViewModel(it) })
    }
}
