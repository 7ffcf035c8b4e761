/*
 * Enumerates question statuses, each pairing a constant with a string resource id for its
 * displayed title.
 */
package com.briletec.artquiz.model.battles

import androidx.annotation.StringRes
import com.google.gson.annotations.JsonAdapter
import com.briletec.artquiz.R
import com.briletec.requests.serializers.EnumJsonAdapter
import java.io.Serializable

/**
 * Gson reads and writes these constants through EnumJsonAdapter instead of its default enum
 * handling.
 */
@JsonAdapter(EnumJsonAdapter::class)
enum class QuestionStatus(@StringRes val titleId: Int) : Serializable {
    CONFIRMED(R.string.accepted),
    MODERATED(R.string.on_moderation),
    REJECTED(R.string.rejected),
    ALREADY_EXISTS(R.string.already_exists);
}
