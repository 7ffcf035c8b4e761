/*
 * Forces the UI language to one entry of a fixed list. The entry is matched against the device's
 * system language, not the context's current configuration.
 */
package com.briletec.artquiz.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/** A UI language of the app and the languages whose speakers are shown it too. */
data class LocaleInfo(val language: String, val related: List<String> = emptyList())

object LocaleUtils {
    /**
     * Sets the language of the context to the one of languages that fits the system's: its own,
     * one it is related to, or the first. Returns a context made with that language.
     */
    fun restrictLocale(context: Context, languages: List<LocaleInfo>): Context {
        val system = Resources.getSystem().configuration.locales[0].language
        // An exact match wins over a related one. With no match the first entry is used, so
        // languages must not be empty.
        val info = languages.firstOrNull { it.language == system }
            ?: languages.firstOrNull { system in it.related } ?: languages.first()
        val locale = Locale(info.language)
        // This changes the JVM-wide default locale, which BattlesViewModel's date formatting also
        // reads.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration).apply { setLocale(locale) }
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        // The old context's resources are updated in place, and a new context built from the same
        // configuration is also returned.
        return context.createConfigurationContext(config)
    }
}
