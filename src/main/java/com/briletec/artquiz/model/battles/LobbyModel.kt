/*
 * Holds the id of a battle lobby, which is null when absent.
 */
package com.briletec.artquiz.model.battles

data class LobbyModel(val lobbyId: String? = null)
