/*
 * Loading steps a question picture goes through, including a separate retry state.
 */
package com.briletec.artquiz.model

/**
 * Load state of a question picture.
 */
enum class LoadState {
    IDLE, IN_PROGRESS, RETRY, SUCCESS, ERROR
}
