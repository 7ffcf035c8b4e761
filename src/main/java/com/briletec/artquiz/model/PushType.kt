/*
 * Converted through EnumJsonAdapter; EventScanner queues only the END_SEASON and ACHIEVEMENT
 * kinds.
 */
package com.briletec.artquiz.model

import com.briletec.requests.serializers.EnumJsonAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Entity a notification or push refers to; sent by the server as its ordinal.
 */
@JsonAdapter(EnumJsonAdapter::class)
enum class PushType {
    MAIN, END_SEASON, ACHIEVEMENT, CATEGORY, PAINTING_OF_DAY, STORY
}
