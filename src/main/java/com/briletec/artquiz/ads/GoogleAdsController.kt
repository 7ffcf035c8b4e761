/*
 * Loads and shows AdMob rewarded ads for one activity. loadAd stores the ad when it arrives, which
 * makes hasLoadedAd true. showAd plays that ad, fires onAdComplete when the user earns the reward
 * and starts loading the next ad at once. A failed load schedules another attempt after a delay.
 */
package com.briletec.artquiz.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.briletec.utils.launchUI
import kotlinx.coroutines.delay

class GoogleAdsController(val activity: AppCompatActivity) : AdsController {
    private var rewardedAd: RewardedAd? = null

    override val type: String = "google"

    override var onAdComplete: ((AdsController) -> Unit)? = null
    override val hasLoadedAd: Boolean
        get() = rewardedAd != null

    override fun loadAd() {
        RewardedAd.load(
            activity,
            AD_ID,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    onRewardedVideoAdFailedToLoad(error)
                }
            }
        )
    }

    /**
     * When nothing has loaded yet, this returns false and starts no new load; a pending load or
     * scheduled retry is left to finish.
     */
    override fun showAd(): Boolean = if (hasLoadedAd) {
        rewardedAd?.show(activity) {
            onAdComplete?.invoke(this)
        }
        loadAd()
        true
    } else {
        false
    }

    // Retries loading after a delay
    private fun onRewardedVideoAdFailedToLoad(error: LoadAdError) = activity.lifecycleScope.launchUI {
        // The coroutine runs in the activity's lifecycleScope, so the retry is cancelled if the
        // activity is destroyed. DELAY_TO_LOAD is 60000 ms, so each failure leads to one retry a
        // minute later.
        delay(DELAY_TO_LOAD)
        loadAd()
    }

    companion object {
        private const val AD_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID"
        private const val DELAY_TO_LOAD = 60000L
    }
}
