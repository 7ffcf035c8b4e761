package com.briletec.artquiz.model.battles

import com.briletec.artquiz.model.Answer

/**
 * Hint used by a player and the answers it points at (the bot's choice or the two left by 50/50).
 */
data class GameHintResultModel(
    val userId: Int = 0,
    val type: Int = 0,
    val answers: List<Answer> = emptyList()
)
