/*
 * Keeps an in-memory LRU of images and a disk store whose metadata lives in shared preferences.
 * Every write goes through createFile, which drops any old entry, makes an empty file and records
 * its expiry. setObject then fills that file and removes the entry if writing fails. Every read
 * goes through getFile, which evicts expired or missing entries. getObject picks the decoder from
 * the requested class or, for Any, from the stored kind.
 */
package com.briletec.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

/**
 * Memory cache of images plus a disk cache of entries that live for a given period. Each disk
 * entry is one file in the app's cache folder, named by its key and extension; its expiry time,
 * kind and extension are kept in shared preferences under the key.
 */
object CacheManager {

    private const val DIR = "cache-manager"
    private const val KIND_TEXT = "t"
    private const val KIND_BITMAP = "b"
    private const val KIND_BYTES = "d"
    private const val KIND_FILE = "f"

    /**
     * Decoded bitmaps and drawables in memory, keyed by request cache key.
     */
    val bitmapCache = LruDataCache<String>()

    /**
     * Evaluated on each access, so the folder is recreated if the cache directory has been
     * cleared.
     */
    private val dir get() = File(Utils.context.cacheDir, DIR).apply { mkdirs() }
    private val prefs get() = Utils.context.getSharedPreferences("com.briletec.utils.CacheManager", Context.MODE_PRIVATE)

    // The record is "<expiry millis>|<kind>|<extension>"
    private fun record(key: String) = prefs.getString(key, null)?.split('|', limit = 3)

    /**
     * The file of a live entry; an expired entry or one whose file is gone is removed.
     */
    @Synchronized
    fun getFile(key: String): File? {
        val record = record(key) ?: return null
        // No separator is added: key img1 with extension .png gives img1.png.
        val file = File(dir, key + record[2])
        // An unparseable expiry counts as 0, so the entry is treated as expired.
        if ((record[0].toLongOrNull() ?: 0L) < System.currentTimeMillis() || !file.exists()) {
            remove(key)
            return null
        }
        return file
    }

    fun containsKey(key: String): Boolean = getFile(key) != null

    fun getExtension(key: String): String? = if (containsKey(key)) record(key)?.get(2) else null

    @Synchronized
    fun remove(key: String) {
        // The file is deleted before the record, because the record's extension is needed to name
        // the file.
        record(key)?.let { File(dir, key + it[2]).delete() }
        prefs.edit().remove(key).apply()
    }

    /**
     * Makes an empty file for [key] that lives [period] ms, for the caller to write.
     */
    fun createEmptyFile(key: String, period: Long, extension: String?): File? =
        createFile(key, period, extension, KIND_FILE)

    @Synchronized
    private fun createFile(key: String, period: Long, extension: String?, kind: String): File? {
        // Clears any file left under another extension for this key.
        remove(key)
        val file = File(dir, key + (extension ?: ""))
        return try {
            // createNewFile leaves an existing file as it is, so a stray one is deleted first.
            file.delete()
            file.createNewFile()
            // Expiry is absolute: a period of 60000 written at time T ends at T + 60000; a null
            // extension is stored as empty.
            prefs.edit().putString(key, "${System.currentTimeMillis() + period}|$kind|${extension ?: ""}").apply()
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Stores a Bitmap (as PNG), String, ByteArray or a copy of a File; other objects are not
     * cached and give false.
     */
    fun setObject(key: String, obj: Any, period: Long, extension: String?): Boolean {
        val kind = when (obj) {
            is Bitmap -> KIND_BITMAP
            is String -> KIND_TEXT
            is ByteArray -> KIND_BYTES
            is File -> KIND_FILE
            else -> return false
        }
        val file = createFile(key, period, extension, kind) ?: return false
        val saved = runCatching {
            when (obj) {
                is Bitmap -> file.outputStream().use { obj.compress(Bitmap.CompressFormat.PNG, 100, it) }
                is String -> file.writeText(obj)
                is ByteArray -> file.writeBytes(obj)
                is File -> obj.copyTo(file, true)
            }
        }.isSuccess
        // Otherwise a partly written file would stay readable until it expired.
        if (!saved) remove(key)
        return saved
    }

    /**
     * Reads an entry as [cls]: Bitmap, ByteArray, File or String; Any gives it back in the form
     * it was stored.
     */
    fun <T : Any> getObject(key: String, cls: KClass<T>): T? {
        val file = getFile(key) ?: return null
        // Any other class is read as text and then fails safeCast, giving null.
        val kind = if (cls == Any::class) record(key)?.get(1) else when (cls) {
            Bitmap::class -> KIND_BITMAP
            ByteArray::class -> KIND_BYTES
            File::class -> KIND_FILE
            else -> KIND_TEXT
        }
        val value = runCatching {
            when (kind) {
                KIND_BITMAP -> BitmapFactory.decodeFile(file.path)
                KIND_BYTES -> file.readBytes()
                KIND_FILE -> file
                else -> file.readText()
            }
        }.getOrNull()
        // A kind that does not match cls gives null here instead of an exception.
        return cls.safeCast(value)
    }

    fun getString(key: String): String? = getObject(key, String::class)

    fun setString(key: String, value: String, period: Long, extension: String?) =
        setObject(key, value, period, extension)

    fun getBitmap(key: String): Bitmap? = getObject(key, Bitmap::class)
}
