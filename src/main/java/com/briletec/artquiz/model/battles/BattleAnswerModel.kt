/*
 * Battle answer whose derived properties drive the answer button. Clickability, the rival avatar
 * circle, the background drawable and the text colour are all computed on each read. They follow
 * state together with the rivalAnswer, isAvatarVisible and lockAnswers flags.
 */
package com.briletec.artquiz.model.battles

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.briletec.artquiz.R
import com.briletec.artquiz.utils.dp
import com.briletec.ui.utils.color
import java.io.Serializable

/**
 * Answer of a battle question; the server sends id and title, the rest is the state shown.
 * @property rivalAnswer the rival chose this answer, so its avatar is shown on it
 */
data class BattleAnswerModel(
    var id: Int = 0,
    var title: String? = null,
    var state: AnswerState = AnswerState.NORMAL,
    var rivalAnswer: Boolean = false,
    var isAvatarVisible: Boolean = true,
    var rivalAvatarUrl: String? = null,
    var lockAnswers: Boolean = false
) : Serializable {

    /**
     * GONE answers stay unclickable even while answers are unlocked.
     */
    val isClickable: Boolean get() = !lockAnswers && state != AnswerState.GONE

    val circleVisibility: Int get() = if (rivalAnswer && isAvatarVisible && state != AnswerState.GONE) View.VISIBLE else View.GONE

    /**
     * A new drawable is built on every read, with 12 dp rounded corners.
     */
    val background: Drawable
        get() = GradientDrawable().also { d ->
            d.cornerRadius = 12.dp.toFloat()
            d.setColor(when (state) {
                AnswerState.SELECTED -> color(R.color.picton_blue)
                AnswerState.CORRECT -> color(R.color.correct_green)
                AnswerState.INCORRECT -> color(R.color.wrong_red)
                AnswerState.GONE -> Color.TRANSPARENT
                else -> color(R.color.white)
            })
            // Only CORRECT_STROKE and HINT add a 2 dp border; their fill stays white, as they fall
            // to the else branch above.
            when (state) {
                AnswerState.CORRECT_STROKE -> d.setStroke(2.dp, color(R.color.correct_green))
                AnswerState.HINT -> d.setStroke(2.dp, color(R.color.amber))
                else -> {}
            }
        }

    val textColor: Int
        get() = when (state) {
            AnswerState.SELECTED, AnswerState.CORRECT, AnswerState.INCORRECT -> color(R.color.white)
            // GONE makes both the text and the fill transparent.
            AnswerState.GONE -> Color.TRANSPARENT
            else -> color(R.color.answer_color)
        }
}
