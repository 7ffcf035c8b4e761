/*
 * Sets up the app process: onCreate registers the application context with Utils and Settings,
 * limits the locale to LANGUAGES and starts the Google and Yandex ad SDKs. attachBaseContext and
 * onConfigurationChanged apply the same locale limit, covering the base context and any later
 * configuration change.
 */
package com.briletec.artquiz

import android.content.Context
import android.content.res.Configuration

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.google.android.gms.ads.MobileAds
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.utils.LocaleInfo
import com.briletec.artquiz.utils.LocaleUtils
import com.briletec.utils.Utils

class ApplicationEx : MultiDexApplication() {

    companion object {
        /**
         * Each LocaleInfo names a supported language, optionally with extra language codes listed
         * under it; here five codes are grouped under ru.
         */
        val LANGUAGES = listOf(
            LocaleInfo("en"),
            LocaleInfo("ru", listOf("be", "ky", "kk", "tg", "uk"))
        )
    }

    override fun onCreate() {
        super.onCreate()

        Utils.setContext(this)
        Settings.init(this)
        LocaleUtils.restrictLocale(this, LANGUAGES)

        MobileAds.initialize(this) {}
        com.yandex.mobile.ads.common.MobileAds.initialize(this) {}
    }

    override fun attachBaseContext(base: Context) {
        // The base context is passed through restrictLocale before it is attached, and
        // MultiDex.install runs only after attachment.
        super.attachBaseContext(LocaleUtils.restrictLocale(base, LANGUAGES))
        MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleUtils.restrictLocale(this, LANGUAGES)
    }

}
