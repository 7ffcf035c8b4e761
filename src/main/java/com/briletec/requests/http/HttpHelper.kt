/*
 * Centralises OkHttp setup for the requests package. It provides a lazily built client with a
 * persistent cookie jar, per-call copies with their own timeouts, request building, the user
 * agent, and the mapping between content types and cache file extensions.
 */
package com.briletec.requests.http

import android.os.Build
import com.briletec.utils.Utils
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * The shared OkHttp client, whose cookies persist in [HttpCookiePersistor], and the content type
 * and cache file extension pairs.
 */
object HttpHelper {
    /** Whether images are turned by their EXIF orientation. */
    var useExif = true

    /**
     * Lazy, so Utils.context is read only on first use; clearCookies also creates the jar if no
     * request has made one yet.
     */
    private val cookieJar by lazy { PersistentCookieJar(SetCookieCache(), HttpCookiePersistor(Utils.context)) }
    /**
     * client derives every call's client from this one through newBuilder, which shares its
     * connection pool and dispatcher.
     */
    private val okHttpClient by lazy { OkHttpClient.Builder().cookieJar(cookieJar).build() }

    /**
     * Keys are extensions with their dot, and each content type appears once, so the reverse
     * lookup in getExtension has a single answer.
     */
    private val TYPES = mapOf(".json" to "application/json", ".xml" to "application/xml", ".html" to "text/html",
        ".txt" to "text/plain", ".png" to "image/png", ".jpg" to "image/jpeg", ".gif" to "image/gif", ".webp" to "image/webp")

    /**
     * The shared client with these timeouts in milliseconds.
     */
    fun client(readTimeout: Long, writeTimeout: Long): OkHttpClient = okHttpClient.newBuilder()
        .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
        .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
        .build()

    /**
     * header replaces any earlier value of the same name. OkHttp's method throws for GET with a
     * body and for POST without one.
     */
    fun request(url: String, method: String = "GET", body: RequestBody? = null, headers: Map<String, String> = emptyMap()): Request =
        Request.Builder().url(url).method(method, body).apply { headers.forEach { (name, value) -> header(name, value) } }.build()

    fun call(action: String, method: String, body: RequestBody?, headers: Map<String, String>, readTimeout: Long, writeTimeout: Long): Call =
        client(readTimeout, writeTimeout).newCall(request(action, method, body, headers))

    fun clearCookies() = cookieJar.clear()

    /**
     * For example "com.example.app/1.2 (Android 14; Pixel 7)".
     */
    fun getUserAgent(): String = Utils.context.run {
        "$packageName/${packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    /**
     * Parameters are dropped: "application/json; charset=utf-8" gives "application/json".
     */
    fun getContentType(mediaType: MediaType?): String? = mediaType?.let { "${it.type}/${it.subtype}" }

    /**
     * The content type of a cache file extension such as ".json", or null for an unknown one.
     */
    fun getContentType(extension: String?): String? = TYPES[extension]

    /**
     * The cache file extension of a content type; ".data" for an unknown one.
     */
    fun getExtension(contentType: String?): String {
        // For example, "image/png; charset=x" gives "image/png" and so ".png", while null gives
        // ".data".
        val type = contentType?.substringBefore(';')?.trim()
        return TYPES.entries.firstOrNull { it.value == type }?.key ?: ".data"
    }
}
