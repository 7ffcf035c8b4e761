// Stand-in for PersistentCookieJar, which no registry serves: its SharedPreferences store of
// persistent cookies, each kept as its Set-Cookie text under name, domain, path and scheme.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl

open class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        runCatching {
            Cookie.parse(HttpUrl.Builder().scheme("https").host(key.substringAfter("://").substringBefore('/')).build(), value as String)
        }.getOrNull()
    }

    fun saveAll(cookies: Collection<Cookie>) {
        // Stores each cookie's Set-Cookie text, not the library's encoded serialized cookie, so a
        // reloaded expiry keeps only whole seconds.
        prefs.edit().apply { cookies.forEach { putString(key(it), it.toString()) } }.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        prefs.edit().apply { cookies.forEach { remove(key(it)) } }.apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    private fun key(cookie: Cookie) =
        (if (cookie.secure) "https" else "http") + "://" + cookie.domain + cookie.path + "|" + cookie.name
}
