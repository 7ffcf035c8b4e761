/*
 * Puzzle story access states, converted by EnumJsonAdapter; both the story list and the story
 * details models use them.
 */
package com.briletec.artquiz.model.puzzle

import com.briletec.requests.serializers.EnumJsonAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Access to a puzzle story: open, closed, or levels past the free ones after paying its coins.
 */
@JsonAdapter(EnumJsonAdapter::class)
enum class PuzzleStoryAccessStatus {
    AVAILABLE, NOT_AVAILABLE, REQUIRES_PAY
}
