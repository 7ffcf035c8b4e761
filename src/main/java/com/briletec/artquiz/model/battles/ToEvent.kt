/*
 * Outgoing battle frame; write gives its JSON text, or null when no JsonSerializer is registered.
 */
package com.briletec.artquiz.model.battles

import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer

/**
 * Frame sent on the battle WebSocket.
 */
class ToEvent(val type: EventType, val data: Any? = null) {
    fun write(): String? = Serializer[JsonSerializer::class]?.write(this)
}
