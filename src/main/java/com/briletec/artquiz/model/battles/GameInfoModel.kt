package com.briletec.artquiz.model.battles

import java.io.Serializable

/**
 * Game found for the player: its players and the hints they may use.
 */
data class GameInfoModel(
    var id: Int = 0,
    var users: List<UserModel> = emptyList(),
    var hints: List<GameHintModel> = emptyList()
) : Serializable
