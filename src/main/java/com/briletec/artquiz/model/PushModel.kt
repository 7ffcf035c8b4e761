package com.briletec.artquiz.model

import java.io.Serializable

/**
 * What a push notification opens: the entity of the given type and id.
 */
data class PushModel(val type: PushType? = null, val id: Int = 0) : Serializable
