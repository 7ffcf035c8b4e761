package com.briletec.artquiz.managers

import com.briletec.utils.FileUtils
import java.io.File

/**
 * Unless forced, waits for a pending save so it does not read a half-written file. A missing,
 * empty or unreadable file gives an empty list.
 */
suspend fun loadWallpapersFromFile(forcibly: Boolean, file: File): List<Int> {
    if (!forcibly) {
        NewWallpapers.saveJob?.join()
    }
    return try {
        val str = FileUtils.readFile(file) ?: ""
        val list = NewWallpapers.serializer.read<Array<Int>>(str)
        list?.toList() ?: listOf()
    } catch (e: Throwable) {
        e.printStackTrace()
        listOf()
    }
}
