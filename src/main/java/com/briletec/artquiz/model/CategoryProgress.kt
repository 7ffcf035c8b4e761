/*
 * Mutable per-category tally of the level reached and the answer counts, keyed by id.
 */
package com.briletec.artquiz.model

data class CategoryProgress(
        val id: Int,
        var level: Int,
        var correctAnswers: Int,
        var incorrectAnswers: Int)
