/*
 * Battle WebSocket frame types, converted by EnumJsonAdapter; FromEvent and ToEvent carry one
 * alongside their data.
 */
package com.briletec.artquiz.model.battles

import com.briletec.requests.serializers.EnumJsonAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Type of a battle WebSocket frame, sent as its ordinal.
 */
@JsonAdapter(EnumJsonAdapter::class)
enum class EventType {
    PING, PONG, GAME_INFO, QUESTION, QUESTION_ANSWER, EVENT_RESULT, PAUSE, RESUME, END_GAME, HINT
}
