/*
 * Each function returns a new request object on every call.
 */
package com.briletec.artquiz.server

/**
 * Battle requests: a lobby to invite a friend into, the questions of a finished game and the game
 * WebSocket (its lobbyId, gameId or isTraining are set before connecting).
 */
object BattlesService {

    fun createLobby() = AppRequest("api/battle/createlobby")

    fun questions(gameId: Int) = AppRequest("api/battle/questions").apply {
        params = mapOf("gameId" to gameId)
    }

    /**
     * The only WebSocket request here; the others are REST actions under api/battle/.
     */
    fun connect() = AppWsRequest("battle")
}
