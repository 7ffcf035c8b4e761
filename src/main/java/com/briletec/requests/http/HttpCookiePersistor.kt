/*
 * Moves cookies from an older CookieStore preferences file into the persistor this class extends,
 * once at construction. It reads every entry there and decodes string values whose key holds the
 * separator into HttpCookieParcelable. It drops expired cookies, converts the rest to OkHttp
 * cookies, saves them and then clears the old file.
 */
package com.briletec.requests.http

import android.content.Context
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import java.util.concurrent.TimeUnit

/**
 * Persist HTTP cookies with [SharedPreferences]
 */
class HttpCookiePersistor(context: Context) : SharedPrefsCookiePersistor(context) {

    init {
        upgrade(context)
    }

    private fun upgrade(context: Context) {
        val sp = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE)
        val map = sp.all
        if (map.isEmpty()) return

        val cookies: MutableList<okhttp3.Cookie> = mutableListOf()
        for (name in map.keys) {
            val value: Any = map[name] ?: continue
            if (value !is String) continue
            // Only keys holding the separator are treated as cookie entries, and other keys are
            // skipped.
            if (!name.contains(SEPARATOR)) continue
            val cookie = HttpCookieParcelable.decode(value) ?: continue
            if (cookie.hasExpired()) continue
            val c = convert(cookie)
            if (c != null) cookies.add(c)
        }
        // The old file is cleared only when at least one cookie converted. If none survive, its
        // entries remain and are scanned again on the next construction.
        if (cookies.isNotEmpty()){
            saveAll(cookies)
            sp.edit().clear().apply()
        }
    }

    companion object {

        private const val COOKIE_PREFS = "CookieStore"

        private const val SEPARATOR = "|"

        private fun convert(cookie: HttpCookieParcelable): okhttp3.Cookie? {
            return try {
                // Expiry is the creation time plus max-age in seconds turned into milliseconds,
                // e.g. created at 1000 with max-age 60 gives 61000.
                val c = okhttp3.Cookie.Builder()
                    .name(cookie.cookie.name).value(cookie.cookie.value)
                    .expiresAt(cookie.whenCreated + TimeUnit.SECONDS.toMillis(cookie.cookie.maxAge))
                    .domain(cookie.cookie.domain).path(cookie.cookie.path)
                if (cookie.cookie.secure) c.secure()
                c.build()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
