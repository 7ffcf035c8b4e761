// Stand-in for Firebase Analytics (not served here): keeps what it is given, in memory, for tests to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

/**
 * Nothing is sent anywhere. Events, user properties and the user ID stay in memory, and
 * getInstance ignores its context.
 */
class FirebaseAnalytics private constructor() {
    /** Logged events in order: name and parameters. */
    val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())
    val userProperties: MutableMap<String, String?> = Collections.synchronizedMap(mutableMapOf())
    @Volatile
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setUserId(id: String?) {
        userId = id
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance

        internal val shared get() = instance
    }
}
