// Stand-in for Play In-App Updates install state (com.google.android.play:core, not served here).
package com.google.android.play.core.install

/**
 * Only the status is kept; the library's state also gives bytes downloaded, total bytes, an error
 * code and the package name.
 */
class InstallState internal constructor(private val status: Int) {
    fun installStatus() = status
}

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
