package com.briletec.artquiz.model.battles

import android.graphics.drawable.Drawable
import com.briletec.artquiz.R
import com.briletec.artquiz.model.Answer
import com.briletec.artquiz.model.PaintingModel
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.tintId
import java.io.Serializable

/**
 * Single question model
 * @property id id of the question
 * @property categoryId id of the category
 * @property title title of the question
 * @property level level of the question
 * @property answerDescription why the answer is correct
 * @property painting values of a single painting
 * @property answers possible answers
 */
data class QuestionModel(
    val id: Int = 0,
    val categoryId: Int = 0,
    val title: String? = null,
    val level: Int = 0,
    val answerDescription: String? = null,
    val painting: PaintingModel? = null,
    val answers: List<Answer>? = null
) : Serializable {
    /**
     * When true, preview shows only correct versus normal and ignores both picks.
     */
    var previewIsCorrectOnly = true

    var rivalAnswer: Int? = null

    var playerAnswer: Int? = null

    var rivalAvatarUrl: String? = null

    /**
     * Takes the first answer flagged correct, or null when answers is null or none is flagged.
     */
    val correctAnswer get() = answers?.firstOrNull { it.isCorrect }

    val previewAnswers
        get() =
            answers?.mapIndexed { index, a ->
                BattleAnswerModel(
                    id = index,
                    title = a.title,
                    rivalAnswer = rivalAnswer != null && rivalAnswer == a.id,
                    state = if (previewIsCorrectOnly)
                        if (a.isCorrect) AnswerState.CORRECT else AnswerState.NORMAL
                    else
                        when {
                            // Marks the correct answer with a stroke only when neither player nor
                            // rival picked it, so a missed right answer still shows.
                            a.isCorrect && playerAnswer != a.id && rivalAnswer != a.id -> AnswerState.CORRECT_STROKE
                            // A picked answer is coloured by correctness; if both picked the same
                            // one, it gets a single state.
                            playerAnswer == a.id || rivalAnswer == a.id -> if (a.isCorrect) AnswerState.CORRECT else AnswerState.INCORRECT
                            else -> AnswerState.NORMAL
                        },
                    isAvatarVisible = true,
                    rivalAvatarUrl = if (rivalAnswer == null || rivalAnswer != a.id) null else rivalAvatarUrl
                )
            }?.shuffled()

    /**
     * Null until the player answers; green if the pick matches the first correct answer, else red,
     * with alpha 100 of 255.
     */
    val playerAnswerBack get() = playerAnswer?.let { playerAnswer ->
        drawable(R.drawable.rect_solid_white_round_4).tintId(
            if (answers?.firstOrNull {it.isCorrect}?.id == playerAnswer) R.color.correct_green else R.color.wrong_red)
            ?.apply { alpha = 100 }
    }
}
