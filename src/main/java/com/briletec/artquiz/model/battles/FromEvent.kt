/*
 * read parses a frame and keeps its data as raw JSON; data<T>() turns that element back into text
 * and reads it as T. Both give null when no JsonSerializer is registered.
 */
package com.briletec.artquiz.model.battles

import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
import com.google.gson.JsonElement

/**
 * Frame received on the battle WebSocket; data is read as the type its event type carries.
 */
class FromEvent(val type: EventType? = null, val data: JsonElement? = null) {

    inline fun <reified T> data(): T? = data?.let { Serializer[JsonSerializer::class]?.read<T>(it.toString()) }

    companion object {
        fun read(json: String): FromEvent? = Serializer[JsonSerializer::class]?.read<FromEvent>(json)
    }
}
