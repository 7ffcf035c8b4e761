/*
 * Persists PuzzleSaveData as JSON in one app-private file per story and level. saveFile names the
 * file, read and write convert through the registered JsonSerializer and swallow any Throwable,
 * and hasNotEmptySave builds on read to tell whether a save holds real progress.
 */
package com.briletec.artquiz.model.puzzle

import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
import com.briletec.utils.FileUtils
import com.briletec.utils.ReflectionUtils
import com.briletec.utils.Utils
import java.io.File
import java.io.StringReader

object PuzzleSaveUtils {
    fun saveFile(storyId: Int, levelId: Int): File {
        return File(Utils.context.filesDir, "puzzle_data_${storyId}_${levelId}")
    }

    fun hasNotEmptySave(storyId: Int, levelId: Int): Boolean =
        hasNotEmptySave(saveFile(storyId, levelId))

    fun hasNotEmptySave(saveFile: File): Boolean {
        return read(saveFile)?.let {
            val hasItemsOnTable = it.tableItems.isNotEmpty()
            // Levels 1 or below, including the default -1, count as no progress, so currentLevel 2
            // with an empty table counts as a save but 1 does not.
            val hasCurrentLevel = it.currentLevel > 1

            hasItemsOnTable || hasCurrentLevel
        } ?: false
    }

    fun read(saveFile: File): PuzzleSaveData? {
        var puzzleSaveData: PuzzleSaveData? = null

        try {
            // A missing file yields null rather than an exception, so read returns null.
            val fileText: String? = if (saveFile.exists()) FileUtils.readFile(saveFile) else null

            fileText?.run {
                val readTypeToken = object : ReflectionUtils.TypeReference<PuzzleSaveData>() {}

                (Serializer[JsonSerializer::class])?.run {
                    puzzleSaveData = read(StringReader(fileText), readTypeToken.superType)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return puzzleSaveData
    }

    fun write(saveFile: File, saveData: PuzzleSaveData): Boolean {
        var result = false
        try {
            val str = (Serializer[JsonSerializer::class])?.run { write(saveData) } ?: ""

            FileUtils.writeFile(saveFile, str)
            // Reached only when writeFile did not throw.
            result = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }
}
