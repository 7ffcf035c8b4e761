/*
 * Holds invite error texts; the two flags tell whether the description and wait text are
 * non-empty.
 */
package com.briletec.artquiz.viewmodels

data class InviteErrorViewModel(
    var title: String,
    var descr: String,
    var waitText: String,
    var cancelText: String
) {
    val hasDescr: Boolean
        get() = descr.isNotEmpty()

    val hasWait: Boolean
        get() = waitText.isNotEmpty()
}
