// Stand-in for Yandex rewarded ads (com.yandex.android:mobileads, not served here): a plain rewarded ad
// loads (reported on the main looper, like the SDK) and, when shown, plays to its end and reports its
// reward. Set RewardedAd.noFill = true to make loading fail as when no ad is served.
package com.yandex.mobile.ads.rewarded

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * The request is ignored and no ad is fetched. A shown ad always rewards amount 1 of type
 * "reward", and the click, leave and return callbacks are never invoked.
 */
class RewardedAd(context: Context) {
    private var adUnitId: String? = null
    private var listener: RewardedAdEventListener? = null

    /** True from a successful load until the ad is shown. */
    var isLoaded = false
        private set

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun setRewardedAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) {
        main.post { load() }
    }

    private fun load() {
        when {
            adUnitId == null -> listener?.onAdFailedToLoad(AdRequestError(2, "Ad unit id is not set"))
            noFill -> listener?.onAdFailedToLoad(AdRequestError(AdRequestError.NO_FILL, "Ad request completed successfully, but there are no ads available."))
            else -> {
                isLoaded = true
                listener?.onAdLoaded()
            }
        }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        main.post {
            listener?.run {
                onAdShown()
                onImpression(ImpressionData("{\"adUnitId\":\"$adUnitId\"}"))
                onRewarded(Reward(1, "reward"))
                onAdDismissed()
            }
        }
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())

        /** Test switch: true makes every load fail with "no ads available". */
        @JvmStatic
        @Volatile
        var noFill = false
    }
}

class Reward internal constructor(val amount: Int, val type: String)

interface RewardedAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdShown()
    fun onAdDismissed()
    fun onRewarded(reward: Reward)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(data: ImpressionData?)
}
