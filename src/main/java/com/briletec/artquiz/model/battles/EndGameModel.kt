package com.briletec.artquiz.model.battles

import java.io.Serializable

/**
 * One player's result of a finished game and the extra points hints brought.
 */
data class EndGameModel(
    val userId: Int = 0,
    val state: UserGameState? = null,
    val hintPoints: Int = 0
) : Serializable
