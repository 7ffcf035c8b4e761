/*
 * Shows one battle question read from the launching Intent. onCreate sets up edge-to-edge insets,
 * the toolbar title and back-arrow color, and the answers list adapter and divider, then gives the
 * QuestionModel to the data-binding layout. Moxy injects the presenter, but this class makes no
 * calls to it.
 */
package com.briletec.artquiz.screens

import android.os.Bundle
import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.BattleAnswersAdapter
import com.briletec.artquiz.databinding.ActivityQuestionPreviewBinding
import com.briletec.artquiz.decorations.AnswerDividerDecoration
import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.artquiz.presenters.QuestionPreviewPresenter
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.artquiz.views.QuestionPreviewView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.string
import com.briletec.utils.getObject
import moxy.presenter.InjectPresenter

class QuestionPreviewActivity :
    ToolbarActivity<ActivityQuestionPreviewBinding>(R.layout.activity_question_preview),
    QuestionPreviewView {

    //region MVP
    @InjectPresenter
    lateinit var presenter: QuestionPreviewPresenter
    //endregion

    private val model get() = intent.getObject<QuestionModel>("model")
    /**
     * The title comes from the "androidx.browser.browseractions.TITLE" extra when it is present,
     * and falls back to the localized preview string otherwise.
     */
    private val previewTitle
        get() = intent.getStringExtra("androidx.browser.browseractions.TITLE") ?: string(R.string.preview)

    //region Interface
    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        window.setupEdgeToEdgeAsGenerale(binding.vBottom)

        supportActionBar?.setTitle(previewTitle)
        binding.toolbar.setArrowColor2(color(R.color.picton_blue))
        binding.rvAnswers.adapter = BattleAnswersAdapter(this)
        binding.rvAnswers.addItemDecoration(AnswerDividerDecoration())

        // The model getter deserializes the extra again on each access, so this line is its only
        // read here.
        binding.model = model
    }
    //endregion
}
