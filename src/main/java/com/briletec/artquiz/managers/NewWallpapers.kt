/*
 * Keeps two lists of wallpaper ids as JSON files in the app's files directory: seen ids, and a
 * temp list of the latest loaded ones. save chains each write after the previous saveJob, so
 * writes run one at a time in call order. load waits for the last write before reading unless
 * forcibly is set.
 */
package com.briletec.artquiz.managers

import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
import com.briletec.utils.FileUtils
import com.briletec.utils.Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wallpaper ids kept on the device to tell new wallpapers: the ids the user has seen, and as temp
 * the latest ids loaded from the server.
 */
object NewWallpapers {

    var saveJob: Job? = null
        private set

    /**
     * Throws a NullPointerException when no JsonSerializer is registered.
     */
    val serializer: JsonSerializer get() = Serializer[JsonSerializer::class]!!

    private fun file(temp: Boolean) = File(Utils.context.filesDir, if (temp) "wallpaper_ids_temp.json" else "wallpaper_ids.json")

    suspend fun load(temp: Boolean = false, forcibly: Boolean = false): List<Int> =
        withContext(Dispatchers.IO) { loadWallpapersFromFile(forcibly, file(temp)) }

    /** Stores ids as the latest loaded ones, or with writeTemp false as the seen ones. */
    fun save(ids: List<Int>, writeTemp: Boolean = true) {
        val previous = saveJob
        saveJob = GlobalScope.launch(Dispatchers.IO) {
            // Waiting on the previous job keeps two writes to the same file from interleaving.
            previous?.join()
            saveWallpaperIds(file(writeTemp), ids)
        }
    }
}

/**
 * Unless forced, waits for a pending save so it does not read a half-written file. A missing,
 * empty or unreadable file gives an empty list.
 */
suspend fun loadWallpapersFromFile(forcibly: Boolean, file: File): List<Int> {
    if (!forcibly) {
        NewWallpapers.saveJob?.join()
    }
    return try {
        // A null read becomes an empty string; both a null result and a parse error end in an
        // empty list.
        val str = FileUtils.readFile(file) ?: ""
        val list = NewWallpapers.serializer.read<Array<Int>>(str)
        list?.toList() ?: listOf()
    } catch (e: Throwable) {
        e.printStackTrace()
        listOf()
    }
}

/**
 * Failures are only logged, so the caller never learns whether the ids were stored.
 */
suspend fun saveWallpaperIds(file: File, ids: List<Int>) {
    try {
        val model = NewWallpapers.serializer.write(ids)
        FileUtils.writeFile(file, model)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
