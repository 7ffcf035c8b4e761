/*
 * Holds one answer option with its correctness, and only lockAnswers is marked @Ignore.
 */
package com.briletec.artquiz.model

import com.briletec.requests.serializers.Ignore
import java.io.Serializable

data class Answer(
    val id: Int = 0,
    var title: String? = null,
    var isCorrect: Boolean = false,
    @Ignore
    var lockAnswers: Boolean = false
) : Serializable {

    val isNotCorrect: Boolean
        get() = !isCorrect
}
