// Stand-in for Google Mobile Ads rewarded ads (play-services-ads, not served here): a plain rewarded ad
// loads (reported on the main looper, like the SDK) and, when shown, plays to its end and reports its
// reward. Set RewardedAd.noFill = true to make loading fail as when no ad is served.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor(val adUnitId: String) {
    private var shown = false

    /** An ad shows once; a second show does nothing, as the SDK refuses it. */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        if (shown) return
        shown = true
        // The activity is unused and the reward is fixed at 1 "reward"; the SDK shows the ad there
        // and takes its reward from the ad unit.
        main.post { listener.onUserEarnedReward(RewardItem(1, "reward")) }
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())

        /** Test switch: true makes every load fail with "No fill". */
        @JvmStatic
        @Volatile
        var noFill = false

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            main.post {
                if (noFill) callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
                else callback.onAdLoaded(RewardedAd(adUnitId))
            }
        }
    }
}

abstract class RewardedAdLoadCallback {
    abstract fun onAdLoaded(ad: RewardedAd)

    abstract fun onAdFailedToLoad(error: LoadAdError)
}

class RewardItem internal constructor(val amount: Int, val type: String)
