package com.briletec.artquiz.managers

import com.briletec.requests.serializers.JsonSerializer
import com.briletec.requests.serializers.Serializer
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

    val serializer: JsonSerializer get() = Serializer[JsonSerializer::class]!!

    private fun file(temp: Boolean) = File(Utils.context.filesDir, if (temp) "wallpaper_ids_temp.json" else "wallpaper_ids.json")

    suspend fun load(temp: Boolean = false, forcibly: Boolean = false): List<Int> =
        withContext(Dispatchers.IO) { loadWallpapersFromFile(forcibly, file(temp)) }

    /** Stores ids as the latest loaded ones, or with writeTemp false as the seen ones. */
    fun save(ids: List<Int>, writeTemp: Boolean = true) {
        val previous = saveJob
        saveJob = GlobalScope.launch(Dispatchers.IO) {
            previous?.join()
            saveWallpaperIds(file(writeTemp), ids)
        }
    }
}
