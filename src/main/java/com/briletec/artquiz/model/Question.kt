/*
 * Single-game question as sent by the server, with its painting and answer options. lockAnswers
 * carries the serializer's Ignore annotation and starts false.
 */
package com.briletec.artquiz.model

import com.briletec.requests.serializers.Ignore
import java.io.Serializable

/**
 * Question of a single game (api/Data/Questions).
 */
data class Question(
    val id: Int = 0,
    val categoryId: Int = 0,
    val title: String? = null,
    val answerDescription: String? = null,
    val painting: PaintingModel? = null,
    val answers: List<Answer>? = null
) : Serializable {
    @Ignore
    var lockAnswers: Boolean = false
}
