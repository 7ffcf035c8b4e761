package com.briletec.artquiz.model.battles

import java.io.Serializable

/**
 * Battle invite carried in the invite link: the lobby and the inviting player.
 */
data class InviteModel(
    var lobbyId: String? = null,
    var name: String? = null,
    var avatar: String? = null
) : Serializable
