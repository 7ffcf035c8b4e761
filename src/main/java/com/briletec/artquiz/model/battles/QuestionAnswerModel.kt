package com.briletec.artquiz.model.battles

/**
 * Answer given to one question
 * @property questionId id of the question
 * @property answerId id of the chosen answer
 */
data class QuestionAnswerModel(
    val questionId: Int = 0,
    val answerId: Int = 0
)
