/*
 * State of a puzzle level, converted by EnumJsonAdapter; PuzzleLevelModel defaults to
 * NOT_AVAILABLE.
 */
package com.briletec.artquiz.model.puzzle

import com.briletec.requests.serializers.EnumJsonAdapter
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(EnumJsonAdapter::class)
enum class PuzzleLevelModelStatus {
    AVAILABLE, NOT_AVAILABLE, COMPLETED
}
