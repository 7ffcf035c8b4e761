package com.briletec.artquiz.model.battles

import com.briletec.artquiz.R
import com.briletec.artquiz.model.PaintingModel
import com.briletec.ui.utils.string
import java.io.Serializable

/**
 * Single question model what show user while passing battle
 * @property id id of the question
 * @property categoryId id of the category
 * @property title title of the question
 * @property level level of the question
 * @property painting values of a single painting
 * @property answers possible answers
 */
data class QuestionGameModel(
    var round: Int = 0,
    var start: Long = 0,
    var end: Long = 0,
    var id: Int = 0,
    var categoryId: Int = 0,
    var title: String? = null,
    var level: Int = 0,
    var painting: PaintingModel? = null,
    var answers: List<BattleAnswerModel> = emptyList()
) : Serializable {

    /**
     * Fills the round_template string resource with the round number, so a round of 3 is passed as
     * 3 into the template.
     */
    val roundFormatted get() = string(R.string.round_template, round)

}
