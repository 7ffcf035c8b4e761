/*
 * Adapts a suggested question for a list row: title, image, difficulty and a coloured status
 * badge. toQuestionModel returns the wrapped model for callers that need it back.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.ColorDrawable
import com.briletec.artquiz.R
import com.briletec.artquiz.model.battles.QuestionModel
import com.briletec.artquiz.model.battles.QuestionStatus
import com.briletec.ui.utils.color
import com.briletec.ui.utils.string

/**
 * A question the player suggested, with its moderation status.
 */
data class MyQuestionViewModel(val question: QuestionModel, val status: QuestionStatus? = null) {
    val title get() = question.title
    val imageUrl get() = question.painting?.imageUrl
    /**
     * Level 0 or below hides the difficulty text.
     */
    val hasDifficulty get() = question.level > 0
    val difficulty get() = string(R.string.difficulty_template, question.level)
    val statusTitle get() = status?.let { string(it.titleId) }
    val statusBackground get() = status?.let {
        // Green when confirmed, blue while moderated, red for every other status. A null status
        // gives no badge at all.
        ColorDrawable(color(when (it) {
            QuestionStatus.CONFIRMED -> R.color.correct_green
            QuestionStatus.MODERATED -> R.color.picton_blue
            else -> R.color.wrong_red
        }))
    }

    fun toQuestionModel() = question
}
