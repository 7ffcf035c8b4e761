// Stand-in for PersistentCookieJar, which no registry serves: its in-memory cookie set, where a
// cookie replaces the one of the same name, domain, path, secure and host-only flags.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies["${it.name}|${it.domain}|${it.path}|${it.secure}|${it.hostOnly}"] = it }
    }

    fun clear() = cookies.clear()

    override fun iterator(): MutableIterator<Cookie> = cookies.values.iterator()
}
