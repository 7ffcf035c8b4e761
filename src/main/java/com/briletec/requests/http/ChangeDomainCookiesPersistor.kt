/*
 * Moves stored cookies from old domains to new ones, once, when the persistor is built. On
 * construction it loads every saved cookie and matches each against the old-to-new domain pairs.
 * It rebuilds each match under the new domain with the same attributes, then swaps the old entries
 * for the rebuilt ones in the store.
 */
package com.briletec.requests.http

import android.content.Context
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

class ChangeDomainCookiesPersistor(context: Context, private val domainsOldToNew: Array<Pair<String, String>>) : SharedPrefsCookiePersistor(context) {

    init {
        convertToNewDomain()
    }

    private fun convertToNewDomain() {
        val oldCookies = loadAll()
        if (oldCookies.isEmpty()) return

        val cookiesToRemove: MutableList<okhttp3.Cookie> = mutableListOf()
        val cookiesToAdd: MutableList<okhttp3.Cookie> = mutableListOf()
        for (cookie in oldCookies) {
            // The first pair whose old value is a substring of the cookie domain wins, so pair
            // order matters and an old value also matches its subdomains. Cookies with no match
            // are left untouched.
            val domain = domainsOldToNew.firstOrNull { cookie.domain.contains(it.first) } ?: continue
            // The old cookie is queued for removal even if rebuilding it below fails.
            cookiesToRemove.add(cookie)
            val newCookie = createCookieWithNewDomain(cookie, domain.second)
            if (newCookie != null) {
                cookiesToAdd.add(newCookie)
            }
        }
        // Nothing is removed unless at least one rebuild succeeded, so if every rebuild fails the
        // old cookies stay.
        if (cookiesToAdd.isNotEmpty()) {
            removeAll(cookiesToRemove)
            saveAll(cookiesToAdd)
        }
    }

    private fun createCookieWithNewDomain(cookie: okhttp3.Cookie, newDomain: String): okhttp3.Cookie? {
        return try {
            val newCookie = okhttp3.Cookie.Builder()
            newCookie.name(cookie.name)
            newCookie.value(cookie.value)
            newCookie.expiresAt(cookie.expiresAt)
            newCookie.domain(newDomain)
            newCookie.path(cookie.path)
            if (cookie.secure) newCookie.secure()
            if (cookie.httpOnly) newCookie.httpOnly()
            // hostOnlyDomain replaces the domain set above, which keeps host-only scope on the new
            // host.
            if (cookie.hostOnly) newCookie.hostOnlyDomain(newDomain)
            newCookie.build()
        } catch (e: Exception){
            e.printStackTrace()
            null
        }
    }
}
