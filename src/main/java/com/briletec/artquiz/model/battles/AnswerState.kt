/*
 * Display states of a battle answer; BattleAnswerModel maps each one to colours and visibility.
 */
package com.briletec.artquiz.model.battles

/**
 * How a battle answer is shown.
 */
enum class AnswerState {
    NORMAL, SELECTED, CORRECT, INCORRECT, CORRECT_STROKE, HINT, GONE
}
