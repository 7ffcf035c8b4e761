package com.briletec.artquiz.model.battles

/**
 * Players of a season rating, best first.
 */
data class SeasonRatingModel(val users: List<UserModel> = emptyList())
