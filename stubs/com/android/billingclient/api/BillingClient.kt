// Stand-in for Google Play Billing 4 (billing + billing-ktx, not served here): connects and describes the
// products asked for, but nothing is ever paid: a purchase flow ends with USER_CANCELED and no purchase.
// Only a test may add a purchase, to BillingClient.testPurchases; queries answer with that list and
// consuming takes a purchase out of it.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Collections

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    @Volatile
    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        // Setup always finishes with OK on the main thread, and onBillingServiceDisconnected is
        // never called; the real client can report failures such as BILLING_UNAVAILABLE and calls
        // that method when the connection to Google Play is lost.
        main.post {
            isReady = true
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun endConnection() {
        isReady = false
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        main.post {
            // Every SKU asked for gets details at the fixed PRICE, unlike the real client, which
            // returns only products set up in the Play Console, each with its own price.
            if (!isReady) listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null)
            else listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), params.skusList.map { SkuDetails(it, params.skuType, PRICE) })
        }
    }

    /** The flow opens and the user leaves it unpaid; an item a test purchase holds is already owned. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        if (synchronized(testPurchases) { testPurchases.any { params.skuDetails.sku in it.skus } }) {
            return BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED)
        }
        // The activity is ignored and no purchase screen is shown, while the real client shows
        // Google Play's purchase screen over that activity.
        main.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchases = false

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = apply { pendingPurchases = true }

        fun build(): BillingClient {
            require(pendingPurchases) { "Support for pending purchases must be enabled." }
            return BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
        }
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())
        private const val PRICE = "$0.99"

        /** The purchases the store knows of; only tests add to it. */
        @JvmStatic
        val testPurchases: MutableList<Purchase> = Collections.synchronizedList(mutableListOf())

        /**
         * The context is ignored here; the real client needs it to bind to the Google Play
         * service.
         */
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class SkuDetails(val sku: String, val type: String, val price: String)

class Purchase(sku: String, val purchaseToken: String, val orderId: String, val purchaseState: Int = PurchaseState.PURCHASED) {
    val skus: ArrayList<String> = arrayListOf(sku)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder internal constructor() {
        private var skus = listOf<String>()
        private var type = BillingClient.SkuType.INAPP

        fun setSkusList(skus: List<String>) = apply { this.skus = skus.toList() }

        fun setType(type: String) = apply { this.type = type }

        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(details: SkuDetails) = apply { skuDetails = details }

        fun build() = BillingFlowParams(requireNotNull(skuDetails) { "SkuDetails must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token: String? = null

        fun setPurchaseToken(token: String) = apply { this.token = token }

        fun build() = ConsumeParams(requireNotNull(token) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

/** billing-ktx: the purchases of the given type that the store knows of. */
suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    if (!isReady) PurchasesResult(BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), listOf())
    else PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), synchronized(BillingClient.testPurchases) { BillingClient.testPurchases.toList() })

/** billing-ktx: consuming takes the purchase out of the store's list. */
suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val removed = BillingClient.testPurchases.removeIf { it.purchaseToken == params.purchaseToken }
    val code = if (removed) BillingClient.BillingResponseCode.OK else BillingClient.BillingResponseCode.ITEM_NOT_OWNED
    return ConsumeResult(BillingResult(code), params.purchaseToken)
}
