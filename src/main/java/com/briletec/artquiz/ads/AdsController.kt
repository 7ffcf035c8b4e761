/*
 * Common contract for rewarded-ad providers: load in advance, report readiness, show on demand and
 * call back once the reward is earned.
 */
package com.briletec.artquiz.ads

import androidx.appcompat.app.AppCompatActivity

interface AdsController {
    val type: String
    val hasLoadedAd: Boolean
    var onAdComplete: ((AdsController) -> Unit)?
    fun loadAd()
    fun showAd(): Boolean

    companion object {
        fun get(activity: AppCompatActivity): AdsController =
            CompositeAdsController(GoogleAdsController(activity), YandexAdsController(activity))
    }
}
