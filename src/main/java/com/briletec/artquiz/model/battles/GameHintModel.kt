package com.briletec.artquiz.model.battles

import java.io.Serializable

/**
 * Hint offered in a game; applied once the player has used it.
 */
data class GameHintModel(
    var type: Int = 0,
    var icon: String? = null,
    var applied: Boolean = false
) : Serializable
