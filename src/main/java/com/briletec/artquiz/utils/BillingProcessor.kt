/*
 * Wraps a Play Billing client for in-app products: it connects with retries, loads product
 * details, keeps a list of the purchases the store reports, and confirms each bought purchase with
 * the app's server before consuming it. Purchases arrive either from the client listener, which
 * merges them into the list by product id, or from queryPurchases, which replaces the list. Both
 * paths pass bought items to confirmPurchases. Confirmation runs in coroutines on one MainScope,
 * keyed by product id, and drops consumed items from skuPurchases. destroy cancels that scope and
 * ends the connection.
 */
package com.briletec.artquiz.utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.briletec.artquiz.model.ApiResult
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.model.monetization.SkuPurchase
import com.briletec.artquiz.server.PurchaseService
import com.briletec.artquiz.server.UserService
import com.briletec.requests.data.Cache
import com.briletec.utils.bundle
import com.briletec.utils.launchHere
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * onConfirmSuccess receives the whole batch given to confirmPurchases, including items that failed
 * or were skipped. onUpdate fires after each list change and again after a successful
 * confirmation.
 */
class BillingProcessor(
    builder: BillingClient.Builder,
    private val onConfirmSuccess: ((List<Purchase>) -> Unit)? = null,
    private val onUpdate: (() -> Unit)? = null
) {
    private val scope = MainScope()

    val billingClient: BillingClient
    var skuDetails: List<SkuDetails>? = null
        private set
    var skuPurchases: List<SkuPurchase>? = null
        private set

    private var confirmJob: Job? = null
    /**
     * Maps a product id, taken from a purchase's first sku, to its confirmation Deferred. Entries
     * are never removed; a finished entry is simply replaced by the next call.
     */
    private val confirmJobs: MutableMap<String, Deferred<Boolean>> = mutableMapOf()
    private var googlePlayConnectJob: Job? = null

    init {
        // Store-pushed purchase updates go to onNewPurchases. Pending purchases are enabled, so
        // they are reported and kept with purchased set to false.
        billingClient = builder
            .setListener(this::onNewPurchases)
            .enablePendingPurchases()
            .build()
    }

    fun create() {
        googlePlayConnectJob = connectToGooglePlay()
    }

    fun destroy() {
        scope.cancel()
        billingClient.endConnection()
    }

    /**
     * Returns at once if create was never called; otherwise it suspends until a connect attempt
     * has returned OK.
     */
    suspend fun awaitConnection() {
        googlePlayConnectJob?.join()
    }

    // Keeps reconnecting until the billing service reports OK
    private fun connectToGooglePlay() = scope.launchHere {
        var billingResult: BillingResult? = null
        // There is no delay or attempt limit, so a refusing service is retried immediately and
        // without end.
        do {
            billingResult = billingClient.awaitConnect()
        } while (billingResult?.responseCode != BillingClient.BillingResponseCode.OK)
    }

    fun queryPurchases() = scope.launchHere {
        // When the client is not ready, nothing is queried and skuPurchases stays as it was.
        if (!billingClient.isReady) return@launchHere
        val result = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
        onPurchasesUpdated(result.billingResult, result.purchasesList)
    }

    fun loadSkuInfos(productIds: List<String>) = scope.launchHere {
        googlePlayConnectJob?.join()
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIds)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        val (billingResult, skuDetailsList) = billingClient.awaitQuerySkuDetails(params)
        // A non-OK response stores an empty list, so null means only that the details have not
        // been loaded yet.
        skuDetails = if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) listOf()
        else skuDetailsList
    }

    private fun onNewPurchases(billingResult: BillingResult, skuPurchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            AppUtils.logEvent("productPurchaseError", bundle("error" to "code: ${billingResult.responseCode}"))
            return
        }
        if (skuPurchases == null) return
        // Purchases in UNSPECIFIED_STATE are dropped. Only PURCHASED maps to true, so a PENDING
        // purchase stays in the list as not purchased.
        val newSkuPurchases = skuPurchases
            .filter { it.purchaseState != Purchase.PurchaseState.UNSPECIFIED_STATE }
            .map { SkuPurchase(it.skus.first(), it.purchaseToken, it.purchaseState == Purchase.PurchaseState.PURCHASED) }
        val result = this.skuPurchases?.toMutableList() ?: mutableListOf()
        // Merge by id: a current list [a pending, b] with update [a purchased, c] becomes [a
        // purchased, b, c].
        newSkuPurchases.forEach { newSkuPurchase ->
            val currentIndex = result.indexOfFirst { it.id == newSkuPurchase.id }
            if (currentIndex != -1) result[currentIndex] = newSkuPurchase
            else result.add(newSkuPurchase)
        }
        this.skuPurchases = result
        // Filters the incoming update, not the merged list, so only purchases in this update are
        // confirmed.
        val purchases = skuPurchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        confirmPurchases(purchases)
        onUpdate?.invoke()
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, skuPurchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        if (skuPurchases == null) return
        // Replaces the whole list, unlike the merge in onNewPurchases.
        this.skuPurchases = skuPurchases
            .filter { it.purchaseState != Purchase.PurchaseState.UNSPECIFIED_STATE }
            .map { SkuPurchase(it.skus.first(), it.purchaseToken, it.purchaseState == Purchase.PurchaseState.PURCHASED) }
        val purchases = skuPurchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        confirmPurchases(purchases)
        onUpdate?.invoke()
    }

    private fun confirmPurchases(purchases: List<Purchase>) {
        // The Deferreds come from scope.async, not from inside this job. Cancelling the old batch
        // therefore stops only its waiting; a running confirmation continues and can be awaited
        // again through confirmJobs.
        confirmJob?.cancel()
        confirmJob = scope.launchHere {
            var successPurchases = false
            purchases.forEach {
                // No further purchases are confirmed once one has succeeded
                if (successPurchases) return@forEach
                val success = confirmPurchase(it)
                if (success) {
                    successPurchases = true
                }
            }
            if (successPurchases) {
                onUpdate?.invoke()
                onConfirmSuccess?.invoke(purchases)
            }
        }
    }

    private suspend fun confirmPurchase(purchase: Purchase): Boolean {
        val job = confirmJobs[purchase.skus.first()]
        // An active confirmation for the same product is awaited rather than started twice.
        if (job != null && job.isActive) return job.await()
        val confirmPurchaseJob = confirmPurchaseAsync(purchase)
        confirmJobs[purchase.skus.first()] = confirmPurchaseJob
        return confirmPurchaseJob.await()
    }

    private fun confirmPurchaseAsync(purchase: Purchase) = scope.async(Dispatchers.Main) {
        val userPurchase = withContext(Dispatchers.IO) {
            PurchaseService.purchase(
                purchase.skus.first(),
                purchase.purchaseToken
            ).call<ApiResult<Any>>(null).data?.code
        }
        // A null, 0 or 4 code goes on to consumption. Any other code logs and returns false
        // without consuming, which leaves the purchase for a later query.
        if (userPurchase != null && userPurchase != 0 && userPurchase != 4) {
            AppUtils.logEvent("productPurchaseError", bundle("error" to "ArtQuiz code: $userPurchase"))
            return@async false
        }
        val result = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            )
        }
        // A failed consume returns false and leaves the item in skuPurchases.
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return@async false
        val result2 = skuPurchases?.toMutableList()
        // Drops the consumed product from the local list by id. A null list stays null.
        result2?.removeAll { it.id == purchase.skus.first() }
        skuPurchases = result2
        withContext(Dispatchers.IO) {
            // Refetches the profile with caching mode REFRESH; the response is not read here.
            UserService.profile().apply { cachingMode = Cache.REFRESH }.call<ApiResult<UserModel>>(null)
        }
        true
    }
}
