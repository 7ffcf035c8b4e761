/*
 * Treats several ad controllers as one, so callers load, check and show through a single object.
 */
package com.briletec.artquiz.ads

/**
 * Loads ads from every controller and shows the first one that has an ad ready, in the order
 * given. Completion is reported with the controller that showed the ad.
 */
class CompositeAdsController(private vararg val controllers: AdsController) : AdsController {
    /**
     * The types of all controllers, joined in order; for example, types a and b give "a,b".
     */
    override val type: String = controllers.joinToString(",") { it.type }

    override val hasLoadedAd: Boolean
        get() = controllers.any { it.hasLoadedAd }

    override var onAdComplete: ((AdsController) -> Unit)? = null
        set(value) {
            field = value
            // Every controller gets the same callback, and the callback receives whichever
            // controller showed the ad.
            controllers.forEach { it.onAdComplete = value }
        }

    override fun loadAd() = controllers.forEach { it.loadAd() }

    /**
     * Only the first controller with a loaded ad is asked. The result is false when none has one
     * or when that one's showAd returns false, and no other controller is then tried.
     */
    override fun showAd(): Boolean = controllers.firstOrNull { it.hasLoadedAd }?.showAd() == true
}
