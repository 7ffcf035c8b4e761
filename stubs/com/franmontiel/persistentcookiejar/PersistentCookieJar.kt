// Stand-in for PersistentCookieJar, which no registry serves: a CookieJar that keeps cookies in
// memory and their persistent ones in the persistor, and drops expired ones.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The constructor takes these concrete classes, where the library's takes its CookieCache and
 * CookiePersistor interfaces; clearSession is also absent.
 */
class PersistentCookieJar(private val cache: SetCookieCache, private val persistor: SharedPrefsCookiePersistor) : CookieJar {
    init {
        cache.addAll(persistor.loadAll())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.saveAll(cookies.filter { it.persistent })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val expired = mutableListOf<Cookie>()
        val valid = mutableListOf<Cookie>()
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            val cookie = iterator.next()
            if (cookie.expiresAt < System.currentTimeMillis()) {
                expired += cookie
                iterator.remove()
            } else if (cookie.matches(url)) valid += cookie
        }
        persistor.removeAll(expired)
        return valid
    }

    @Synchronized
    fun clear() {
        cache.clear()
        persistor.clear()
    }
}
