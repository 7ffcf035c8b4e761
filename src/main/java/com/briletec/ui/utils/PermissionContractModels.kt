/*
 * Plain value types that carry a permission request into the contracts and its outcome back out,
 * plus the outcome states.
 */
package com.briletec.ui.utils

/**
 * Input of the permission contracts; ignoreMessage skips the rationale dialog, as when the request
 * is relaunched from that dialog.
 */
data class PermissionIn(val name: String, val ignoreMessage: Boolean = false)

/**
 * Outcome for one permission, carrying its name so callers can match it to their request.
 */
data class PermissionOut(val name: String, val state: PermissionState)

/**
 * GRANTED; NOTHING when denied or already handled by a contract's dialog; SHOW_MESSAGE and
 * SHOW_DENIED_MESSAGE when a rationale or a "denied for good" message is due but the contract has
 * no text for it, so the caller has to explain itself.
 */
enum class PermissionState {
    GRANTED,
    NOTHING,
    SHOW_MESSAGE,
    SHOW_DENIED_MESSAGE
}

/**
 * Whether the system asked for a rationale for a permission just before it was requested.
 */
data class PreShouldShowResult(val preShouldShowIsActive: Boolean, val name: String)
