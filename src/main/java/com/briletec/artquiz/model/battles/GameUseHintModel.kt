package com.briletec.artquiz.model.battles

/**
 * Hint the player uses on a question.
 */
data class GameUseHintModel(val type: Int = 0, val questionId: Int = 0)
