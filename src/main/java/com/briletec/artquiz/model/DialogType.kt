/*
 * Each constant names one popup, and adding or reordering entries changes their ordinal values.
 */
package com.briletec.artquiz.model

/**
 * Identifies popup dialog/view
 */
enum class DialogType {
    LEVEL_COMPLETE,
    NO_LIFE,
    NO_LIFE_LAST_CHANCE,
    CATEGORY_LOCKED,
    QUIT_LEVEL,
    FUNCTION_LOCKED,
    MY_QUESTION,
    DISABLE_NOTIFICATIONS,
    SAVE_SUCCESS,
    GOLD_LIFE,
    HISTORY_LOCKED,
    BUY_AVATAR,
    BUY_PRODUCT
}
