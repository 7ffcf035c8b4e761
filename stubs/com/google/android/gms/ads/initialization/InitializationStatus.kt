// Stand-in for Google Mobile Ads initialization types (play-services-ads, not served here).
package com.google.android.gms.ads.initialization

/** No mediation adapters on this machine, so the map is empty. */
class InitializationStatus internal constructor(val adapterStatusMap: Map<String, Any>)

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
