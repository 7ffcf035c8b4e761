/*
 * Wraps a single Long time value in an immutable data class.
 */
package com.briletec.artquiz.model.battles

data class Ping(
    val time: Long
)
