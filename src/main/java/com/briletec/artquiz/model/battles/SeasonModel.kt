package com.briletec.artquiz.model.battles

import java.io.Serializable

/**
 * Rating season; start and end in seconds.
 */
data class SeasonModel(
    val id: Int = 0,
    val start: Long = 0L,
    val end: Long = 0L
) : Serializable
