package com.briletec.artquiz.managers

import com.briletec.utils.FileUtils
import java.io.File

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
