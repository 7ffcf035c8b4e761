/*
 * Runs a suspending block, then delays so the whole call takes at least the given milliseconds.
 */
package com.briletec.artquiz.utils

import kotlinx.coroutines.delay

suspend fun <T> withMinDelay(delay: Long, block: suspend () -> T): T {
    val beforeTime = System.currentTimeMillis()
    val res = block()
    val delayLeft = delay - (System.currentTimeMillis() - beforeTime)
    if (delayLeft > 0) delay(delayLeft)
    return res
}
