/*
 * Loads and shows Yandex rewarded ads for one activity. Each loadAd call builds a fresh RewardedAd
 * and registers a listener on it. The ad becomes current only in onAdLoaded, so hasLoadedAd stays
 * false until a load succeeds. Showing an ad triggers the next load straight away, and a failed
 * load retries after 60000 ms.
 */
package com.briletec.artquiz.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.BuildConfig
import com.briletec.utils.launchHere
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import kotlinx.coroutines.delay

class YandexAdsController(val activity: AppCompatActivity) : AdsController {
    private var rewardedAd: RewardedAd? = null

    override val type: String = "yandex"

    override val hasLoadedAd: Boolean
        get() = rewardedAd?.isLoaded == true
    override var onAdComplete: ((AdsController) -> Unit)? = null

    override fun loadAd() {
        val ad = RewardedAd(activity)
        ad.setAdUnitId(
            if (BuildConfig.IS_LIVE) {
                // Live ID
                "YOUR_YANDEX_REWARDED_AD_UNIT_ID"
            } else {
                // Demo Ad
                "R-M-DEMO-rewarded-client-side-rtb"
            }
        )
        ad.setRewardedAdEventListener(object : RewardedAdEventListener {
            override fun onAdLoaded() {
                rewardedAd = ad
            }

            override fun onRewarded(reward: Reward) {
                // Completion fires only from onRewarded; the dismissal callback is empty, so
                // closing the ad before the reward reports nothing.
                onAdComplete?.invoke(this@YandexAdsController)
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                // The retry lives in the activity's lifecycleScope and is cancelled along with it.
                activity.lifecycleScope.launchHere {
                    delay(60000)
                    loadAd()
                }
            }

            override fun onAdClicked() {}

            override fun onAdShown() {}

            override fun onLeftApplication() {}

            override fun onReturnedToApplication() {}

            override fun onImpression(data: ImpressionData?) {}

            override fun onAdDismissed() {}
        })
        val request = AdRequest.Builder().build()
        ad.loadAd(request)
    }

    override fun showAd(): Boolean = if (hasLoadedAd) {
        rewardedAd?.show()
        // This load prepares the next ad. Until it succeeds, rewardedAd still refers to the ad
        // that was just shown.
        loadAd()
        true
    } else {
        false
    }
}
