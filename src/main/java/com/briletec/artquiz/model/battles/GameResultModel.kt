package com.briletec.artquiz.model.battles

/**
 * One player's answer to the current question and the points after it.
 */
data class GameResultModel(
    val userId: Int = 0,
    val answerId: Int = 0,
    val isCorrect: Boolean = false,
    val points: Int = 0
)
