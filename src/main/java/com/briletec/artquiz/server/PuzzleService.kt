/*
 * Every call returns a new AppRequest, so parameters set on one never reach another.
 */
package com.briletec.artquiz.server

/**
 * Builds the requests of the puzzle stories: the list, one story with its path of levels, one
 * level with its layers and pieces, and the record of a solved level.
 */
object PuzzleService {

    fun stories() = AppRequest("api/data/puzzlestories")

    fun story(id: Int) = AppRequest("api/data/puzzlestory").also { it.params = mapOf("id" to id) }

    fun level(id: Int) = AppRequest("api/data/puzzlelevel").also { it.params = mapOf("id" to id) }

    /**
     * Both ids are sent as parameters of the same request.
     */
    fun saveProgress(storyId: Int, levelId: Int) = AppRequest("api/user/puzzleprogress").also {
        it.params = mapOf("storyId" to storyId, "levelId" to levelId)
    }
}
