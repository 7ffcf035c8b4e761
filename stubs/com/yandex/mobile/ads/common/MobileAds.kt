// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, not served here): the SDK entry
// point and request types.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The context is ignored and no setup happens. The listener only gets a call posted to the main
 * looper.
 */
object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationCompleted() }
    }
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestError(val code: Int, val description: String) {
    override fun toString() = "AdRequestError(code=$code, description=$description)"

    companion object Code {
        const val NO_FILL = 4
    }
}

class ImpressionData internal constructor(val rawData: String)
