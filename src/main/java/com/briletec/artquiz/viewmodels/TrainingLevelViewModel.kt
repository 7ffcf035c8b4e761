/*
 * Builds the icon, message and raw value shown for a training level, picking the resource by the
 * level's whole number.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable
import com.briletec.artquiz.R
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string

data class TrainingLevelViewModel(var levelImage: Drawable? = null, var levelMessage: String? = null, var level: Float = 0f) {

    /**
     * toInt() truncates toward zero, so 2.7 picks ic_level_3 and the level-3 message. 4.0 and -1.5
     * give null for both. The original float is kept in level.
     */
    constructor(trainingLevel: Float) : this(
            when (trainingLevel.toInt()) {
                0 -> drawable(R.drawable.ic_level_1)
                1 -> drawable(R.drawable.ic_level_2)
                2 -> drawable(R.drawable.ic_level_3)
                3 -> drawable(R.drawable.ic_level_4)
                else -> null
            },
            when (trainingLevel.toInt()) {
                0 -> string(R.string.training_level_1_message)
                1 -> string(R.string.training_level_2_message)
                2 -> string(R.string.training_level_3_message)
                3 -> string(R.string.training_level_4_message)
                else -> null
            },
            trainingLevel)


}
