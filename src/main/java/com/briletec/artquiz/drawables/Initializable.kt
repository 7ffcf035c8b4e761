/*
 * Declares an init and release lifecycle for drawables, with a flag telling callers whether to run
 * the blocking init or the suspend initAsync, and a listener for state changes.
 */
package com.briletec.artquiz.drawables

/**
 * A drawable that holds resources (sensors, sound capture, loaded layers) only between init and
 * release. With [hasAsync] its start has slow work, so initAsync is called instead of init.
 */
interface Initializable {
    /**
     * Listener for the init state: true after init, false after release, where reported.
     */
    var onStateChanged: ((Boolean) -> Unit)?
    var isInit: Boolean
    val hasAsync: Boolean

    fun init()

    suspend fun initAsync()

    fun release()
}
